/*
 * Password-recovery screen with an email field and a submit view whose listener calls submitEmail.
 * submitEmail validates the text. Valid input starts a FindpwdRequestThread with the address.
 * Otherwise it runs an animation on the input container and shows a toast.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.ToastUtil;

public class FindpwdActivity extends Activity
{
	LinearLayout inputContainer;
	
	EditText emailInput;
	
	private TextView submitButton;
	/**
	 * Created along with the activity object, before onCreate, which then attaches it to the
	 * submit view.
	 */
	private View.OnClickListener submitListener = new FindpwdClickListener(this);
	
	// 校验邮箱后发起找回密码请求，否则抖动输入框并提示
	static void submitEmail(FindpwdActivity activity)
	{
		// The address is checked exactly as typed, without trimming.
		String email = activity.emailInput.getText().toString();
		
		if(FileUtils.isNonEmptyString(email))
		{
			// The pattern expects a local part of letters, digits, '_', '-' or '.', then '@', then
			// dotted name labels or a bracketed numeric form. It ends in 2 to 4 letters or 1 to 3
			// digits.
			if(CommonUtil2.matches(email,
					"^(([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?))|(email:.+)$"))
			{
				// The request runs on its own thread, so this method returns straight after
				// starting it.
				new FindpwdRequestThread(activity, email).start();
			}
			else
			{
				// Empty input and badly formed input share the same animation but show different
				// toast messages.
				activity.inputContainer.startAnimation(AnimationUtils.loadAnimation(activity, 2130968592));
				ToastUtil.showToast(activity, 2131493862);
			}
		}
		else
		{
			activity.inputContainer.startAnimation(AnimationUtils.loadAnimation(activity, 2130968592));
			ToastUtil.showToast(activity, 2131493861);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.findpwd_layout);
        
        TextView title = (TextView) this.findViewById(R.id.main_title_textview);
		title.setText(R.string.title_activity_findpwd);
        
        ImageView backButton = (ImageView) this.findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FinishClickListener(this));
		
		inputContainer = (LinearLayout)this.findViewById(R.id.findpwd_input_container);
		
		emailInput = (EditText)this.findViewById(R.id.findpwd_email_input);
		
		submitButton = (TextView)this.findViewById(R.id.findpwd_submit);
		
		submitButton.setOnClickListener(submitListener);
	}
}
