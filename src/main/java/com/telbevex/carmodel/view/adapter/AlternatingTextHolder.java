/*
 * Caches one AlternatingTextAdapter row's left and right TextViews, stored as the row's tag for
 * reuse.
 */
package com.telbevex.carmodel.view.adapter;

import android.widget.TextView;

public final class AlternatingTextHolder {
	final AlternatingTextAdapter adapter;
	public AlternatingTextHolder(AlternatingTextAdapter adapter){
		this.adapter = adapter;
	}

	public TextView leftView;
	public TextView rightView;
}
