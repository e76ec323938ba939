package com.telbevex.carmodel.view;

/**
 * Receives the index chosen in a choice dialog.
 */
public interface SelectionListener {
    /**Callback when a selection is made. */
    void select(int selectedIndex);
}
