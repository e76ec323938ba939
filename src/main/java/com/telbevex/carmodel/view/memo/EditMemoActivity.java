package com.telbevex.carmodel.view.memo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.DateUtils;
import com.telbevex.carmodel.view.FinishClickListener;
import com.telbevex.carmodel.view.MMImageButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * 类说明：备忘录编辑界面
 */
public class EditMemoActivity extends Activity implements View.OnClickListener {
	
	private MMImageButton backButton = null;     //头部返回按钮
	
	private MMImageButton saveButton = null;     //头部保存按钮

	private TextView titleView = null;           //头部标题

	private FinishClickListener backListener = null;
	
	private RelativeLayout deleteLayout;         //删除banner区域
	
	private RadioGroup repeatGroup = null;       //提醒VIEW整体布局

	private RadioButton radioOne = null;         //单选按钮A

	private RadioButton radioTwo = null;         //单选按钮B

	CheckBox alarmCheckBox = null;               //提醒复选按钮

	private LinearLayout dateRow;                //提醒日期行
	
	private LinearLayout timeRow;                //提醒时间行
	
	private LinearLayout reminderRow;            //提醒设置区域
	
	TextView dateText = null;                    //提醒时间-日期
	
	TextView timeText = null;                    //提醒时间-时间

	private Button dateButton = null;            //设置提醒日期按钮
	
	private Button timeButton = null;            //设置提醒时间按钮
	
	private Button ringtoneButton = null;        //设置提醒铃声按钮
	
	private Button typeButton = null;            //设置提醒重复按钮
	
	private EditText contentEdit = null;         //内容编辑框
	
	Calendar calendar = null;                    //日历
	
	private MemoDatabase memoDatabase = null;    //备忘录数据库操作类
	
    MemoItem memo = null;                        //备忘录实体对象
	
	private String emptyString = "";             //空字符串

	private int lastSelectedIndex = 0;
	
	private ImageView imageView = null;          //备忘录VIEW头部右侧图标

	private TextView repeatLabel = null;         //设置重复提醒时间类型

	private TextView ringtoneText = null;        //设置铃声的名称

	private SharedPreferences preferences = null;//设置存储
	
	private int currentRepeatType = 0;           //当前重复的类型

	private int memoState = 0;                   //备忘录状态
	
	/**
	 * A deep copy of the memo as it arrived. On confirm it is compared with the edited memo to
	 * decide whether the alarm scheduled for the old values must be cancelled.
	 */
	private MemoItem originalMemo = null;        
	
	static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");
	
	/** 日期对话框 */
	EditMemoDatePickerDialog pickerDialog = null;

	/** 日期设置监听器 */
	private DatePickerDialog.OnDateSetListener  pickerDateListener = new EditMemoDateListener(this);
	
