/*
 * Caps an EditText at 20 characters. On each change it re-reads the field, cuts any excess, keeps
 * the cursor within the shorter text and shows a toast.
 */
package com.telbevex.carmodel.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.telbevex.carmodel.util.ToastHelper2;

/***
 * 限制一个文本框输入字符串的最大长度
 *
 */
public final class MaxLengthTextWatcher implements TextWatcher {
	private int maxLength = 0;
	private EditText editText = null;
	private Context context = null;

	public MaxLengthTextWatcher(Context context, EditText editText) {
		super(); 
		this.maxLength = 20;
		this.context = context;
		this.editText = editText;
	}

	public final void afterTextChanged(Editable edit) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Editable editable = editText.getText();
		int len = editable.length();
		if (len > maxLength) {
			// A paste that makes 25 characters with the cursor at 25 ends with 20 characters and
			// the cursor at 20; a cursor at 5 stays at 5.
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, maxLength);
			// If this watcher is attached to the same field, setText calls onTextChanged again,
			// and that call stops because the length is now 20.
			editText.setText(newStr);
			editable = editText.getText(); 
			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);  
			ToastHelper2.getInstance( context ).showMessage( "已经是最大长度了");

		}
	}

}
