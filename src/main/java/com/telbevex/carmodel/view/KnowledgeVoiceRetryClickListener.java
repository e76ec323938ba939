/*
 * Shows the share dialog through CommonUtil2 on the VoiceSearchActivity instance that getInstance
 * returns when the click happens.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class KnowledgeVoiceRetryClickListener implements View.OnClickListener {
    final ShowKnowledgeLayout layout;
    
    KnowledgeVoiceRetryClickListener(ShowKnowledgeLayout layout) {
      this.layout = layout;
    }

    public final void onClick(final View v)
    {
      CommonUtil2.showShareDialog(VoiceSearchActivity.getInstance());
    }
  }
