/*
 * Click handler for the profile page of SettingNameActivity2 that routes by view id. The back and
 * below buttons open other activities. The name, signature and phone items open
 * SettingNameActivity with title, prompt and preference-key extras. Other ids open device
 * management, the face dialog, the about screen or the feedback screen. Each edit branch is shared
 * by two ids, so either view opens the same editor.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.umeng.fb.FeedbackAgent;

// 个人信息页面的点击事件
final class MenuClickListener implements View.OnClickListener {
	
	final SettingNameActivity2 activity;
	
	MenuClickListener(SettingNameActivity2 activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Built for every click but started only by the three edit branches; the "key" extra
		// decides which stored field the editor writes.
		Intent setNameIntent = new Intent(this.activity.context, SettingNameActivity.class);
        switch (v.getId()) { 
            case R.id.back_btn:
                Intent hIntent = new Intent(this.activity.context, com.telbevex.carmodel.view.HomeActivity.class);
                this.activity.startActivity(hIntent);
                break;
            case R.id.set_below_btn:
                Intent fIntent = new Intent(this.activity.context, UserManagerActivity.class);
                this.activity.startActivity(fIntent);
                break;
            case R.id.accebb_bt:
            case R.id.my_name:
                    // "title" is the editor's heading ("Set name"), "pre" its prompt text ("Your
                    // name") and "key" the preference it saves under.
                    setNameIntent.putExtra("title", "设置名字");
                    setNameIntent.putExtra("pre", "你的名字");
                    setNameIntent.putExtra("key", "myname");
                    this.activity.startActivity(setNameIntent);
                break;
            case R.id.setting_shake_bt:
            case R.id.sign:
                    setNameIntent.putExtra("title", "设置个性签名");
                    setNameIntent.putExtra("pre", "你的个性签名");
                    setNameIntent.putExtra("key", "sign");
                    this.activity.startActivity(setNameIntent);
                break;
            case R.id.setting_newvoice_bt:
            case R.id.phone_value:
                // The phone number can be edited only while isVerified is false; once verified, a
                // click on these ids does nothing.
                if (!this.activity.isVerified) {
                    setNameIntent.putExtra("title", "设置手机号码");
                    setNameIntent.putExtra("pre", "你的手机号码");
                    setNameIntent.putExtra("key", AppConstants.phoneKey);
                    this.activity.startActivity(setNameIntent);
                }
                break;
            case R.id.vehicle_manage:
            	this.activity.openDeviceManage();
            	break;
            case R.id.setting_newvoice_sum_bt:
                // showFaceDialog is static, so the activity is passed in explicitly.
                SettingNameActivity2.showFaceDialog(this.activity);
                break;
            case R.id.setting_about_bt:
                this.activity.startActivity(new Intent(this.activity.context, AboutActivity.class));
                break;
            case R.id.setting_feedback_bt:
                // A new feedback agent is made per click and opens its feedback screen on this
                // activity.
                new FeedbackAgent(this.activity).startFeedbackActivity();
                break;
            // Unknown ids fall through with no action, and the prepared setNameIntent is
            // discarded.
            default:
                break;
        }
		
	}
	
}
