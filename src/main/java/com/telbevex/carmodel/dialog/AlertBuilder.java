/*
 * Collects dialog settings through chained setters and turns them into a ThemedDialog in create(),
 * which inflates dialog_layout and shows, hides or fills its message, title, list, icon and button
 * parts according to which fields were set. Clicks go through small listener classes that hold
 * this builder and read its package-private listener fields at click time. So a listener replaced
 * after create() is the one that runs, as long as a listener was attached at create() time.
 * Setters only store values, and nothing reaches the views until create() is called.
 */
package com.telbevex.carmodel.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.view.adapter.CheckableListAdapter;

public final class AlertBuilder {
	private Context context;

	DialogInterface.OnClickListener itemClickListener;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;
	private String title, message;

	private int listResId;
	private int checkedItem;
	private int[] checkedItems;
	/**
	 * Set to 1 by either setSingleChoiceItems overload and to 2 by setMultiChoiceItems; create()
	 * picks the adapter constructor from it.
	 */
	private int listMode;

	private View customView;
	
	/**
	 * Copied into the adapter's useImages flag when a list is built.
	 */
	public boolean checkable = false;
	
	private String[] items = null;

	ImageCallback iconCallback;
	
	/**
	 * When true, create() makes the logo area visible and gives it a click handler.
	 */
	public boolean showIcon = false;

	public AlertBuilder(Context context) {
		this.context = context;
	}

	public final ThemedDialog create() {
		final ThemedDialog dialog;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		dialog = new ThemedDialog(context);
		
		View layout = inflater.inflate(R.layout.dialog_layout, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// A null or empty message hides the message view entirely instead of leaving a blank line.
		if(message != null && message.length() > 0) {
			((TextView)layout.findViewById(R.id.message)).setText(message);
		} else {
			((TextView)layout.findViewById(R.id.message)).setVisibility(View.GONE);
		}
		
		// Every setter that fills listResId or items also sets listMode, so one of the branches
		// below assigns the adapter.
		if (listResId != 0 || items != null) {
			ListView list = (ListView) layout.findViewById(R.id.choice_list);
			CheckableListAdapter adapter = null;
			if (listMode == 1) {
				if (listResId != 0) {
					adapter = new CheckableListAdapter(listResId, checkedItem, context);
				}
				
				// Runs after the resource branch, so when both a resource id and a string array
				// were set, the array is used.
				if(items != null) {
					adapter = new CheckableListAdapter(items, checkedItem, context);
				}
			}

			if (listMode == 2) {
				// Multi-choice always reads its labels from listResId, which setMultiChoiceItems
				// fixes to R.array.list_labels.
				adapter = new CheckableListAdapter(listResId, checkedItems, context);
			}
			
			adapter.useImages = checkable;
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Item clicks are forwarded with the dialog and the clicked position to
			// itemClickListener, which must be non-null by then.
			list.setOnItemClickListener(new ItemClickListener(this, dialog));
		}

		if (showIcon) {
			LinearLayout layoutIcon = (LinearLayout) layout.findViewById(R.id.logo_layout);
			layoutIcon.setVisibility(View.VISIBLE);
			ImageView iconImg = (ImageView) layoutIcon.findViewById(R.id.logo);
			layoutIcon.setOnClickListener(new IconClickListener(this, iconImg));
		}

		// With no title, the whole title area is hidden, not just the text.
		if (title != null) {
			((TextView)layout.findViewById(R.id.title)).setText(title);
		} else {
			((LinearLayout)layout.findViewById(R.id.title_area)).setVisibility(View.GONE);
		}

		// The button row is shown once either button has text, and a button without text is hidden
		// on its own.
		LinearLayout buttonLayout = (LinearLayout)layout.findViewById(R.id.buttonlayout);
		
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.button_ok)).setText(positiveText);
			buttonLayout.setVisibility(View.VISIBLE);
			// A button that has text but no listener is still shown, with no click handler
			// attached.
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.button_ok)).setOnClickListener(new PositiveClickListener(this, dialog));
			}
		} else {
			(layout.findViewById(R.id.button_ok)).setVisibility(View.GONE);
		}

		if (negativeText != null) {
			((Button) layout.findViewById(R.id.button_cancel)).setText(negativeText);
			buttonLayout.setVisibility(View.VISIBLE);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.button_cancel)).setOnClickListener(new NegativeClickListener(this, dialog));
			}
		} else {
			(layout.findViewById(R.id.button_cancel)).setVisibility(View.GONE);
		}
		
		// The custom view replaces the choice area only when no title was set.
		if (title == null && customView != null) {
			((LinearLayout)layout.findViewById(R.id.choice_layout)).removeAllViews();
			((LinearLayout)layout.findViewById(R.id.choice_layout)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		dialog.setContentView(layout);
		
		return dialog;
	}

	public AlertBuilder setTitle(int id) {
		this.title = (String) context.getText(id);
		return this;
	}
	
	public AlertBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public AlertBuilder setMessage(int id) {
		this.message = (String) context.getText(id);
		return this;
	}

	public AlertBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public AlertBuilder setSingleChoiceItems(int resId, int defaultItem, DialogInterface.OnClickListener listener) {
		listMode = 1;
		this.listResId = resId;
		this.checkedItem = defaultItem;
		this.itemClickListener = listener;
		return this;
	}

	public AlertBuilder setPositiveButton(int id, DialogInterface.OnClickListener listener) {
		positiveText = (String) context.getText(id);
		positiveListener = listener;
		return this;
	}

	public AlertBuilder setNegativeButton(int id, DialogInterface.OnClickListener listener) {
		negativeText = (String) context.getText(id);
		negativeListener = listener;
		return this;
	}
	
	public AlertBuilder setSingleChoiceItems(String[] items, int defaultItem, DialogInterface.OnClickListener listener) {
		listMode = 1;
		this.items = items;
		this.checkedItem = defaultItem;
		this.itemClickListener = listener;
		return this;
	}

	/**
	 * The int array holds checked positions, not labels, because the labels always come from
	 * R.array.list_labels.
	 */
	public AlertBuilder setMultiChoiceItems(int[] items, DialogInterface.OnClickListener listener) {
		listMode = 2;
		listResId = R.array.list_labels;
		this.checkedItems = items;
		this.itemClickListener = listener;
		return this;
	}

}
