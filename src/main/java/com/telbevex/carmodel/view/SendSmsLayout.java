/*
 * A panel for composing a text message: show makes it visible and fills the title, recipient and
 * content, and reset hides it and clears all three. The send and cancel buttons forward to the
 * ConfirmCallback as onConfirm and onCancel. The phone number is kept apart from the shown
 * recipient, so shortening the displayed name leaves it unchanged; getContent returns the text as
 * edited.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.util.FileUtils;

public class SendSmsLayout extends LinearLayout implements View.OnClickListener{
	
	private TextView titleView = null;
	private TextView recipientView = null;
	private EditText contentEdit = null;
	
	private Button sendButton = null;
	private Button cancelButton = null;
	
	private ConfirmCallback callback = null;
	
	private String phoneNumber = null;
	
	
	public final String getPhoneNumber() {
		return phoneNumber;
	}




	public final void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}
	
	public final void appendText(String text) {
		// Null or empty text is ignored; otherwise it is added after whatever is already typed.
		if(FileUtils.isNonEmptyString(text)) {
			contentEdit.append(text);
		}
	}
	
	/***
	 * title-标题
	 * recipient - 接受人的名字或者电话号码
	 * content-发送的内容
	 * 
	 */
	public final void show(String title, String recipient, String content) {
		this.setVisibility(View.VISIBLE);
		// Empty arguments leave the view's earlier text in place, so calling reset between uses
		// avoids showing stale values.
		if(FileUtils.isNonEmptyString(title)) {
			titleView.setText(title);
		}
		
		if(FileUtils.isNonEmptyString(recipient)) {
			// In portrait, a recipient longer than 7 characters is cut to 7 plus "...", e.g.
			// "abcdefghij" shows as "abcdefg..."; in landscape, the full text is shown.
			if(recipient.length() > 7 && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				String newString = recipient.substring(0, 7)+"...";
				recipientView.setText(newString);
			}else {
				recipientView.setText(recipient);
			}
		
		}
		
		if(FileUtils.isNonEmptyString(content)) {
			contentEdit.setText(content);
			// Puts the cursor at the end of the prefilled text.
			contentEdit.setSelection(content.length());
		}
	}
	
	public final String getContent() {
        return contentEdit.getText().toString();
    }
	
	

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}




	public final void reset() {
        this.setVisibility(View.GONE);
        
        titleView.setText("");
        recipientView.setText("");
        contentEdit.setText("");
    }
	
	public SendSmsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflating with this layout as root adds the views directly to it, so the findViewById
		// calls below find them.
		inflater.inflate(2130903239, this);
		
		titleView = (TextView)findViewById(2131231521);
		recipientView = (TextView)findViewById(2131230751);
		contentEdit = (EditText)findViewById(2131231522);
		
		sendButton = (Button)findViewById(2131231022);
		
		sendButton.setText(2131493373);
		sendButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(2131231023);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(2131493290);
		
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// These ids belong to the send and cancel buttons found in the constructor; with no
		// callback set, clicks do nothing.
		case 2131231022:
			if(callback != null) {
				callback.onConfirm();
			}
			break;
		case 2131231023:
			if(callback != null) {
				callback.onCancel();
			}
			break;
		default:
			break;
		}
	}

}
