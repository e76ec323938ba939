/*
 * Passes the long-pressed view to ShowKnowledgeLayout.showPopup. Returning true consumes the long
 * press, so no ordinary click fires after it.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class KnowledgeLongClickListener implements View.OnLongClickListener {
    final ShowKnowledgeLayout layout;
    
    KnowledgeLongClickListener(ShowKnowledgeLayout layout) {
      this.layout = layout;
    }

    public final boolean onLongClick(final View v)
    {
      ShowKnowledgeLayout.showPopup(layout, v);
      return true;
    }
  }
