/*
 * Checkbox listener that switches the memo's reminder. It decides from the memo's remind field,
 * not from the new checked state. Turning off stores remind 0, cancels the alarm and shows the
 * plain radio drawable. Turning on first checks the memo's date and time, then stores remind 1,
 * sets the alarm and shows the selected drawable.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.view.memo.RemindManager;

import java.util.Date;

final class MemoRemindListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	MemoRemindListener(MemoLayout memolayout) {
		layout = memolayout;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (layout.memo.remind == 1) {
			layout.memo.remind = 0;
			layout.database.update(layout.memo);
			RemindManager remindmanager = new RemindManager(layout.context,
					layout.memo);
			remindmanager.cancelAlarm();
			layout.checkBox.setButtonDrawable(R.drawable.btn_radio_on_1);
			return;
		}
		// Builds a "<date> <time>" string from the memo so isDatePast can test it.
		String dateTime = (new StringBuilder())
				.append(com.telbevex.carmodel.util.DateUtils.formatDateOnly(
						layout.memo).toString()).append(" ").toString()
				+ com.telbevex.carmodel.util.DateUtils.formatTime(layout.memo)
						.toString();
		// A past time refuses the reminder unless isZeroDate holds for the memo. In that case
		// remind stays 0, nothing is stored and the checkbox drawable is left unchanged.
		if (com.telbevex.carmodel.util.DateUtils.isDatePast(dateTime)
				&& !com.telbevex.carmodel.util.DateUtils.isZeroDate(layout.memo)) {
			Toast.makeText(layout.context, R.string.memo_time_in_past,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			layout.memo.remind = 1;
			layout.database.update(layout.memo);
			// The alarm is set for the memo's next trigger time.
			Date date = new Date(
					com.telbevex.carmodel.util.DateUtils
							.computeTriggerMillis(layout.memo));
			new RemindManager(layout.context, layout.memo).setAlarm(date.getTime());
			Log.d("MemoLayout", (new StringBuilder()).append("remind time = ")
					.append(date.toString()).toString());
			layout.checkBox.setButtonDrawable(R.drawable.btn_radio_on_selected_1);
			return;
		}
	}

	final MemoLayout layout;
}
