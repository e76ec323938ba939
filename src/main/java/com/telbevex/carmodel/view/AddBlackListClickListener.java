package com.telbevex.carmodel.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class AddBlackListClickListener implements OnClickListener {
	 final AddBlackListActivity activity;

	 AddBlackListClickListener(AddBlackListActivity addBlackListActivity) {
		 activity = addBlackListActivity;
	 }

	 public final void onClick(View v) {

	  String PhoneNumber = activity.numberEdit.getText().toString();
	  // The +86 prefix is stripped so the same number is stored whether or not it was dialled
	  // internationally.
	  PhoneNumber = PhoneNumber.replace("+86", "");
	  String strName = activity.nameEdit.getText().toString();

	  if( 0 == PhoneNumber.length() ) {
		  activity.ShowTip(activity.resources.getString(R.string.number_is_null));
		  return;
	  }
	  
	  // A number needs at least three digits.
	  if( !CommonUtil2.isValidPhone(PhoneNumber) ) {
		  Toast.makeText(activity, R.string.error_incorrect_phone_number, Toast.LENGTH_SHORT).show();
		  return;
	  }
	  
	  //no empty or invalid: if input name
	  if(0 == strName.length()) {
		  activity.ShowTip(activity.resources.getString(R.string.name_is_null));
		  return;		  
	  }
	  
	  //save
	  try
	  {
		  //save new blacklist
		  if(!activity.editMode)
		  {
			  // save contact user
			  long retVal = activity.database.insertBlackNumber(strName, PhoneNumber);

			  // add returns -1 on failure; on success both fields are cleared so another entry can
			  // be typed.
			  if(-1 == retVal ) {
				  activity.ShowTip(activity.resources.getString(R.string.number_add_error));
				  return;
			  }
			  else {
				  activity.ShowTip(activity.resources.getString(R.string.number_add_success));

				  // clear
				  activity.numberEdit.setText(null);
				  activity.nameEdit.setText(null);
			  }
		  }
		  //mod record blacklist
		  else
		  {
			  // In edit mode the record of the edited number is updated and the screen closes only when update
			  // doesn't return -1; otherwise nothing is shown.
			  int retVal = activity.database.updateNumber(PhoneNumber,strName,activity.number);

			  if( -1 != retVal )
			  {
				  activity.ShowTip(activity.resources.getString(R.string.mod_number_suc));
				  activity.finish();
			  }
		  }

	  }catch(Exception ex) {
		  AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "AddBlackListActivity", CommonUtil2.stackTraceToString(ex));
	  }

	 } //onclick
}
