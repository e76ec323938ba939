/*
 * A media scanner completion callback that ignores the scanned path and URI.
 */
package com.telbevex.carmodel.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyScanListener implements
		MediaScannerConnection.OnScanCompletedListener {

	@Override
	public final void onScanCompleted(String path, Uri uri) {
	}
}
