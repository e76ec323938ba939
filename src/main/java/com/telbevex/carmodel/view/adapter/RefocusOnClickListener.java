/*
 * On click, makes the target MainViewHolder's input field drop focus, sets IME options on it, and
 * then requests focus again. The clicked view itself is ignored; only the EditText held by the
 * target is touched.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.telbevex.carmodel.view.holder.MainViewHolder;

final class RefocusOnClickListener implements View.OnClickListener {

	private final MainViewHolder target;
	 
	final ChatAdapter owner;
	RefocusOnClickListener(ChatAdapter owner, MainViewHolder target) {
		this.owner = owner;
		this.target = target;
	}
	
	public final void onClick(View v) {
		// 重置输入法选项后重新获取焦点
		target.inputEdit.clearFocus();
        target.inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        target.inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        target.inputEdit.requestFocus();
	}

}
