package com.telbevex.carmodel.view.memo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.telbevex.carmodel.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 类说明：备忘录日历类，可前后翻页。
 */
public class CalendarActivity extends Activity implements android.view.GestureDetector.OnGestureListener {
	
    /**
     * Created in onCreate. onTouchEvent sends every touch to it, so it must exist before any touch
     * arrives.
     */
    GestureDetector gestureDetector = null;      //手势识别

    CalendarAdapter calendarAdapter = null;      //日历gridView片段操作类

    private CalendarGridView calendarGrid = null;//日历gridView
    
	/**
	 * These offsets are static, so a page turn survives the activity being recreated and is shared
	 * by every instance. Every adapter rebuild reads yearOffset again.
	 */
	private static int yearOffset = 0;           //翻页差量

	private static int monthOffset = 0;
	
    private TextView titleView = null;           //标题：日历时间
    
    private int currentYear = 0;                 //当前年份
    
    private int currentMonth = 0;                //当前月份
    
    private int currentDay = 0;                  //当前日

    /**
     * Holds the date in "yyyy-M-d" form, with no zero padding, for example "2024-3-7". The three
     * fields below are split out of it.
     */
    private String todayString = "";             //存放当前系统时间

    /**
     * Set at the end of onCreate, because onCreate has already built the adapter. Without it the
     * first onResume would build the same page a second time.
     */
    private boolean skipNextResume = false;      //创建后首次onResume不刷新

	public CalendarActivity() {
        // The date is read once, when the activity is constructed. A page left open past midnight
        // keeps the old "today".
        Date now = new Date();                   // 初始化
        
        // 当前时间
        todayString = new SimpleDateFormat("yyyy-M-d").format(now);
        
        // 分别取出当前的时间和日期
        currentYear = Integer.parseInt(todayString.split("-")[0]);
        
        currentMonth = Integer.parseInt(todayString.split("-")[1]); 
        
        currentDay = Integer.parseInt(todayString.split("-")[2]);
        
    }

    /**
     * <p>方法说明：打开指定日期的备忘录界面，年月日均需大于0</p>
     */
    static void openMemoDate(CalendarActivity activity, int year, int month, int day) {
        // The memo date screen opens only when all three values are positive. A cell with no date,
        // for example a padding cell with 0, does nothing.
        if (year > 0 && month > 0 && day > 0) {
            Intent intent = new Intent();
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            intent.putExtra("day", day);
            intent.setClass(activity, MemoDateActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();        
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        /**
         * <p>方法说明：创建后的第一次onResume不需要刷新日历页面</p>
         */
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // onResume rebuilds the adapter so that edits made in the memo screens show up when the
        // user returns. The null check covers an onResume that runs with no grid set up.
        if (calendarGrid != null) {
        	
        	getResources();
        	calendarAdapter =new CalendarAdapter(this,
        			CalendarActivity.yearOffset, currentYear, currentMonth,currentDay);
       
        	calendarGrid.setAdapter(calendarAdapter);
        
        	updateTitle();             //更新头部标题
        }
    }

    /**
     * <p>方法说明：更新头部标题</p>
     */
    private void updateTitle() {
        StringBuffer data = new StringBuffer();
        data.append(calendarAdapter.getSelectedYear()).append("年").append(
        		calendarAdapter.getSelectedMonth()).append("月");
        titleView.setText(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.easy_memo_calendar_main);
        
        // The activity itself is the gesture listener. onFling below is the only callback that
        // does anything.
        gestureDetector = new GestureDetector(this);      //构造手势识别器
        
        calendarGrid = (CalendarGridView) findViewById(R.id.easy_memo_calendar);
        
        calendarGrid.setNumColumns(7);                      //设置列数
        
        calendarGrid.setGravity(Gravity.CENTER_VERTICAL);   //组件垂直居中
        
        calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));     //设置选中的背景为透明色
        
        // The 1px gaps between cells let the grid background show through as grid lines.
        calendarGrid.setVerticalSpacing(1);                 // 列与列之间的距离
        
        calendarGrid.setHorizontalSpacing(1);               // 行与行之间的距离

        // Swipes over the grid go to CalendarTouchListener, because the grid consumes the touch
        // before the activity's onTouchEvent can see it.
        calendarGrid.setOnTouchListener(new CalendarTouchListener(this));

        calendarGrid.setOnItemClickListener(new CalendarItemClickListener(this));

        getResources();
        calendarAdapter = new CalendarAdapter(this, 
        		CalendarActivity.yearOffset, currentYear,currentMonth,currentDay);
        
        calendarGrid.setAdapter(calendarAdapter);
        
        titleView = (TextView) findViewById(R.id.calendarTitle);
        
        updateTitle();
        
        // This must be the last step, so that only the next onResume is skipped.
        skipNextResume = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * A horizontal drag of more than 120px turns the page. Right-to-left increases the offset, and
     * left-to-right decreases it. The offset is handed to CalendarAdapter, which applies it. Any
     * shorter drag is not consumed.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int flag = 120;
        if (e1.getX() - e2.getX() > flag) {
        	CalendarActivity.yearOffset++;

            getResources();
            calendarAdapter = new CalendarAdapter(this, CalendarActivity.yearOffset,
            		currentYear, currentMonth,currentDay);
            calendarGrid.setAdapter(calendarAdapter);
            updateTitle();
            return true;
        } else if (e1.getX() - e2.getX() < -flag) {
        	CalendarActivity.yearOffset--;

            getResources();
            calendarAdapter = new CalendarAdapter(this, CalendarActivity.yearOffset,
            		currentYear, currentMonth,currentDay);
            calendarGrid.setAdapter(calendarAdapter);
            updateTitle();
            return true;
        }
        return false;
    }

    public void onLongPress(MotionEvent e) {       
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
