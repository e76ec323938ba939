/*
 * Date picker dialog that retitles the activity's pickerDialog with the chosen month and day each
 * time the picked date changes.
 */
package com.telbevex.carmodel.view.memo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

final class EditMemoDatePickerDialog extends
        DatePickerDialog {

    @Override
    public final void onDateChanged(
            DatePicker datePicker, int i, int j, int k) {
        // Calling super first keeps the dialog's own date handling intact before the title is set.
        super.onDateChanged(datePicker, i, j, k);
        // j is the zero-based month, so j + 1 puts it in 1-12 ahead of the month suffix; k is the
        // day and comes before the day suffix.
        activity.pickerDialog.setTitle(new StringBuilder().append(
                j + 1).append("\u6708")
                .append(k)
                .append("\u65e5")
                .toString());
    }

    public EditMemoDatePickerDialog(
            EditMemoActivity editmemoactivity, Context context,
            OnDateSetListener ondatesetlistener, int i,
            int j, int k) {
        super(context, ondatesetlistener, i, j, k);
        activity = editmemoactivity;
    }

    final EditMemoActivity activity;
}
