/*
 * Names a JavaScript function to call in a web view with a loaded image's local path.
 */
package com.telbevex.carmodel.util;

import android.webkit.WebView;

final class WebViewCallback {
  String jsFunctionName;
  WebView webView;
}
