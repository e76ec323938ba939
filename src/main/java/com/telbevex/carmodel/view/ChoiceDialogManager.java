package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;

/**
 * Choice dialog manager.
 * 
 */
public final class ChoiceDialogManager {
    /** Member variables. */
    private static ChoiceDialogManager instance = null;
    /**
     * Lock object used while creating the singleton.
     */
    private static Object lock = new Object();
    
    SharedPreferences preferences = null;
    SelectionListener callback = null;
    
    private ChoiceDialogManager() { }
    /**
     * Double-checked creation. Because instance is not volatile, another thread may see it only
     * partly built.
     */
    public static ChoiceDialogManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ChoiceDialogManager();
                }
            }
        }
        return instance;
    }
    /**
     * 获取item中的控件。
     * @param item 对应的item view
     * @return item中的控件数组
     */
    protected static View[] findDialogViews(View item) {
        // A null item yields null, which callers must check.
        if (item == null) {
            return null;
        }
        View desc = item.findViewById(R.id.setting_item_desc);
        View title = item.findViewById(R.id.string_of_engine);
        View value = item.findViewById(R.id.setting_item_value);
        // Order is desc, title, value; ChoiceClickListener writes to index 1, the row's value
        // that the page fills (string_of_engine).
        return new View[] { desc, title, value };
    }
    
    /**
     * 显示选择项对话框.
     *
     * @param context 由上下文对象构造Builder
     * @param prefKey 对应配置对象
     * @param title   标题
     * @param items   item title array
     * @param itemView 对应的item view
     */
    public final void showChoiceDialog(Context context, String prefKey, String title,
            String[] items, View itemView) {
        int newIndex;
        this.callback = null;
        AlertBuilder choiceDialogBuilder = new AlertBuilder(context);
        
        // Preferences are loaded lazily and then reused by the listeners.
        if (preferences == null) {
            preferences = context.getSharedPreferences(AppConstants.settingsKey,
                    Context.MODE_PRIVATE);
        }
        // 获取配置对应选项
        if (prefKey == null) {
            // 1000 serves as an index beyond the items, so no entry starts selected.
            newIndex = 1000;
        } else {
            // A missing key defaults to the first item.
            newIndex = preferences.getInt(prefKey, 0);
        }

        choiceDialogBuilder.setMessage(title);
        choiceDialogBuilder.setSingleChoiceItems(items, newIndex,
                new ChoiceClickListener(this, newIndex, prefKey, itemView, items));
        
        ThemedDialog choiceDialog = choiceDialogBuilder.create();
        choiceDialog.setCanceledOnTouchOutside(true);
        choiceDialog.show();
    }
    
    /**
     * 带参数回调对话框.
     *
     * @param context 由上下文对象构造Builder
     * @param prefKey 对应配置对象
     * @param title   标题
     * @param items   列表项
     * @param itemView  回调控件参数
     * @param callback  回调函数
     */
    public final void showChoiceDialogWithCallback(Context context, String prefKey, String title,
            String[] items, View itemView, SelectionListener callback) {
        // The callback is stored on the shared singleton and cleared after one selection. A second
        // dialog replaces the first one's callback.
        showChoiceDialog(context, prefKey, title, items, itemView);
        this.callback = callback;
    }
    /**
     * 显示列表对话框
     * @param context 上下文用于构造Builder
     * @param title  对话框标题
     * @param items  列表项
     * @param callback 回调函数
     */
    public final void showListDialog(Context context, String title,
            String[] items, SelectionListener callback) {
        this.callback = callback;
        AlertBuilder choiceDialogBuilder = new AlertBuilder(context);
        
        if (preferences == null) {
            preferences = context.getSharedPreferences(AppConstants.settingsKey,
                    Context.MODE_PRIVATE);
        }
        choiceDialogBuilder.setMessage(title);
        // No item starts selected, and choices are not saved to preferences.
        choiceDialogBuilder.setSingleChoiceItems(items, 1000,
                new ListChoiceClickListener(this, items));
        choiceDialogBuilder.checkable = true;
        
        ThemedDialog choiceDialog = choiceDialogBuilder.create();
        choiceDialog.setCanceledOnTouchOutside(true);
        choiceDialog.show();
    }
    
}
