/*
 * Saves the edited name from SettingNameActivity through its preferences editor, then closes the
 * activity.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class NameSaveClickListener implements View.OnClickListener {

    final SettingNameActivity activity;

    NameSaveClickListener(SettingNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.MyName = activity.myName.getText().toString();

        // substring(1) drops the first character of the typed text; an empty field makes it throw
        // StringIndexOutOfBoundsException.
        String name = activity.MyName.substring(1);
        // 只有在姓名发生变化的时候才会更新
        if (!name.equals(activity.oldName)) {
            activity.editor.putString(activity.key, name);
            activity.editor.putBoolean("isRefreshName", true);
            // commit writes the name and the isRefreshName flag together and synchronously.
            activity.editor.commit();
        }
        
        activity.finish();
    }

}
