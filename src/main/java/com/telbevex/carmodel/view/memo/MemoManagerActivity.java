/*
 * A TabActivity with two tabs: "recent_memo" hosts RecentMemoActivity and "more_memo" hosts
 * CalendarActivity. Each tab's indicator is inflated from tab_bottom with an icon and a label.
 * onTabChanged swaps the icons so the selected tab shows its focus drawable and the other shows
 * its plain one.
 */
package com.telbevex.carmodel.view.memo;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telbevex.carmodel.R;

public class MemoManagerActivity extends TabActivity
    implements android.widget.TabHost.OnTabChangeListener
{

    private TabHost tabHost;
    private TabWidget tabWidget;
    private LayoutInflater inflater;

    public MemoManagerActivity()
    {
        tabHost = null;
        tabWidget = null;
        inflater = null;
    }

    private View createTabIndicator(int i, String s)
    {
        // Inflated with no parent; the TabWidget supplies layout params when the indicator is
        // added.
        View view = inflater.inflate(R.layout.tab_bottom, null);
        ImageView imageview = (ImageView)view.findViewById(R.id.tab_img);
        TextView textview = (TextView)view.findViewById(R.id.tab_name);
        imageview.setImageResource(i);
        textview.setText(s);
        return view;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.tab_layout);
        inflater = LayoutInflater.from(this);
        tabHost = getTabHost();
        tabWidget = tabHost.getTabWidget();
        android.widget.TabHost.TabSpec tabspec = tabHost.newTabSpec("recent_memo").setIndicator(createTabIndicator(R.drawable.tab_recent, getString(R.string.recent_memo))).setContent(new Intent(this, RecentMemoActivity.class));
        tabHost.addTab(tabspec);
        android.widget.TabHost.TabSpec tabspec1 = tabHost.newTabSpec("more_memo").setIndicator(createTabIndicator(R.drawable.tab_more, getString(R.string.more_memo))).setContent(new Intent(this, CalendarActivity.class));
        tabHost.addTab(tabspec1);
        // Set before the listener is attached, so the initial selection fires no onTabChanged, and
        // the first tab keeps the plain tab_recent icon until the tab changes.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(this);
    }

    public void onTabChanged(String s)
    {
        if ("recent_memo".equals(s))
        {
            // Relies on the widget's children being LinearLayouts in insertion order: index 0 is
            // "recent_memo" and index 1 is "more_memo".
            ImageView imageview = (ImageView)((LinearLayout)tabWidget.getChildAt(0)).findViewById(R.id.tab_img);
            Resources resources = getResources();
            imageview.setImageDrawable(resources.getDrawable(R.drawable.tab_recent_focus));
            imageview = (ImageView)((LinearLayout)tabWidget.getChildAt(1)).findViewById(R.id.tab_img);
            Resources resources1 = getResources();
            imageview.setImageDrawable(resources1.getDrawable(R.drawable.tab_more));
        } else
        if ("more_memo".equals(s))
        {
            ImageView imageview1 = (ImageView)((LinearLayout)tabWidget.getChildAt(0)).findViewById(R.id.tab_img);
            Resources resources2 = getResources();
            // Selecting the second tab sets the focus drawable on the second tab only.
            imageview1.setImageDrawable(resources2.getDrawable(R.drawable.tab_recent));
            ImageView imageview2 = (ImageView)((LinearLayout)tabWidget.getChildAt(1)).findViewById(R.id.tab_img);
            Resources resources3 = getResources();
            imageview2.setImageDrawable(resources3.getDrawable(R.drawable.tab_more_focus));
        }
    }
}
