/*
 * Builds one of five settings screens, chosen by the "classify" intent extra: 0 is the main
 * settings, 2 is auto dial, 5 is help, 9 is voice and TTS, and 16 is the detail list, which is
 * also the default when the extra is missing. onCreate loads the matching layout and fills the
 * rows array in the same order as the matching id table. populateRows then asks getTextIdsFor for
 * each row's strings and binds checkboxes or picker values from SharedPreferences. bindRowClicks
 * sends every row tap to onClick, which opens choice dialogs, other activities or FloatService
 * intents. Contact upload runs from startContactUpload through showDialog(0), where
 * onPrepareDialog starts ContactSyncThread, and showAlert reports the result.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.common.ProviderFactory;
import com.telbevex.carmodel.service.FloatService;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

/**
 * Holds one invariant across the class: rows[i] is the view for the id at position i of the id
 * table for the current classifyType. getTextIdsFor, populateRows and bindCheckBox all rely on
 * that pairing, so reordering a table or the findViewById calls in onCreate must be done together.
 */
public class DetailSettingsActivity extends Activity implements View.OnClickListener {
    /**
     * Ids for the main screen (classify 0), in row order. For example, id 17 sits at index 2, so
     * it pairs with rows[2], the setting_float_switch view. Id 23 sits at index 14, but
     * bindSettingRow addresses its row by the fixed index 13 instead.
     */
    private static final int[] settingIdsMain = { 1, 2, 17, 18, 20, 21, 25, 32, 24, 34, 16, 22, 5, 23, 36 };
    /**
     * Ids for the voice screen (classify 9). Id 2 at index 1 is the engine picker that
     * applyTtsEngine updates through rows[1]. Indexes 2 and 3 (ids 3 and 4) are the voice and
     * volume rows that setExtraRowsVisible shows or hides.
     */
    private static final int[] settingIdsTts = { 1, 2, 3, 4, 6, 8, 35 };
    /**
     * Ids for the detail screen (classify 16), one for each of the six detail rows found in
     * onCreate.
     */
    private static final int[] settingIdsDetail = { 1, 2, 3, 4, 5, 6 };
    /**
     * Single id for the auto dial screen (classify 2), bound as a checkbox row.
     */
    private static final int[] settingIdsSingle = { 1 };
    /**
     * Ids for the help screen (classify 5), both plain title rows that open help activities.
     */
    private static final int[] settingIdsHelp = { 1, 2 };

    static SettingsTag settingsTag;
    static SettingsTagAlt settingsTagAlt;

    /**
     * Starts at -1 and is replaced in onCreate from the intent extra. Every screen-specific branch
     * in this class tests this value, so -1 or an unknown value matches none of them.
     */
    int classifyType = -1;
    /**
     * Upload only proceeds when this is non-null and not equal to ""; otherwise startContactUpload
     * shows a toast instead.
     */
    String contactData;
    /**
     * Spinner dialog built for managed dialog id 1 in onCreateDialog.
     */
    ProgressDialog loadingDialog;
    /**
     * Used as the progress bar maximum each time dialog 0 is prepared; it starts at -1.
     */
    int maxProgress = -1;
    /**
     * String resource shown by showAlert when the result is a failure.
     */
    int messageResId;
    /**
     * Created in onCreate, so it is bound to the looper of the thread running onCreate, which is
     * the UI thread.
     */
    Handler mainHandler;
    Runnable refreshTask;

    private MMImageButton actionButton;
    private FinishClickListener actionListener;
    private View extraDivider;
    private View extraRow;
    private MMImageButton secondaryButton;
    private TextView titleView;

    /**
     * Sized in onCreate to the length of the active id table, so each index matches a table
     * position.
     */
    LinearLayout[] rows = null;
    /**
     * Opened in onCreate with mode 0 (private). Several paths reopen it if it is null before
     * reading.
     */
    protected SharedPreferences prefs = null;
    /**
     * Editor shared by every write in this class. Each put is followed by commit(), which writes
     * synchronously.
     */
    protected SharedPreferences.Editor prefsEditor;
    /**
     * Horizontal progress dialog for managed dialog id 0, rebuilt by onCreateDialog.
     */
    ProgressDialog progressDialog;
    /**
     * Assigned a new ProgressHandler each time startContactUpload accepts non-empty contact data.
     */
    Handler workHandler;

    /**
     * Builds both runnables around this activity. Field initializers further down, such as
     * pollIntervalMs = 200 and seekValue = 0, run before this body.
     */
    public DetailSettingsActivity() {
        loadTask = new SettingsRefreshRunnable(this);
        refreshTask = new SettingsUpdateRunnable(this);
    }

    static void readSettingsTagAlt() {
        if (settingsTagAlt != null) {
            SettingsTagAlt tag = settingsTagAlt;
        }
    }

    static void readSettingsTag() {
        if (settingsTag != null) {
            SettingsTag tag = settingsTag;
        }
    }

    /**
     * Static entry point for showAlert(false), so a caller holding the activity can trigger the
     * failure alert without access to the private method.
     */
    static void showFailureAlert(DetailSettingsActivity activity) {
        activity.showAlert(false);
    }

    /**
     * Static entry point for showAlert(true), which shows the contact update result message and
     * sets dialogShown.
     */
    static void showSuccessAlert(DetailSettingsActivity activity) {
        activity.showAlert(true);
    }

    // Applies the chosen TTS engine: toggles the engine specific rows and shows the engine name
    static void applyTtsEngine(DetailSettingsActivity activity, int engineType) {
        // Visibility is updated before the label. For example, engineType 3 makes the voice and
        // volume rows visible, and views[1] then shows strings[3] when tts_engine_list has at
        // least four entries; otherwise the label keeps its old text.
        activity.setExtraRowsVisible(engineType);
        // rows[1] is the tts_engine_setting row on the voice screen. In the picker layout,
        // views[1] is its string_of_engine value text.
        View[] views = findPickerRowViews(activity.rows[1]);
        if (views != null && views.length > 0) {
            String[] strings = activity.getResources().getStringArray(R.array.tts_engine_list);
            int length = strings.length;
            if (length > 0 && engineType < length) {
                ((TextView) views[1]).setText(strings[engineType]);
            }
        }
    }

