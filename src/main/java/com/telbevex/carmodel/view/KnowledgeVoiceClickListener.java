/*
 * Opens CommonUtil2's share dialog for whatever VoiceSearchActivity instance the static
 * getInstance returns at click time, not for the layout's context.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class KnowledgeVoiceClickListener implements View.OnClickListener {
    final ShowKnowledgeLayout layout;
    
    KnowledgeVoiceClickListener(ShowKnowledgeLayout layout) {
      this.layout = layout;
    }

    public final void onClick(final View v)
    {
      CommonUtil2.showShareDialog(VoiceSearchActivity.getInstance());
    }
  }
