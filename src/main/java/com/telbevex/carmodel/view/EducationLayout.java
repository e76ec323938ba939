/*
 * Inflates a loan-application form into this LinearLayout, sets its title and button labels from
 * string resources, and routes both buttons through onClick to a ConfirmCallback. Confirm reaches
 * the callback only after the phone field passes a check. Cancel goes straight through. When
 * listener is null, neither button does anything beyond the format toast.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.util.FileUtils;

public class EducationLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener{
	private Context context = null;
	
	private EditText nicknameInput = null;
	private EditText phoneInput = null;
	
	private ConfirmCallback listener = null;
	
	private Button confirmButton = null;
	private Button cancelButton = null;
	
	private BaseItem dataHolder = null;
	
	private TextView titleView = null;
	
	public EducationLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the form's views directly as children, so the
		// findViewById calls below search them.
		inflater.inflate(R.layout.loan_app_layout, this);
		
		nicknameInput = (EditText)this.findViewById(R.id.loan_app_name_input);
		phoneInput = (EditText)this.findViewById(R.id.loan_app_phone_number);
		
		titleView = (TextView)this.findViewById(R.id.title);
		// Texts set in code here replace any title or button text given in the layout XML.
		titleView.setText(R.string.loan_apply);
		
		confirmButton = (Button)findViewById(R.id.loan_app_confirm);
		confirmButton.setText(R.string.btn_get_ok);
		confirmButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.loan_app_cancel);
		cancelButton.setText(R.string.btn_get_cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
			case R.id.loan_app_confirm:
				
				// The phone text is trimmed first, so input made only of spaces reaches the check
				// as an empty string.
				String phone = phoneInput.getText().toString().trim();
				
				// When FileUtils.isNonEmptyString rejects the phone, a format-error toast shows
				// and onConfirm is not called. The nickname field is never read on this path.
				if(!FileUtils.isNonEmptyString(phone))
				{
					Toast.makeText(context, R.string.phone_number_format_error, Toast.LENGTH_SHORT).show();
				}
				else
				{
					if(listener != null)
					{
						listener.onConfirm();
					}
				}
				
				break;
			case R.id.loan_app_cancel:
				
				if(listener != null)
				{
					listener.onCancel();
				}
				
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed, so the view's normal touch handling
		// still runs.
		return false;
	}
}