    /**
     * Static bridge to the private sendFloatOperation, passing the operation name and a 0 or 1
     * value through unchanged.
     */
    static void applyFloatOperation(DetailSettingsActivity activity, String operation, int value) {
        activity.sendFloatOperation(operation, value);
    }

    static void startContactUpload(DetailSettingsActivity activity) {
        // Both null and "" count as empty, and in that case only the contact_empty toast is shown.
        if (activity.contactData != null && !activity.contactData.equals("")) {
            // A fresh handler is created for each accepted upload, before the dialog whose
            // onPrepareDialog starts the sync thread.
            activity.workHandler = new ProgressHandler(activity);
            // The dialog is skipped while the activity is finishing, so it is never attached to a
            // window that is closing.
            if (!activity.isFinishing()) {
                activity.showDialog(0);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.contact_empty), 5000).show();
        }
    }

    /**
     * Writes value to autoConnectKey when value is 1, or when both value and mode are 0; any other
     * combination writes nothing. For example, wifi 0 with net 1 leaves the key untouched, while
     * wifi 0 with net 0 stores 0.
     */
    private void saveSettingFlag(int value, int mode) {
        if (1 == value) {
            this.prefsEditor.putInt(AppConstants.autoConnectKey, value).commit();
        } else if (value == 0 && mode == 0) {
            this.prefsEditor.putInt(AppConstants.autoConnectKey, value).commit();
        }
    }

    /**
     * Preselects the entry stored under key, defaulting to 0, and hands the old index, the key,
     * the type code and the array id to SettingsChoiceClickListener. The cancel button has a null
     * listener, so it only dismisses the dialog.
     */
    private void showChoiceDialog(AlertDialog.Builder builder, String key, int titleResId, int arrayResId, int type) {
        // Reopens the same preference file as onCreate in case the field was cleared.
        if (this.prefs == null) {
            this.prefs = DetailSettingsActivity.this.getSharedPreferences(AppConstants.settingsKey, 0);
        }

        int index = this.prefs.getInt(key, 0);
        builder.setTitle(titleResId);
        builder.setSingleChoiceItems(arrayResId, index, new SettingsChoiceClickListener(this, index, key, type, arrayResId));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Only 0 and 1 change the drawable: 0 gives the default box and 1 gives the checked box. A
     * null checkbox or any other value returns with the current look unchanged.
     */
    protected static void setCheckStyle(CheckBox paramCheckBox, int paramInt) {
        if ((paramCheckBox == null) || ((paramInt != 0) && (1 != paramInt))) {
            return;
        }

        if (0 == paramInt) {
            paramCheckBox.setButtonDrawable(R.drawable.checkbox1_default);
        } else {
            paramCheckBox.setButtonDrawable(R.drawable.checkbox1_on_holo_dark);
        }
    }

    private void sendFloatOperation(String operation, int value) {
        // Only 0 and 1 are forwarded; any other value returns before an intent is built.
        if (value != 0 && value != 1) {
            return;
        }

        // open_floating is always sent to FloatService, with the operation under "operating" and
        // the 0 or 1 under "action_value".
        if ("open_floating".equals(operation)) {
            Intent localIntent = new Intent();
            localIntent.setClass(this, FloatService.class);
            localIntent.putExtra("operating", "open_floating");
            localIntent.putExtra("action_value", value);
            startService(localIntent);
        } else if ("only_desktop_display".equals(operation) && CommonUtil2.isFloatingEnabled()) {
            Intent localIntent = new Intent();
            localIntent.setClass(this, FloatService.class);
            localIntent.putExtra("operating", "only_desktop_display");
            localIntent.putExtra("action_value", value);
            startService(localIntent);
        }
    }

    /**
     * Arguments are the preference key, the string array resource, a fixed row index and the text
     * ids. The row comes from the explicit index rather than the loop position. For example, text
     * size uses 13 (setting_eleven) even though id 23 sits at table index 14.
     */
    private void bindSettingRow(String paramString, int paramInt1, int paramInt2, int[] paramArrayOfInt) {
        View[] localObject = findPickerRowViews(this.rows[paramInt2]);
        if ((localObject == null) || (paramArrayOfInt == null)) {
            return;
        }

        // textIds[0] is the title. The caller must pass at least one id; only a null array is
        // guarded.
        TextView tv = (TextView) localObject[0];
        tv.setText(paramArrayOfInt[0]);
        String[] arrayOfString = getResources().getStringArray(paramInt1);
        // paramInt1 is reused, first for the array length and then for the stored index, because
        // the array id is no longer needed after the fetch.
        paramInt1 = arrayOfString.length;
        if (paramInt1 > 0) {
            paramInt1 = this.prefs.getInt(paramString, 0);
            // A stored index past the end of the array leaves the value text as it was. For
            // example, a stored 2 with a three-entry array shows the third entry, while a stored 5
            // changes nothing.
            if (paramInt1 < arrayOfString.length) {
                TextView valueView = (TextView) localObject[1];
                valueView.setText(arrayOfString[paramInt1]);
            }
        }
    }

    /**
     * Returns title, tip text and checkbox, in that order, for a checkbox style row, or null for a
     * null row. Callers cast views[2] to CheckBox.
     */
    protected static View[] findRowViews(View row) {
        return row == null ? null : new View[] {
            row.findViewById(R.id.setting_title),
            row.findViewById(R.id.setting_value_if_check),
            row.findViewById(R.id.setting_checkbox) };
    }

    /**
     * Looks up the single title text of a plain row; a null row gives null.
     */
    protected static TextView findRowText(View row) {
        return row == null ? null : (TextView)row.findViewById(R.id.setting_title_text);
    }

    private void setExtraRowsVisible(int engineType) {
        // 8 and 0 are View.GONE and View.VISIBLE. Only engine types 3 and 4 show the extra rows;
        // every other value hides them.
        int visible = 8;
        if (engineType == 3 || engineType == 4) {
            visible = 0;
        }
        // rows[2] and rows[3] are the voice and volume rows, and extraRow and extraDivider exist
        // only on the voice screen. That makes this method valid only when classifyType is 9.
        this.rows[2].setVisibility(visible);
        this.rows[3].setVisibility(visible);
        this.extraRow.setVisibility(visible);
        this.extraDivider.setVisibility(visible);
    }

    /**
     * Scans the active table for id, and the switch returns one string id (title) or two (title
     * and tip). populateRows treats a length of 2 as a checkbox row and a length of 1 as a plain
     * row. An id missing from the table, or an unknown classifyType, returns null. For example,
     * classify 0 with id 25 returns {shake_threshold}.
     */
    private int[] getTextIdsFor(int id) {
        int[] textIds = null;

        // Main screen entries. Ids 5, 16, 18, 22, 23 and 25 return one string; the other ids in
        // the main table return two.
        if (this.classifyType == 0) {
            int length = settingIdsMain.length;
            for (int i = 0; i < length; i++) {
                if (id == settingIdsMain[i]) {
                    switch (settingIdsMain[i]) {
                        case 1: {
                            return new int[]{R.string.auto_listen, R.string.auto_listen_tip};
                        }
                        case 2: {
                            return new int[]{R.string.shake, R.string.shake_tip};
                        }
                        case 5: {
                            return new int[]{R.string.float_icon_size};
                        }
                        case 16: {
                            return new int[]{R.string.remote_privacy};
                        }
                        case 17: {
                            return new int[]{R.string.float_switch_features, R.string.float_switch_features_tips};
                        }
                        case 18: {
                            return new int[]{R.string.float_icon_size_set};
                        }
                        case 20: {
                            return new int[]{R.string.wifi_control_name, R.string.wifi_control_name_tip};
                        }
                        case 21: {
                            return new int[]{R.string.net_control_name, R.string.net_control_name_tip};
                        }
                        case 22: {
                            return new int[]{R.string.blacklist};
                        }
                        case 23: {
                            return new int[]{R.string.text_size};
                        }
                        case 24: {
                            return new int[]{R.string.voice_tip_open, R.string.voice_tip_open_tip};
                        }
                        case 25: {
                            return new int[]{R.string.shake_threshold};
                        }
                        case 32: {
                            return new int[]{R.string.automatic_chat, R.string.automatic_chat_tip};
                        }
                        case 34: {
                            return new int[]{R.string.bluetooth_voice_open, R.string.bluetooth_voice_open_tip};
                        }
                        case 36: {
                            return new int[]{R.string.headset_name, R.string.headset_name_tip};
                        }
                        default:
                            return textIds;
                    }
                }
            }
        }
        // Voice screen entries, each with a single title id.
        if (this.classifyType == 9) {
            int length = settingIdsTts.length;
            for (int i = 0; i < length; i++) {
                if (id == settingIdsTts[i]) {
                    switch (settingIdsTts[i]) {
                        case 1: {
                            return new int[]{R.string.take_effect_tts};
                        }
                        case 2: {
                            return new int[]{R.string.tts_engine_setting_title};
                        }
                        case 3: {
                            return new int[]{R.string.tts_engine_voice};
                        }
                        case 4: {
                            return new int[]{R.string.tts_engine_volume};
                        }
                        case 6: {
                            return new int[]{R.string.voice_engine};
                        }
                        case 7: {
                            return new int[]{R.string.snow_rain_model_name, R.string.snow_rain_model_tip};
                        }
                        case 8: {
                            return new int[]{R.string.wakeup_type};
                        }
                        case 35: {
                            return new int[]{R.string.discern_accelerated};
                        }
                        default:
                            return textIds;
                    }
                }
            }
        }
        // Detail screen entries, each with a single title id.
        if (this.classifyType == 16) {
            int length = settingIdsDetail.length;
            for (int i = 0; i < length; i++) {
                if (id == settingIdsDetail[i]) {
                    switch (settingIdsDetail[i]) {
                        case 1: {
                            return new int[]{R.string.phone_detail};
                        }
                        case 2: {
                            return new int[]{R.string.message_detail};
                        }
                        case 3: {
                            return new int[]{R.string.navigation_detail};
                        }
                        case 4: {
                            return new int[]{R.string.music_detail};
                        }
                        case 5: {
                            return new int[]{R.string.memo_detail};
                        }
                        case 6: {
                            return new int[]{R.string.network_detail};
                        }
                        default:
                            return textIds;
                    }
                }
            }
        }
        // Auto dial screen entry: title and tip for the checkbox row.
        if (this.classifyType == 2) {
            int length = settingIdsSingle.length;
            for (int i = 0; i < length; i++) {
                if (id == settingIdsSingle[i]) {
                    switch (settingIdsSingle[i]) {
                        case 1: {
                            return new int[]{R.string.auto_setting_name, R.string.auto_setting_name_tip};
                        }
                        default:
                            return textIds;
                    }
                }
            }
        }
        // Help screen entries, each with a single title id.
        if (this.classifyType == 5) {
            int length = settingIdsHelp.length;
            for (int i = 0; i < length; i++) {
                if (id == settingIdsHelp[i]) {
                    switch (settingIdsHelp[i]) {
                        case 1: {
                            return new int[]{R.string.cmd_listen};
                        }
                        case 2: {
                            return new int[]{R.string.help_kuaishconline};
                        }
                        default:
                            return textIds;
                    }
                }
            }
        }
        return textIds;
    }

    /**
     * Returns title, value text and arrow for a picker style row, or null for a null row. views[1]
     * is where the chosen option's name is shown.
     */
    protected static View[] findPickerRowViews(View row) {
        return row == null ? null : new View[] {
            row.findViewById(R.id.setting_title_text),
            row.findViewById(R.id.string_of_engine),
            row.findViewById(R.id.setting_title_arrow) };
    }

    /**
     * Fills every row for the active screen. The loop index i is both the table position and the
     * rows index, and the branch depends on the id at that position. A classifyType with no branch
     * leaves all rows unfilled.
     */
    private void populateRows() {
        if (this.classifyType == 0) {
            for (int i = 0; i < settingIdsMain.length; i++) {
                int[] textIds = getTextIdsFor(settingIdsMain[i]);
                // Checkbox rows. They need two text ids and a non-null checkbox, and their state
                // comes from bindCheckBox.
                if (settingIdsMain[i] == 1 || settingIdsMain[i] == 2 || settingIdsMain[i] == 9
                        || settingIdsMain[i] == 17 || settingIdsMain[i] == 19 || settingIdsMain[i] == 20
                        || settingIdsMain[i] == 21 || settingIdsMain[i] == 32 || settingIdsMain[i] == 24
                        || settingIdsMain[i] == 34 || settingIdsMain[i] == 36) {
                    View[] views = findRowViews(this.rows[i]);
                    if (views != null && textIds != null && textIds.length == 2) {
                        ((TextView)views[0]).setText(textIds[0]);
                        ((TextView)views[1]).setText(textIds[1]);
                        bindCheckBox((CheckBox)views[2], settingIdsMain[i]);
                    }
                } else if (settingIdsMain[i] == 25) {
                    // Shake threshold picker. The stored index defaults to 0 and is shown only
                    // when it lies inside shake_threshold_list.
                    View[] views = findPickerRowViews(this.rows[i]);
                    if (views != null && textIds != null) {
                        ((TextView)views[0]).setText(textIds[0]);
                        String[] strings = getResources().getStringArray(R.array.shake_threshold_list);
                        int length = strings.length;
                        if (length > 0) {
                            int value = this.prefs.getInt(AppConstants.shakeThresholdKey, 0);
                            if (value < strings.length) {
                                ((TextView)views[1]).setText(strings[value]);
                            }
                        }
                    }
                } else if (settingIdsMain[i] == 23) {
                    // Text size picker on fixed row 13 (setting_eleven).
                    bindSettingRow(AppConstants.textSizeSelectKey, R.array.text_size_list, 13, textIds);
                } else if (settingIdsMain[i] == 18) {
                    // Desktop display picker on row 3. Its stored value, defaulting to 1, is also
                    // pushed to FloatService each time the screen is built, subject to the
                    // floating check in sendFloatOperation.
                    bindSettingRow("only_desktop_display", R.array.float_switch_features_list, 3, textIds);
                    sendFloatOperation("only_desktop_display", this.prefs.getInt("only_desktop_display", 1));
                } else if (settingIdsMain[i] == 5) {
                    // Float icon size picker on fixed row 12 (setting_three), stored under the key
                    // exactly as written.
                    bindSettingRow("FL0AT_1C0N_SIZE_S1GN", R.array.float_size_list, 12, textIds);
                } else {
                    // Any other main id is treated as a plain row and only gets a title when
                    // exactly one text id came back.
                    TextView tv = findRowText(this.rows[i]);
                    if (tv != null && textIds != null && textIds.length == 1) {
                        tv.setText(textIds[0]);
                    }
                }
            }
        } else if (this.classifyType == 2) {
            // Auto dial screen: its one row is a checkbox row backed by autoDialKey.
            for (int i = 0; i < settingIdsSingle.length; i++) {
                int[] textIds = getTextIdsFor(settingIdsSingle[i]);
                if (settingIdsSingle[i] == 1) {
                    View[] views = findRowViews(this.rows[i]);
                    if (views != null && textIds != null && textIds.length == 2) {
                        ((TextView)views[0]).setText(textIds[0]);
                        ((TextView)views[1]).setText(textIds[1]);
                        bindCheckBox((CheckBox)views[2], settingIdsSingle[i]);
                    }
                }
            }
        } else if (this.classifyType == 5) {
            // Help screen: both rows are plain title rows.
            for (int i = 0; i < settingIdsHelp.length; i++) {
                int[] textIds = getTextIdsFor(settingIdsHelp[i]);
                TextView tv = findRowText(this.rows[i]);
                if (tv != null && textIds != null && textIds.length == 1) {
                    tv.setText(textIds[0]);
                }
            }
        } else if (this.classifyType == 9) {
            // Voice screen: pickers use bindSettingRow with row indexes 4, 5 and 6, which match
            // table positions, while the engine row is bound inline.
            for (int i = 0; i < settingIdsTts.length; i++) {
                int[] textIds = getTextIdsFor(settingIdsTts[i]);
                if (settingIdsTts[i] == 7) {
                    View[] views = findRowViews(this.rows[i]);
                    if (views != null && textIds != null && textIds.length == 2) {
                        ((TextView)views[0]).setText(textIds[0]);
                        ((TextView)views[1]).setText(textIds[1]);
                        bindCheckBox((CheckBox)views[2], settingIdsTts[i]);
                    }
                } else if (settingIdsTts[i] == 6) { // voice engine 语音识别引擎
                    // Recognition engine picker on row 4 (voice_engine_setting).
                    bindSettingRow(AppConstants.newVoiceRecogEngineKey, R.array.new_voice_recog_engine_list, 4, textIds);
                } else if (settingIdsTts[i] == 8) { // wakeup type
                    // Wakeup type picker on row 5 (setting_twelve).
                    bindSettingRow(AppConstants.wakeupTypeKey, R.array.wakeup_type_list, 5, textIds);
                } else if (settingIdsTts[i] == 2) { // tts engine setting 语音合成引擎选择
                    // The engine picker also decides whether the voice and volume rows are
                    // visible.
                    View[] views = findPickerRowViews(this.rows[i]);
                    if (views != null && textIds != null) {
                        ((TextView)views[0]).setText(textIds[0]);
                        String[] strings = getResources().getStringArray(R.array.tts_engine_list);
                        int length = strings.length;
                        if (length > 0) {
                            int value = this.prefs.getInt(TtsConstants.ttsEngineKey, 0);
                            // Visibility is applied before the range check, so a stored engine
                            // past the list end still hides or shows the extra rows.
                            setExtraRowsVisible(value);
                            if (value < strings.length) {
                                ((TextView)views[1]).setText(strings[value]);
                            }
                        }
                    }
                } else if (settingIdsTts[i] == 35) { // discern accelerated 是否开启识别加速
                    // Recognition acceleration picker on row 6 (discern_accelerated_setting).
                    bindSettingRow(AppConstants.discernAcceleratedKey, R.array.discern_accelerated_list, 6, textIds);
                } else {
                    TextView tv = findRowText(this.rows[i]);
                    if (tv != null && textIds != null && textIds.length == 1) {
                        tv.setText(textIds[0]);
                    }
                }
            }
        } else if (this.classifyType == 16) {
            // Detail screen: all six rows are plain title rows.
            for (int i = 0; i < settingIdsDetail.length; i++) {
                int[] textIds = getTextIdsFor(settingIdsDetail[i]);
                TextView tv = findRowText(this.rows[i]);
                if (tv != null && textIds != null && textIds.length == 1) {
                    tv.setText(textIds[0]);
                }
            }
        }
    }

    /**
     * Stores the same value under both key and altKey, each with its own commit, and then restyles
     * the checkbox found inside view. A null view writes nothing.
     */
    protected final void saveCheckState( View view, String key, String altKey, int value) {
        if (view != null) {
            this.prefsEditor.putInt(key, value).commit();
            this.prefsEditor.putInt(altKey, value).commit();
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.setting_checkbox);
            setCheckStyle(checkBox, value);
        }
    }

    /**
     * Chooses the preference key from the screen and the id. open_floating and voiceTipOpenKey
     * default to 1, so they show as checked before they are first stored; the rest default to 0.
     * An id with no matching key is styled as 0.
     */
    private void bindCheckBox(CheckBox view, int id) {
        if (view == null) {
            return;
        }
        int value = 0;
        if (this.classifyType == 0) {
            if (id == 1) {
                String key = AppConstants.autoRecoKey;
                value = this.prefs.getInt(key, 0);
            }
            if (id == 2) {
                String key = AppConstants.shakeKey;
                value = this.prefs.getInt(key, 0);
            }
            if (id == 17) {
                String key = "open_floating";
                value = this.prefs.getInt(key, 1);
            }
            if (id == 20) {
                String key = AppConstants.wifiControlKey;
                value = this.prefs.getInt(key, 0);
            }
            if (id == 21) {
                String key = AppConstants.netControlKey;
                value = this.prefs.getInt(key, 0);
            }
            if (id == 32) {
                String key = AppConstants.automaticChatKey;
                value = this.prefs.getInt(key, 0);
            }
            if (id == 34) {
                String key = AppConstants.bluetoothVoiceOpenKey;
                value = this.prefs.getInt(key, 0);
            }
            if (id == 24) {
                String key = AppConstants.voiceTipOpenKey;
                value = this.prefs.getInt(key, 1);
            }
            if (id == 36) {
                String key = AppConstants.headsetKey;
                value = this.prefs.getInt(key, 0);
            }
        } else if (this.classifyType == 2 && id == 1) {
            String key = AppConstants.autoDialKey;
            value = this.prefs.getInt(key, 0);
        }

        setCheckStyle(view, value);
        // Each checkbox gets its own listener that carries the row id and the checkbox.
        view.setOnClickListener(new SettingsToggleClickListener(this, id, view));
    }

    /**
     * Sends taps on every row to onClick. Each entry in rows must be non-null here.
     */
    private void bindRowClicks() {
        for (int i = 0; i < this.rows.length; i++) {
            this.rows[i].setOnClickListener(this);
        }
    }

    /**
     * Success shows contact_upd_result and sets dialogShown; failure shows messageResId. The alert
     * cannot be dismissed by back and closes only through the confirm button's
     * SettingsCloseClickListener.
     */
    private void showAlert(boolean success) {
        int message;
        if (success) {
            message = R.string.contact_upd_result;
            this.dialogShown = true;
            if (CommonUtil2.isAdSwitchOn(this)) {
                ProviderFactory.createProvider();
                int interval = this.pollIntervalMs;
            }
        } else {
            message = this.messageResId;
        }

        // No alert is built while the activity is finishing.
        if (!isFinishing()) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
            localBuilder.setMessage(message).setCancelable(false).setTitle(R.string.sys_tips)
                    .setNegativeButton(R.string.confirm, new SettingsCloseClickListener(this));
            localBuilder.create().show();
        }
    }

    /**
     * Dispatches on classifyType and then on the clicked row's id. One builder is created for each
     * click and used by whichever branch shows a dialog. Any exception is caught and logged with
     * its stack trace through AnalyticsFactory, so a failing branch does not crash the screen.
     */
    public void onClick(View view) {
        try {
            Intent localIntent;
            int viewId = view.getId();
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
            if (this.classifyType == 0) {
                // auto user voice
                if (viewId == R.id.setting_one) {
                    String key = AppConstants.autoRecoKey;
                }
                // shake mode change
                if (viewId == R.id.setting_two) {
                    String key = AppConstants.shakeKey;
                }
                // wifi control
                if (viewId == R.id.setting_five) {
                    String key = AppConstants.wifiControlKey;
                    // The wifi flag is passed as the value and the net flag as the mode. Stored
                    // wifi 1 writes 1 to autoConnectKey; wifi 0 writes 0 only when net is also 0.
                    int wifi = this.prefs.getInt(key, 0);
                    int net = this.prefs.getInt(AppConstants.netControlKey, 0);
                    saveSettingFlag(wifi, net);
                }
                // net control
                if (viewId == R.id.setting_six) {
                    String key = AppConstants.netControlKey;
                    // Mirror of the wifi branch with the roles swapped: net is the value and wifi
                    // is the mode.
                    int wifi = this.prefs.getInt(AppConstants.wifiControlKey, 0);
                    int net = this.prefs.getInt(key, 0);
                    saveSettingFlag(net, wifi);
                }
                // text size select
                if (viewId == R.id.setting_eleven) {
                    String key = AppConstants.textSizeSelectKey;
                    // Type code 6 is passed on to the choice listener along with the key.
                    showChoiceDialog(localBuilder, key, R.string.text_size_select, R.array.text_size_list, 6);
                }
                // shake threshold
                if (viewId == R.id.setting_four) {
                    String key = AppConstants.shakeThresholdKey;
                    showChoiceDialog(localBuilder, key, R.string.shake_threshold_select, R.array.shake_threshold_list, 6);
                }
                // auto chat
                if (viewId == R.id.setting_nine) {
                    String key = AppConstants.automaticChatKey;
                }
                // voice tip open
                if (viewId == R.id.setting_eight) {
                    String key = AppConstants.voiceTipOpenKey;
                }
                // bluetooth voice open
                if (viewId == R.id.setting_ten) {
                    String key = AppConstants.bluetoothVoiceOpenKey;
                }
                // black list
                if (viewId == R.id.setting_thiteen) {
                    // The blacklist and not-disturb rows open their own activities without
                    // touching preferences.
                    localIntent = new Intent(this, BlackListMainActivity.class);
                    startActivity(localIntent);
                }
                // not disturb
                if (viewId == R.id.setting_tewelve) {
                    localIntent = new Intent(this, NotDisturbActivity.class);
                    startActivity(localIntent);
                }
                // float size
                if (viewId == R.id.setting_three) {
                    String key = "FL0AT_1C0N_SIZE_S1GN";
                    // Float icon size uses type code 12 in the choice listener.
                    showChoiceDialog(localBuilder, key, R.string.float_icon_size_select, R.array.float_size_list, 12);
                }
            } else if (this.classifyType == 2) { // auto setting
                if (viewId == R.id.setting_one) {
                    String key = AppConstants.autoDialKey;
                }
            } else if (this.classifyType == 5) { // help
                if (viewId == R.id.setting_one) { // cmd listen
                    localIntent = new Intent(this, HelpCmdActivity.class);
                    startActivity(localIntent);
                }
                if (viewId == R.id.setting_two) { // online help
                    localIntent = new Intent(this, HelpActivity.class);
                    startActivity(localIntent);
                }
            } else if (this.classifyType == 9) { // voice settings
                if (viewId == R.id.take_effect_tts_setting) { // take effect voice
                    localIntent = new Intent(this, SettingNameActivity.class);
                    startActivity(localIntent);
                }
                if (viewId == R.id.tts_engine_setting) { // tts engine setting
                    if (this.prefs == null) {
                        this.prefs = DetailSettingsActivity.this.getSharedPreferences(AppConstants.settingsKey, 0);
                    }
                    // The stored engine, defaulting to 0, is both the preselected item and the old
                    // type given to TtsEngineClickListener.
                    int type = this.prefs.getInt(TtsConstants.ttsEngineKey, 0);
                    localBuilder.setTitle(R.string.tts_engine_select);
                    localBuilder.setSingleChoiceItems(R.array.tts_engine_list, type, new TtsEngineClickListener(this, type));
                    localBuilder.setNegativeButton(R.string.cancel, null);
                    localBuilder.create().show();
                }
                if (viewId == R.id.tts_engine_voice_setting) { // tts engine voice
                    if (this.prefs == null) {
                        this.prefs = DetailSettingsActivity.this.getSharedPreferences(AppConstants.settingsKey, 0);
                    }
                    int type = this.prefs.getInt(TtsConstants.ttsEngineKey, 0);
                    // Engines 0 to 2 get the unsupported toast. Engine 3 shows the
                    // voice_ifly_person_list picker, preselected from voiceIflyPersonKey. Engine 4
                    // opens an external TTS service's config screen. Any other value does nothing.
                    switch (type)
                    {
                        case 1:
                        case 2:
                        case 0:
                            CommonUtil2.showToast(this, getString(R.string.tts_engine_unsupport));
                            break;
                        case 3:
                            int engine = this.prefs.getInt(AppConstants.voiceIflyPersonKey, 0);
                            localBuilder.setTitle(R.string.tts_engine_voice_list);
                            localBuilder.setSingleChoiceItems(R.array.voice_ifly_person_list, engine, new PreferenceSaveClickListener(this));
                            localBuilder.create().show();
                            break;
                        case 4:
                            // The package is checked before launching the explicit component,
                            // because startActivity on a missing package would throw instead of
                            // showing the toast.
                            if (TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.quararex.tts.service")) {
                                localIntent = new Intent();
                                localIntent.setClassName("com.quararex.tts.service", "com.quararex.tts.config.TtsConfig");
                                startActivity(localIntent);
                            } else {
                                CommonUtil2.showToast(this, getString(R.string.tts_engine_unsupport));
                            }
                            break;
                        default:
                            break;
                    }
                }
                if (viewId == R.id.tts_engine_volume_setting) { // tts engine volume
                    if (this.prefs == null) {
                        this.prefs = DetailSettingsActivity.this.getSharedPreferences(AppConstants.settingsKey, 0);
                    }
                    // Engines 0 to 2 get the unsupported toast. Engine 3 opens a slider dialog.
                    // Engine 4 opens the external config screen when its package is installed.
                    int type = this.prefs.getInt(TtsConstants.ttsEngineKey, 0);
                    switch (type)
                    {
                        case 1:
                        case 2:
                            CommonUtil2.showToast(this, getString(R.string.tts_engine_unsupport));
                            break;
                        case 0:
                            AppManager.getInstance();
                            AppManager.getInstalledAppsJson();
                            CommonUtil2.showToast(this, getString(R.string.tts_engine_unsupport));
                            break;
                        case 3:
                            if (this.prefs == null) {
                                this.prefs = DetailSettingsActivity.this.getSharedPreferences(AppConstants.settingsKey, 0);
                            }
                            // A stored 0 is treated as unset and shown as 68. For example, a
                            // stored 0 puts the bar and label at 68, while a stored 40 shows 40.
                            // The value is kept in the seekValue field.
                            this.seekValue = this.prefs.getInt(AppConstants.voiceIflySpeedKey, 0);
                            View layout = getLayoutInflater().inflate(R.layout.tts_demo, null);
                            SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekbar01);
                            TextView textView = (TextView) layout.findViewById(R.id.textview01);
                            if (this.seekValue == 0) {
                                seekBar.setProgress(68);
                                textView.setText("68");
                            } else {
                                seekBar.setProgress(this.seekValue);
                                textView.setText("" + this.seekValue);
                            }
                            // The label text view is handed to the seek listener; the OK button
                            // goes to SaveProgressClickListener and cancel just dismisses.
                            seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, textView));
                            localBuilder.setTitle(R.string.tts_volume);
                            localBuilder.setView(layout);
                            localBuilder.setPositiveButton(R.string.dialog_ok, new SaveProgressClickListener(this));
                            localBuilder.setNegativeButton(R.string.dialog_cancel, null);
                            localBuilder.create().show();
                            break;
                        case 4:
                            if (TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.quararex.tts.service")) {
                                localIntent = new Intent();
                                localIntent.setClassName("com.quararex.tts.service", "com.quararex.tts.config.TtsConfig");
                                startActivity(localIntent);
                            } else {
                                CommonUtil2.showToast(this, getString(R.string.tts_engine_unsupport));
                            }
                            break;
                        default:
                            break;
                    }
                }
                // voice recognition engines
                if (viewId == R.id.voice_engine_setting) {
                    String key = AppConstants.newVoiceRecogEngineKey;
                    // The recognition engine choice uses type code 4 in the choice listener.
                    showChoiceDialog(localBuilder, key, R.string.voice_engine_select, R.array.new_voice_recog_engine_list, 4);
                }
                // wake up type
                if (viewId == R.id.setting_twelve) {
                    String key = AppConstants.wakeupTypeKey;
                    // Wakeup type uses type code 5.
                    showChoiceDialog(localBuilder, key, R.string.wakeup_type_select, R.array.wakeup_type_list, 5);
                }
                // discern accelerated
                if (viewId == R.id.discern_accelerated_setting) {
                    String key = AppConstants.discernAcceleratedKey;
                    // Recognition acceleration uses type code 6.
                    showChoiceDialog(localBuilder, key, R.string.discern_accelerated_select, R.array.discern_accelerated_list, 6);
                }
            } else if (this.classifyType == 16) {
                // Each detail row opens its matching detail activity; the search row goes to
                // DetailSearchActivity.
                if (viewId == R.id.detail_phone) { // phone detail
                    localIntent = new Intent(this, DetailPhoneActivity.class);
                    startActivity(localIntent);
                }
                if (viewId == R.id.detail_sms) { // message detail
                    localIntent = new Intent(this, DetailSmsActivity.class);
                    startActivity(localIntent);
                }
                if (viewId == R.id.detail_map) { // navigation detail
                    localIntent = new Intent(this, DetailMapActivity.class);
                    startActivity(localIntent);
                }
                if (viewId == R.id.detail_music) { // music detail
                    localIntent = new Intent(this, DetailMusicActivity.class);
                    startActivity(localIntent);
                }
                if (viewId == R.id.detail_memo) { // memo detail
                    localIntent = new Intent(this, DetailMemoAvtivity.class);
                    startActivity(localIntent);
                }
                if (viewId == R.id.detail_search) { // search detail
                    localIntent = new Intent(this, DetailSearchActivity.class);
                    startActivity(localIntent);
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "DetailSettingsActivity",
                    CommonUtil2.stackTraceToString(e));
        }
    }

    /**
     * Order matters here: preferences and the editor must exist before populateRows reads them,
     * the layout must be set before findViewById, and rows must be filled before populateRows and
     * bindRowClicks.
     */
    protected void onCreate(Bundle savedInstanceState) {
        int resId = -1;

        super.onCreate(savedInstanceState);

        // A missing extra gives 16, so the detail screen is the fallback.
        this.classifyType = getIntent().getIntExtra("classify", 16);
        this.prefs = getSharedPreferences(AppConstants.settingsKey, 0);
        this.prefsEditor = this.prefs.edit();
        this.mainHandler = new Handler();

        if (this.classifyType == 0) {
            setContentView(R.layout.settings);
            resId = R.string.settings;
        } else if (this.classifyType == 2) {
            setContentView(R.layout.auto_setting_name);
            resId = R.string.detail_auto_setting;
        } else if (this.classifyType == 5) {
            setContentView(R.layout.help_main);
            resId = R.string.app_help;
        } else if (this.classifyType == 9) {
            setContentView(R.layout.voice_setting);
            resId = R.string.voice_setting_title;
        } else if (this.classifyType == 16) { // detail
            setContentView(R.layout.detail_settings);
            // The detail screen reuses the app_help title string.
            resId = R.string.app_help;
        } else {
            // An unknown classify value asks the activity to finish.
            finish();
        }

        // Each findViewById here must follow the order of the matching id table, because
        // populateRows and onClick depend on that pairing.
        if (this.classifyType == 0) {
            this.rows = new LinearLayout[settingIdsMain.length];
            this.rows[0] = (LinearLayout) findViewById(R.id.setting_one);
            this.rows[1] = (LinearLayout) findViewById(R.id.setting_two);
            this.rows[2] = (LinearLayout) findViewById(R.id.setting_float_switch);
            this.rows[3] = (LinearLayout) findViewById(R.id.setting_desktop_display);
            this.rows[4] = (LinearLayout) findViewById(R.id.setting_five);
            this.rows[5] = (LinearLayout) findViewById(R.id.setting_six);
            this.rows[6] = (LinearLayout) findViewById(R.id.setting_four);
            this.rows[7] = (LinearLayout) findViewById(R.id.setting_nine);
            this.rows[8] = (LinearLayout) findViewById(R.id.setting_eight);
            this.rows[9] = (LinearLayout) findViewById(R.id.setting_ten);
            this.rows[10] = (LinearLayout) findViewById(R.id.setting_thiteen);
            this.rows[11] = (LinearLayout) findViewById(R.id.setting_tewelve);
            this.rows[12] = (LinearLayout) findViewById(R.id.setting_three);
            this.rows[13] = (LinearLayout) findViewById(R.id.setting_eleven);
            this.rows[14] = (LinearLayout) findViewById(R.id.setting_headset);
        } else if (this.classifyType == 9) {
            this.rows = new LinearLayout[settingIdsTts.length];
            this.rows[0] = (LinearLayout) findViewById(R.id.take_effect_tts_setting);
            this.rows[1] = (LinearLayout) findViewById(R.id.tts_engine_setting);
            this.rows[2] = (LinearLayout) findViewById(R.id.tts_engine_voice_setting);
            this.rows[3] = (LinearLayout) findViewById(R.id.tts_engine_volume_setting);
            this.rows[4] = (LinearLayout) findViewById(R.id.voice_engine_setting);
            this.rows[5] = (LinearLayout) findViewById(R.id.setting_twelve);
            this.rows[6] = (LinearLayout) findViewById(R.id.discern_accelerated_setting);
            // These two views are toggled together with rows[2] and rows[3] by
            // setExtraRowsVisible; they are assigned only on the voice screen.
            this.extraRow = findViewById(R.id.tts_engine_divider);
            this.extraDivider = findViewById(R.id.setting_seven);
        } else if (this.classifyType == 16) {
            this.rows = new LinearLayout[settingIdsDetail.length];
            this.rows[0] = (LinearLayout) findViewById(R.id.detail_phone);
            this.rows[1] = (LinearLayout) findViewById(R.id.detail_sms);
            this.rows[2] = (LinearLayout) findViewById(R.id.detail_map);
            this.rows[3] = (LinearLayout) findViewById(R.id.detail_music);
            this.rows[4] = (LinearLayout) findViewById(R.id.detail_memo);
            this.rows[5] = (LinearLayout) findViewById(R.id.detail_search);
        } else if (this.classifyType == 2) {
            this.rows = new LinearLayout[settingIdsSingle.length];
            this.rows[0] = (LinearLayout) findViewById(R.id.setting_one);
        } else if (this.classifyType == 5) {
            this.rows = new LinearLayout[settingIdsHelp.length];
            this.rows[0] = (LinearLayout) findViewById(R.id.setting_one);
            this.rows[1] = (LinearLayout) findViewById(R.id.setting_two);
        }

        // Rows get their text and state first, and then their click routing.
        populateRows();
        bindRowClicks();

        this.actionButton = (MMImageButton) findViewById(R.id.btn_confirm);
        this.secondaryButton = (MMImageButton) findViewById(R.id.btn_delet_note);
        this.titleView = (TextView) findViewById(R.id.title_view);

        // Both title buttons start hidden; the action button is then shown again with the finish
        // background, while the secondary button stays hidden.
        this.secondaryButton.setVisibility(View.INVISIBLE);
        this.actionButton.setVisibility(View.INVISIBLE);
        this.titleView.setText(resId);

        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setBackgroundResource(R.drawable.title_finish_selector);
        this.actionButton.setDefaultText();

        // The listener is kept in a field as well as being set on the button.
        this.actionListener = new FinishClickListener(this);
        this.actionButton.setOnClickListener(this.actionListener);
    }

    final int stateIdle = 0;
    final int stateActive = 1;
    final int stateDone = 0;
    /**
     * Set to true by showAlert when the result is a success.
     */
    boolean dialogShown = false;
    int pollIntervalMs = 200;
    /**
     * Starting slider value read from voiceIflySpeedKey, where 0 means nothing was stored.
     */
    int seekValue = 0;
    Runnable loadTask;

    /**
     * Called by the managed dialog mechanism the first time each id is shown. Id 0 is a horizontal
     * bar (style 1) that can be cancelled and has a cancel button; id 1 is a spinner (style 0)
     * that cannot be cancelled and shows server_request. Any other id gives null.
     */
    public Dialog onCreateDialog(int id) {
        Dialog localObject = null;
        switch (id) {
            case 0:
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setProgressStyle(1);
                this.progressDialog.setTitle(R.string.contact_upd);
                this.progressDialog.setButton(getString(R.string.cancel), new SettingsCancelClickListener(this));
                this.progressDialog.setCancelable(true);
                localObject = this.progressDialog;
                return localObject;
            case 1:
                String str = getString(R.string.server_request);
                this.loadingDialog = new ProgressDialog(this);
                this.loadingDialog.setMessage(str);
                this.loadingDialog.setProgressStyle(0);
                this.loadingDialog.setCancelable(false);
                localObject = this.loadingDialog;
                return localObject;
            default:
                return null;
        }

    }

    /**
     * Runs on every showDialog, unlike onCreateDialog, so each show starts a new worker thread:
     * ContactSyncThread for id 0 and ServerRequestThread for id 1.
     */
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                // maxProgress is re-applied on each show, and the dismiss listener is replaced
                // each time.
                this.progressDialog.setMax(this.maxProgress);
                this.progressDialog.setOnDismissListener(new SettingsDialogDismissListener(this));
                // Resets the reused dialog's bar to zero by stepping back the current amount; for
                // example, progress 37 becomes incrementProgressBy(-37), giving 0.
                this.progressDialog.incrementProgressBy(-this.progressDialog.getProgress());
                new ContactSyncThread(this).start();
                return;
            case 1:
                new ServerRequestThread(this).start();
                return;
            default:
                return;
        }
    }
}
