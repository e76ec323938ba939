/*
 * Handles the popup menu entries of ShowKnowledgeLayout using its displayed content text. The copy
 * ids put the text on the clipboard. The search id builds a search URL from the text and opens it
 * in WebViewActivity, and the popup is dismissed after the click.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

final class KnowledgeMenuClickListener implements View.OnClickListener {
    final ShowKnowledgeLayout layout;
    
    KnowledgeMenuClickListener(ShowKnowledgeLayout layout) {
      this.layout = layout;
    }

    public final void onClick(final View v)
    {
      // Read once up front, so both copy and search use the text shown at click time.
      final String contentText = layout.contentText.getText().toString();
      switch (v.getId())
      {
        case R.id.type_copy:
        case R.id.type_copy_text:
          final ClipboardManager clipboard = (ClipboardManager) layout.context.getSystemService(Context.CLIPBOARD_SERVICE);
          clipboard.setText(contentText);
          break;
        case R.id.type_search:
          String customWebSearch = CommonUtil2.buildSearchUrl("", contentText);
          if( FileUtils.isNonEmptyString(customWebSearch) && !customWebSearch.startsWith("http") )
          {
            customWebSearch = "http://" + customWebSearch;
          }
          final Intent intent = new Intent(layout.context, WebViewActivity.class);
          final Bundle bundle = new Bundle();
          bundle.putString(AppConstants.webSearchTypeKey, "url");
          bundle.putString("url", customWebSearch);
          intent.putExtras(bundle);
          layout.context.startActivity(intent);
          break;
      }
      // Runs after any id, including ones that no case matches, so the menu closes on every click
      // that gets this far.
      layout.popupWindow.dismiss();
    }
  }
