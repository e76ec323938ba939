/*
 * Records a click on a CheckableListAdapter checkbox. By the time onClick runs, the CheckBox has
 * already toggled itself, so isChecked gives the new state. The listener swaps the button drawable
 * to match, stores that state under the row's position in the owner's checkedStates map, and
 * refreshes the static selected string from getSelectedPositions.
 */
package com.telbevex.carmodel.view.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

/***
 * receive CheckBox click event 
 *
 */
final class CheckBoxClickListener implements View.OnClickListener {

	final CheckableListAdapter owner;
	private final int position;
	private final CheckBox checkBox ;
	CheckBoxClickListener( CheckableListAdapter owner , int position , CheckBox checkBox ){
		this.owner = owner;
      	this.position = position;
      	this.checkBox = checkBox;
	}
	
	public final void onClick(View v) {
		Log.d("ListAdapter", "returnItems size = " + owner.checkedStates.size( ));
		Log.d("ListAdapter", "position " + position);
		if (checkBox.isChecked()) {
			checkBox.setButtonDrawable(2130837642);
			owner.checkedStates.put(position, true);
		} else {
			checkBox.setButtonDrawable(2130837641);
			owner.checkedStates.put(position, false);
		}
		CheckableListAdapter.selected = owner.getSelectedPositions();
	}

}
