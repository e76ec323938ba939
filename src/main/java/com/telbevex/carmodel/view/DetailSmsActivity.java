/*
 * Builds the SMS settings screen from nine rows, each tied by index to a numeric key in itemKeys,
 * and sends taps on those rows to per-setting dialogs. onCreate reads the settings preferences and
 * seeds the SMS format choice when it is absent. It then fills each row's title, info text and
 * checkbox or picker value from string resources and stored ints, and registers this activity as
 * the click listener of every row. Checkbox rows (keys 1-4 and 6-8) attach an
 * SmsToggleClickListener to their checkbox, while picker rows (keys 5 and 9) show the stored
 * choice as text and open a choice dialog from onClick. prefs and prefsEditor are set lazily, with
 * a null check before first use.
 */
package com.telbevex.carmodel.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public class DetailSmsActivity extends DetailSettingsActivity {

    /**
     * Maps row index to setting key: itemRows[row] and itemKeys[row] describe the same row, so row
     * 0 is key 1 and row 8 is key 9. In onCreate the key, not the index, picks the labels and the
     * kind of widget.
     */
    private static final int[] itemKeys = {
            1, 2,
            3, 4,
            5, 6,
            7, 8,
            9
    };

    /**
     * Filled in onCreate in the same order as itemKeys; onClick passes itemRows[8], the key 9 row,
     * to the format choice dialog.
     */
    LinearLayout[] itemRows; // 行

    private ImageView backImage = null;
    private MMImageButton rightButton = null;
    private TextView titleView7 = null;
    private BackClickListener clickListener = null;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            AlertBuilder alertbuilder = new AlertBuilder(DetailSmsActivity.this);
            switch(view.getId()) {
            case(R.id.ms_row1): {
                String settingKey = AppConstants.voiceSmsOpenKey;
                break;
            }

            case(R.id.ms_row2): {
                String settingKey = AppConstants.smsDesktopKey;
                break;
            }

            case(R.id.ms_row3):
                if(CommonUtil2.isSpeechRecognitionOn()) {
                    String settingKey = AppConstants.voiceSmsSenderKey;
                }
                break;

            case(R.id.ms_row4):
                if(CommonUtil2.isSpeechRecognitionOn()) {
                    String settingKey = AppConstants.voiceSmsContentKey;
                }
                break;

            case(R.id.ms_row5): {
                // Covers onClick running while prefs is still null, using the same settings file
                // and mode 0 (Context.MODE_PRIVATE) as onCreate.
                if(prefs == null)
                    prefs = getSharedPreferences(AppConstants.settingsKey, 0);
                // The stored count doubles as the pre-selected index in sms_format_num and
                // defaults to the first entry; SmsTypeClickListener receives the same index.
                int i = prefs.getInt(AppConstants.voiceSmsCountKey, 0);
                alertbuilder.setMessage(R.string.select_forward_num_info);
                alertbuilder.setSingleChoiceItems(R.array.sms_format_num, i, new SmsTypeClickListener(this, i));
                ThemedDialog dialog = alertbuilder.create();
                // Tapping outside the dialog cancels it without a selection.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            }

            case(R.id.ms_row6): {
                String settingKey = AppConstants.silentKey;
                break;
            }

            case(R.id.ms_row9):
                ChoiceDialogManager choicedialogmanager = ChoiceDialogManager.getInstance();
                // Offers sms_format_type, the same array onCreate uses to show the current format,
                // and hands the manager voiceSmsFormatKey, the key row as anchor view and a
                // FormatItemSelectListener bound to this activity.
                choicedialogmanager.showChoiceDialogWithCallback(this, AppConstants.voiceSmsFormatKey, getString(R.string.sms_format), getResources().getStringArray(R.array.sms_format_type), itemRows[8], new FormatItemSelectListener(this));
                break;

            default:
                break;
            }
        }
        catch(Exception e) {
            // Any exception from a row handler is logged and reported with its full stack trace
            // instead of escaping the click callback.
            Log.d("DetailSmsActivity", e.getMessage());
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "DetailSmsActivity", CommonUtil2.stackTraceToString(e));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Creates prefs and prefsEditor only if they are still null, so earlier values are kept;
        // both must exist before the seeding write and the row setup below.
        if(prefs == null)
            prefs = getSharedPreferences(AppConstants.settingsKey, 0);
        if(prefsEditor == null)
            prefsEditor = prefs.edit();
        setContentView(R.layout.detail_sms);
        String s = getString(R.string.title_sms_setting);
        // -1 marks a format that was never stored. It is seeded to 2 with an immediate commit,
        // which matches the fallback of 2 the key 9 row uses further down.
        if(prefs.getInt(AppConstants.voiceSmsFormatKey, -1) == -1)
            prefsEditor.putInt(AppConstants.voiceSmsFormatKey, 2).commit();
        backImage = (ImageView)findViewById(R.id.backImage);
        rightButton = (MMImageButton)findViewById(R.id.renewLocationImage);
        titleView7 = (TextView)findViewById(R.id.titleText);
        // The title bar's right button is hidden; only the back image is shown and wired to
        // BackClickListener.
        rightButton.setVisibility(View.GONE);
        titleView7.setText(s);
        backImage.setVisibility(View.VISIBLE);
        clickListener = new BackClickListener(this);
        backImage.setOnClickListener(clickListener);

        itemRows = new LinearLayout[itemKeys.length];
        itemRows[0] = (LinearLayout)findViewById(R.id.ms_row1);
        itemRows[1] = (LinearLayout)findViewById(R.id.ms_row2);
        itemRows[2] = (LinearLayout)findViewById(R.id.ms_row3);
        itemRows[3] = (LinearLayout)findViewById(R.id.ms_row4);
        itemRows[4] = (LinearLayout)findViewById(R.id.ms_row5);
        itemRows[5] = (LinearLayout)findViewById(R.id.ms_row6);
        itemRows[6] = (LinearLayout)findViewById(R.id.ms_row7);
        itemRows[7] = (LinearLayout)findViewById(R.id.ms_row8);
        itemRows[8] = (LinearLayout)findViewById(R.id.ms_row9);

        // 设置选项数据
        int i = 0;

        // i is never changed before the final loop, so each label search starts at index 0 and
        // every row later gets a click listener.
        for(int row = 0; row < itemKeys.length; row++) {
            int key = itemKeys[row];
            int labels[];
            int count = itemKeys.length;
            int pos = i;
            // Scans itemKeys from pos for the first entry equal to this row's key and picks that
            // key's string resources. Because the keys are unique, the match is the row itself:
            // row 4 (key 5) stops at pos 4 with the single resource select_forward_num_info. If
            // nothing matches, labels stays null and the row's views are left alone.
            do {
                labels = null;
                if(pos >= count) break;
                if(key != itemKeys[pos]) {
                    pos++;
                    continue;
                }
                switch(itemKeys[pos]) {
                case(9): {
                    labels = new int[] {
                        R.string.sms_format
                    };
                    break;
                }
                case(1): {
                    labels = new int[] {
                        R.string.title_sms_open,
                        R.string.sms_open_info
                    };
                    break;
                }
                case(7): {
                    labels = new int[] {
                        R.string.title_sms_sufixbox,
                        R.string.sms_sufixbox_info
                    };
                    break;
                }
                case(8): {
                    labels = new int[] {
                        R.string.title_sms_remind,
                        R.string.sms_remind_info
                    };
                    break;
                }
                case(3): {
                    labels = new int[] {
                        R.string.title_sms_sender
                    };
                    break;
                }
                case(4): {
                    labels = new int[] {
                        R.string.title_sms_content
                    };
                    break;
                }
                case(6): {
                    labels = new int[] {
                        R.string.title_silent_close,
                        R.string.silent_close_info
                    };
                    break;
                }
                case(5): {
                    labels = new int[] {
                        R.string.select_forward_num_info
                    };
                    break;
                }
                case(2): {
                    labels = new int[] {
                        R.string.title_sms_desktop
                    };
                    break;
                }
                }
                // Leaves the scan after the first match; the continue above is the only path that
                // loops.
                break;
            } while(true);
            // Keys 1-4 and 6-8 are checkbox rows, whose views come back from findRowViews as
            // title, info text and CheckBox, in that order.
            if(itemKeys[row] == 1 || itemKeys[row] == 2 || itemKeys[row] == 3 || itemKeys[row] == 4 || itemKeys[row] == 6 || itemKeys[row] == 7 || itemKeys[row] == 8) {
                View rowViews[] = findRowViews(itemRows[row]);
                if(rowViews != null && labels != null) {
                    // One label hides the info view, as for key 3, which shows only
                    // title_sms_sender; two labels fill both texts.
                    if(labels.length == 1) {
                        ((TextView)rowViews[0]).setText(labels[0]);
                        ((TextView)rowViews[1]).setVisibility(View.GONE);
                    } else
                    if(labels.length == 2) {
                        ((TextView)rowViews[0]).setText(labels[0]);
                        ((TextView)rowViews[1]).setText(labels[1]);
                    }
                    // The checkbox is read whatever the label count; a null third view skips both
                    // state and listener setup.
                    CheckBox checkbox = (CheckBox)rowViews[2];
                    int itemKey = itemKeys[row];
                    if(checkbox != null) {
                        // Each key reads its own stored int; every key defaults to 0 except
                        // smsDesktopKey, which defaults to 1.
                        int state;
                        if(itemKey == 1) {
                            state = prefs.getInt(AppConstants.voiceSmsOpenKey, 0);
                            // driver mode turns the sms switch off
                            if(prefs.getInt(AppConstants.driveModeKey, 0) == 1)
                                state = 0;
                        } else
                        if(itemKey == 2)
                            state = prefs.getInt(AppConstants.smsDesktopKey, 1);
                        else
                        if(itemKey == 3)
                            state = prefs.getInt(AppConstants.voiceSmsSenderKey, 0);
                        else
                        if(itemKey == 4)
                            state = prefs.getInt(AppConstants.voiceSmsContentKey, 0);
                        else
                        if(itemKey == 6)
                            state = prefs.getInt(AppConstants.silentKey, 0);
                        else
                        if(itemKey == 7)
                            state = prefs.getInt(AppConstants.smsSendAddTailKey, 0);
                        else
                        if(itemKey == 8)
                            state = prefs.getInt(AppConstants.confirmInputSmsRemindKey, 0);
                        else
                            state = 0;
                        // The look is set from the stored value before the listener is attached;
                        // SmsToggleClickListener gets this row's key and checkbox.
                        setCheckStyle(checkbox, state);
                        checkbox.setOnClickListener(new SmsToggleClickListener(this, itemKey, checkbox));
                    }
                }
            } else
            if(itemKeys[row] == 9) {
                // Key 9 is a picker row: a title view and a value view that shows the current
                // entry of sms_format_type.
                View pickerViews[] = findPickerRowViews(itemRows[row]);
                if(pickerViews != null && labels != null) {
                    ((TextView)pickerViews[0]).setText(labels[0]);
                    String items[] = getResources().getStringArray(R.array.sms_format_type);
                    int itemCount = items.length;
                    if(itemCount > 0) {
                        int selected = prefs.getInt(AppConstants.voiceSmsFormatKey, 2);
                        // The stored index is shown only when it lies inside the array. With three
                        // entries, index 2 shows items[2], while 3 or more leaves the value view
                        // untouched.
                        if(selected < itemCount)
                            ((TextView)pickerViews[1]).setText(items[selected]);
                    }
                }
            } else
            if(itemKeys[row] == 5) {
                // Works like key 9 but reads sms_format_num and voiceSmsCountKey, defaulting to
                // index 0, the same index onClick preselects.
                View pickerViews[] = findPickerRowViews(itemRows[row]);
                if(pickerViews != null && labels != null) {
                    ((TextView)pickerViews[0]).setText(labels[0]);
                    String items[] = getResources().getStringArray(R.array.sms_format_num);
                    int itemCount = items.length;
                    if(itemCount > 0) {
                        int selected = prefs.getInt(AppConstants.voiceSmsCountKey, 0);
                        if(selected < itemCount)
                            ((TextView)pickerViews[1]).setText(items[selected]);
                    }
                }
            } else
            {
                TextView textview = findRowText(itemRows[row]);
                if(textview != null && labels != null && labels.length == 1)
                    textview.setText(labels[0]);
            }
        }

        // Starting from i = 0, registers this activity on all nine rows so taps reach onClick.
        for(; i < itemRows.length; i++)
            itemRows[i].setOnClickListener(this);
    }
}
