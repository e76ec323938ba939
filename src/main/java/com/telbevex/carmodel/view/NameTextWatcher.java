/*
 * Text watcher for the name field of SettingNameActivity. beforeTextChanged keeps the previous
 * text. afterTextChanged toggles the tip view, trims the last insertion when the previous text was
 * over maxLength, moves the cursor to the end and writes a character counter to wc.
 */
package com.telbevex.carmodel.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

// 限制名字输入长度并显示字数
final class NameTextWatcher implements TextWatcher {
    private int              selectionStart;
    private int              selectionEnd;
    private CharSequence     lastText;
    /**
     * Counted in field characters, including the leading space that an emptied field gets.
     */
    private int              maxLength = 16;

    final SettingNameActivity activity;
    
    NameTextWatcher(SettingNameActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this only delegates to the one-argument constructor.
     */
    NameTextWatcher(SettingNameActivity activity, byte flag) {
        this(activity);
    }

    public final void afterTextChanged(Editable content) {
        selectionStart = this.activity.myName.getSelectionStart();
        selectionEnd = this.activity.myName.getSelectionEnd();
        
        // An emptied field is refilled with one space, so it never stays at length 0; that setText
        // runs this watcher again.
        if (content.length() <= 0) {
        	this.activity.myName.setText(" ");
        } else if (content.length() > 1) {
        	this.activity.tip.setVisibility(View.GONE);
        } else {
        	this.activity.tip.setVisibility(View.VISIBLE);
        }
        
        // Judged on lastText from beforeTextChanged, the text before this edit, not on the new
        // content.
        if (lastText.length() > maxLength) {
            // Removes the span ending at the cursor and starting one before it; e.g. selection
            // 18..18 deletes index 17.
            content.delete(selectionStart - 1, selectionEnd);
            this.activity.myName.setText(content);
            Toast.makeText(this.activity.mContext, "不能超过15个字符", Toast.LENGTH_SHORT).show();
        }
        
        this.activity.myName.setSelection(this.activity.myName.length());
        // The space is taken off the count: field " abc" has length 4 and shows "3/14", as
        // maxLength 16 minus 2 is 14.
        this.activity.wc.setText((this.activity.myName.length() - 1) + "/" + (maxLength-2));
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        lastText = paramCharSequence;
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