	/**
	 * 给日历框赋值的监听器
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener =new EditMemoDateFormatListener(this);
	
	/**
	* <p>方法说明：获取datapicker对象</p>
	* @param group 要查找的父视图
	* @return DatePicker 如果找到了返回日期对象，没有则返回null
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		// A depth-first search through the view tree. It returns the first DatePicker found, or
		// null for a null group or when no DatePicker is found.
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
	
	
	/**
	  * <p>方法说明：  刷新视图</p>
	 */
    public final void refreshView() {
    	
       // repeatType indexes R.array.edit_memo_repeat: 0 is a one-time date, 1 is every day, 2 is
       // weekly, 3 is monthly, and 4 and 5 are text built by DateUtils. The meaning of repeatValue
       // depends on this type.
       int type = memo.repeatType;                                  //重复类型
       
       String[] repeatTypes = getResources().getStringArray(R.array.edit_memo_repeat);      //重复类型名称
       
       repeatLabel.setText(repeatTypes[type]);                      //设置提醒方式中重复类型
       
       timeText.setText(DateUtils.formatTime(memo));                //提醒时间
       
       // 按重复类型显示日期行
       switch (type) {
       
            case 0:
        	
            	dateText.setText(DateUtils.formatDateOnly(memo));
            	
            	dateRow.setVisibility(View.VISIBLE);
            	
            	timeRow.setVisibility(View.VISIBLE);
            	
            	break;
            
            case 1:
    		
            	// Every-day reminders need no date, so only the time row is shown.
            	dateRow.setVisibility(View.GONE);
            	
            	timeRow.setVisibility(View.VISIBLE);
            	
            	break;
            
            case 2:
    		
            	// For weekly memos repeatValue holds a 1-based weekday. For example, "3" selects
            	// weekArray[2]. A value that does not parse throws NumberFormatException.
            	int pos = Integer.parseInt(memo.repeatValue) - 1;
            	
            	String[] weekArray = getResources().getStringArray(R.array.edit_memo_week);
            	
            	dateText.setText(weekArray[pos]);
            	
            	dateRow.setVisibility(View.VISIBLE);
            	
            	timeRow.setVisibility(View.VISIBLE);
            	
            	break;
            
            case 3:
    		
            	StringBuffer monthValue = new StringBuffer();
            	
            	String[] monthArray = getResources().getStringArray(R.array.default_month_array);
            	
            	// For monthly memos repeatValue is a 1-based entry of default_month_array. For
            	// example, "15" shows entry 14 followed by the per-month suffix.
            	monthValue.append(monthArray[Integer.parseInt(memo.repeatValue) - 1])
            		.append(" ").append(getString(R.string.edit_memo_per_month));
            	
            	dateText.setText(monthValue.toString());
            	
            	dateRow.setVisibility(View.VISIBLE);
            	
            	timeRow.setVisibility(View.VISIBLE);
            	
            	break;
            
	        case 4: 
			
	    		dateText.setText(DateUtils.describeTimeRange(memo.repeatValue, this));
	    		
	    		dateRow.setVisibility(View.VISIBLE);
	        	
	        	timeRow.setVisibility(View.VISIBLE);
	    		
	    		break;
            
           case 5:
  		
    		dateText.setText(DateUtils.describeRepeatDays(memo.repeatValue, this));
    		
    		dateRow.setVisibility(View.VISIBLE);
        	
        	timeRow.setVisibility(View.VISIBLE);
    		
        	break;
            
          }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        super.onActivityResult(requestCode, resultCode, data);

        String rstringtoneTitle = emptyString;
        
        String ringtoneUri = emptyString;
        
        // 44 is the request code used when starting the ringtone picker in onClick.
        if (44 == requestCode) {
        	
            if (data != null) {
            	
                // The picker returns a null URI when the user picks silent. ringtoneUri then stays
                // empty.
                Uri pickeduri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                if (pickeduri != null) {                                                  
                	ringtoneUri = pickeduri.toString();
                    
                }
                
                // The pick is also written as the device's default alarm sound, not just stored in
                // the memo.
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, pickeduri);

                RingtoneManager ringtoneManager = new RingtoneManager(this);
                
                rstringtoneTitle = ringtoneManager.getRingtone(this, pickeduri).getTitle(this).toString();

                if (!rstringtoneTitle.equals("")) {
                	
                    ringtoneText.setText(rstringtoneTitle);        //设置铃声
                    
                }
                
            }
            
            // Assigned even when data is null, so cancelling the picker clears the memo's ringtone
            // to empty strings.
            memo.ringName= rstringtoneTitle;
            
            memo.ringUri = ringtoneUri;
            
        }
        
    }

    public void onClick(View v) {
    	
        // Recorded so the repeat dialog opens with the memo's current type checked.
        currentRepeatType = memo.repeatType;    //重复类型

        AlertBuilder builder = new AlertBuilder(this);
        
        switch (v.getId()) {
        
           case R.id.edit_memo_type_button:    //设置重复按钮
	    	
        	   builder.setMessage(R.string.app_mmassistant);
		    	
        	   builder.setSingleChoiceItems(R.array.edit_memo_repeat, currentRepeatType, new EditMemoRepeatDialogListener(this));
		    	
        	   Dialog typedialog = builder.create();
		    	
           	   typedialog.setCanceledOnTouchOutside(true);
		    	
           	   typedialog.show();
		    	
           	   break;


           case R.id.date_button:      //设置提醒日期按钮
		    	
		        AlertBuilder dateBuilder = new AlertBuilder(this);
		        
		        String[] title = getResources().getStringArray(R.array.edit_memo_repeat);
		        
		        switch (memo.repeatType) {
				
		            case 0:
		               	
		            	// Calendar.MONTH is 0-based, which is the same convention DatePickerDialog
		            	// expects, so no adjustment is needed.
		            	new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
		            	
		            	break;

		            case 2:
	            	
		            	dateBuilder.setMessage(title[2]);
		            	
			            // The weekly choice is stored 1-based, so 1 is subtracted to get the
			            // 0-based index the dialog checks.
			            int selected = Integer.parseInt(memo.repeatValue) - 1;                   //基于0的字符串数组索引号
			            
			            dateBuilder.setSingleChoiceItems(R.array.edit_memo_week, selected, new EditMemoOptionListener(this));
			            
			            Dialog weekMultiDialog = dateBuilder.create();
		                
			            weekMultiDialog.setCanceledOnTouchOutside(true);
			            
			            weekMultiDialog.show();
			            
			            break;
			        
		            case 3:
	            	
		                dateBuilder.setMessage(title[3]);
		               
				        int selectItemIndex = Integer.parseInt(memo.repeatValue) - 1;
				         
				        dateBuilder.setSingleChoiceItems(R.array.default_month_array, selectItemIndex,new EditMemoUnitOptionListener(this));
				        
				        Dialog monthMultiDialog = dateBuilder.create();
				         
				        monthMultiDialog.setCanceledOnTouchOutside(true);
				        
				        monthMultiDialog.show();
				         
				        break;

			        case 4:
			        	
			        	// Build.VERSION.SDK is the API level as a string. Below 11, the first
			        	// child of the picker's first inner group is hidden after show(). It only
			        	// exists once the dialog is shown.
			        	final int smallSdkVersion = Integer.valueOf(Build.VERSION.SDK);    //获得sdk版本号
		            	
			        	pickerDialog = new EditMemoDatePickerDialog(
			        		this
			        	    ,this
			        		,pickerDateListener
			        		,calendar.get(Calendar.YEAR)
			        		,calendar.get(Calendar.MONTH)
			        		,calendar.get(Calendar.DATE));
			        
			        	pickerDialog.show();
			        	
			        	if (smallSdkVersion < 11) {
			        	DatePicker dp = findDatePicker((ViewGroup) pickerDialog  .getWindow().getDecorView());
						if (dp != null) {
							((ViewGroup) dp.getChildAt(0)).getChildAt(0).setVisibility(
									View.GONE);
						}
			        	}
			        	
	                    break;

			        case 5:
		        	
			        	dateBuilder.setMessage(title[5]);

			        	// Builds the checked-state list for the dialog from repeatValue.
			        	// EditMemoDefaultTextListener handles the positive button, and
			        	// EditMemoCancelListener handles the negative button.
			        	dateBuilder.setMultiChoiceItems(DateUtils.parseIndexList(memo.repeatValue), 
			        			new EditMemoNoOpListener(this));
		                
				        dateBuilder.setPositiveButton(R.string.confirm, new EditMemoDefaultTextListener(this));
				        
				        dateBuilder.setNegativeButton(R.string.cancel, new EditMemoCancelListener(this));
				        
				        Dialog multiDialog = dateBuilder.create();
						
				        // Touching outside does not close this dialog. It closes only through its
				        // two buttons.
				        multiDialog.setCanceledOnTouchOutside(false);
						
				        multiDialog.show();
				        
		                break;
			         
			        default:
			        	
			            break;
		        }
		        
		        break;

           case R.id.time_button:      //设置提醒时间按钮
		       
        	   int hour = calendar.get(Calendar.HOUR_OF_DAY);
        	   int minute = calendar.get(Calendar.MINUTE);
        	   // true selects the 24-hour clock. The starting values are taken from the memo's
        	   // calendar.
        	   TimePickerDialog timePickerDialog = new TimePickerDialog(this, new EditMemoTimeListener(this), hour, minute, true);
        	   timePickerDialog.show();
    	   
        	   break;

           case R.id.ringtone_button:                           //设置提醒铃声按钮

        	   Intent intent =   new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);                    //页跳转     
		       
        	   // Starts the system ringtone picker for alarm sounds, with the default entry shown
        	   // and no silent entry. The result returns to onActivityResult with request code 44.
        	   intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, true);
        	   
        	   intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
		       
		       intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		       
		       intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, true);
		       
		       intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
		       
		       startActivityForResult(intent, 44);
		       
		       break;

          case R.id.delete_layout:
        	  
        	  if (memo.remind == 1 && memo != null) {                   //提醒取消
        	   
        		   RemindManager remindManager = new RemindManager(this,memo);
				   
        		   remindManager.cancelAlarm();
	          }
        	
        	  // The row is deleted and the screen closes even when no alarm was set.
        	  memoDatabase.deleteMemo(memo.id);                            //删除备忘录
        	   
        	  finish();
        	   
        	  break;

          case R.id.confirm:

        	  // Rebuilds "date time" from the labels shown on screen. It is only checked for
        	  // one-time memos, which refuse to save when both DateUtils checks mark the time as
        	  // past.
        	  String dateTime = dateText.getText().toString() + " " + timeText.getText().toString();

        	  if (memo.repeatType == 0 && DateUtils.isPastDateTime(dateTime) && !DateUtils.isMemoTimeValid(memo)) {
        		  
        		  Toast.makeText(this, 2131493455, Toast.LENGTH_SHORT).show();
        		  
        		  break;
        	  }

        	  if (memo != null) {
        		  
        		  memo.content = contentEdit.getText().toString();
		            
        		  // 新建时插入，否则更新
        		  if (memo.id == 0) { 
        			  
        			 memo.id = memoDatabase.insertMemo(memo);
        		  
        		  } else {
        		
        			  memoDatabase.updateMemo(memo);
        		  }

		        }

		       Log.w("daemonService","备忘录对象"+"   id "+memo.id+"  year "+memo.year+"  month "+memo.month+"  day "+memo.day+"  hour "+memo.hour+"  mimute "+memo.minute+memo.second+"  "+memo.remindType);
		        
		      // The copy's alarm was built from the old values. When anything changed it is
		      // cancelled here, so the old time no longer fires.
		      if (originalMemo != null && !originalMemo.equals(memo)) {
		    	
		    	  RemindManager remindManager = new RemindManager(this,originalMemo);
				  
		    	  remindManager.cancelAlarm();
		    	  
		      }
		      new RemindManager(this, memo).setAlarm(DateUtils.computeTriggerMillis(memo));

		      finish();
		     
		      break;
        	 
          default:
        	  
		        break;
        		
        }
        
    }

	/**
	 * <p>
	 * 方法说明：跳转到该Activity所携带的初始化参数
	 * </p>
	 * 
	 * @param savedInstanceState
	 *            实例状态
	 */
    protected void onCreate(Bundle savedInstanceState) {
        	
       super.onCreate(savedInstanceState);
       
       setContentView(R.layout.easy_memo_edit);
       
       backButton = (MMImageButton) findViewById(R.id.button_back);
   
       saveButton = (MMImageButton) findViewById(R.id.confirm);
       
       backButton.setVisibility(View.VISIBLE);
       
       saveButton.setVisibility(View.VISIBLE);
       
       imageView = (ImageView) findViewById(R.id.icon);
       
       imageView.setVisibility(View.GONE);
       
       titleView = (TextView) findViewById(R.id.textView_title);
       
       titleView.setText(R.string.app_title);
       
       backButton.setText(R.string.cancel);
       
       saveButton.setText(R.string.confirm);
       
       backListener = new FinishClickListener(this);
       
       backButton.setOnClickListener(backListener);
       
       saveButton.setOnClickListener(this);
       
       repeatGroup = (RadioGroup) findViewById(R.id.time_setting_group);
       
       alarmCheckBox = (CheckBox) findViewById(R.id.save_time);
     
       radioOne = (RadioButton) findViewById(R.id.stationary_alarm);
       
       radioTwo = (RadioButton) findViewById(R.id.general_alarm);
       
       alarmCheckBox.setOnClickListener(new EditMemoRemindToggleListener(this));

       dateText = (TextView) findViewById(R.id.date_choose_text);
       
       timeText = (TextView) findViewById(R.id.time_choose_text);

       dateButton = (Button) findViewById(R.id.date_button);
       
       dateButton.setOnClickListener(this);
       
       timeButton = (Button) findViewById(R.id.time_button);
       
       timeButton.setOnClickListener(this);
       
       ringtoneButton = (Button) findViewById(R.id.ringtone_button);
       
       ringtoneButton.setOnClickListener(this);
       
       typeButton = (Button) findViewById(R.id.edit_memo_type_button);
       
       typeButton.setOnClickListener(this);
       
       deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);       //删除按钮区域
      
       deleteLayout.setOnClickListener(this);
       
	   dateRow = (LinearLayout) findViewById(R.id.date_choose_row);            //提醒日期行
	   
	   timeRow = (LinearLayout) findViewById(R.id.time_choose_row);
       
	   reminderRow = (LinearLayout) findViewById(R.id.memo_reminder_line);     //提醒布局
		
       contentEdit = (EditText) findViewById(R.id.edit_input_text);            //编辑框输入内容
      
       repeatLabel = (TextView) findViewById(R.id.edit_memo_repeat);           //设置提醒方式
       
   	   ringtoneText = (TextView) findViewById(R.id.ringtone_text);
   	   
   	   // Opened in private mode under the app's settings key.
   	   preferences = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
       
       //初始化数据库操作对象
       if (memoDatabase == null) 
           memoDatabase = new MemoDatabase(this);
       
       Intent intent = getIntent();
       
	   if (intent != null) {
	        
		   // Without this extra, or with a null one, none of the setup below runs, and memo and
		   // calendar stay null. Later taps then dereference them.
		   memo = (MemoItem) intent.getSerializableExtra("memo_entity");	       //反序列化对象   
	        
	       if (memo != null) {
	    	   
	    	   originalMemo = (MemoItem) CommonUtil2.deepCopy(memo);     //深拷贝
	    	   
	           memoState = memo.remindType;                                   //备忘录状态
                 
	           contentEdit.setText(memo.content);                        //textview 备忘录内容初始化
	           
	           // Puts the cursor after the existing text. This assumes content is not null.
	           contentEdit.setSelection(memo.content.length());          //光标移到末尾
				
	    	   String time = DateUtils.formatFull(memo);                 //完整时间字符串

	    	   Log.d("EditMemoActivity", "时间格式    "+time);
	    	   
	    	   // The full date-time string of the memo is parsed into the Calendar that seeds the
	    	   // date and time pickers. A failed parse returns null and falls back to now.
	    	   calendar = DateUtils.parseDate(time);                     //转换为Calendar
			
	    	   if (calendar == null)                                     //处理异常情况
	    		   calendar = Calendar.getInstance(); 
	    	   
	    	   String rstringtoneTitle = memo.ringName;
	    	   
	    	   if (rstringtoneTitle != null && rstringtoneTitle.length() != 0) {
	    		   ringtoneText.setText(rstringtoneTitle);
	    	   } else {
	    		   ringtoneText.setText(R.string.edit_memo_audio_close);
	    	   }
	    	   
	    	   // Must run after calendar and the view fields are assigned, because it writes into
	    	   // dateText, timeText and the row visibilities.
	    	   refreshView();
	    	   
	  	       CheckBox checkBox = alarmCheckBox;
	  	         
	    	   int alarmF =memo.remind;
	  		  
	    	   // alarmFlag 1 shows the alarm icon and 0 shows the no-alarm icon. Any other value
	    	   // keeps the layout's default drawable.
	    	   switch (alarmF) {
	  	       
	    	        case 0:
	    	        	
	    	        	checkBox.setButtonDrawable(R.drawable.no_alarm);
	    	        	 
	    	        	break;

	    	        case 1:
	    	        	
	    	        	checkBox.setButtonDrawable(R.drawable.alarm);
	    	        	 
	    	        	break;
	    	        	
	    	        default:
	    	        	
	    	        	break;
	  	        }
	    	   
	           // Remind types 0 and 1 allow editing of the content and the reminder settings. Types 2
	           // and 3 (weather, news) make the memo read-only and hide the reminder area. Other
	           // values leave the layout as it is.
	           switch (memoState) {
		   		
		   		   case 0:
		   		   case 1:
		   		
		   		   if (contentEdit != null && reminderRow != null) {
		   			   
		   			   contentEdit.setEnabled(true);
		   			   
		   			   reminderRow.setVisibility(View.VISIBLE);
		   		   }
		   		
		   		   break;

		   	   case 2:
		   	   case 3:
		   		
		   		   if (contentEdit != null && reminderRow != null) {
		   			   
		   		       contentEdit.setEnabled(false);
		   			
		   			   reminderRow.setVisibility(View.GONE);
		   		   }
		   	   
		   		   break;
		   		   
		   	   default:
		   		   
		   		   break;
		   	   }
		    	   
			   }
		   }
       }

}
