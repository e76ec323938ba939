/*
 * Custom title bar view. The constructor inflates R.layout.title_bar, sizes its container to full
 * width and 48 dp high with 10 dp of right padding, and adds it as the only child it adds. The
 * public setters then adjust the title text, a back button and the right button. Each setter skips
 * the change when its target button or text view is null. setTitle, setRightText and
 * setRightClickListener also skip it when their argument is null.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.R;

public class TitleBarLayout extends BaseLayout {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleText = null;
	private LinearLayout container = null;
	private View rootView = null;

	public TitleBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflater and context fields come from BaseLayout. Inflating with a null parent drops
		// the layout's root params, which is why the container's params are set by hand below.
		rootView = inflater.inflate(R.layout.title_bar, null);
		container = (LinearLayout) rootView
				.findViewById(R.id.title_bar_container);
		titleText = (TextView) rootView.findViewById(R.id.title_bar_title);
		leftButton = (Button) rootView.findViewById(R.id.title_bar_left_button);
		rightButton = (Button) rootView
				.findViewById(R.id.title_bar_right_button);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil2.dpToPx(this.context,
						48));
		container.setLayoutParams(params);
		container.setPadding(0, 0, CommonUtil2.dpToPx(this.context, 10), 0);
		addView(rootView);
	}

	public final void setBackButton(Activity activity) {
		if (leftButton != null) {
			// The back button gets its drawable, is made visible and is sized to 28 by 28 dp.
			// Pressing it is handled by TitleBackClickListener with this bar and the given
			// activity.
			leftButton.setBackgroundResource(R.drawable.title_back_bg);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setWidth(CommonUtil2.dpToPx(context, 28));
			leftButton.setHeight(CommonUtil2.dpToPx(context, 28));
			leftButton.setOnClickListener(new TitleBackClickListener(this,
					activity));
		}
	}

	public final void setRightClickListener(View.OnClickListener cl) {
		if (rightButton != null && cl != null) {
			rightButton.setOnClickListener(cl);
		}
	}

	public final void setTitle(String s) {
		if (s != null && titleText != null) {
			titleText.setText(s);
		}
	}

	public final void hideRightButton() {
		if (rightButton != null) {
			rightButton.setVisibility(View.GONE);
		}
	}

	public final void setRightText(String name) {
		if (name != null && rightButton != null) {
			rightButton.setText(name);
			// Setting text also makes the button visible again, undoing an earlier
			// hideRightButton.
			rightButton.setVisibility(View.VISIBLE);
		}
	}

}
