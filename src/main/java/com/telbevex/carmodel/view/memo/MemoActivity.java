/*
 * Lists every memo from MemoDatabase and offers a popup menu for creating new ones. On each
 * onStart, buildMemoItems turns the loaded memos into a flat list of MemoHolder entries: the
 * repeating ones come first, then the rest sorted by time, and an entry tagged 1 opens each group
 * ahead of its entries tagged 2. That list, with the database, is handed to MemoAdapter.
 * toggleMenu opens or closes a PopupWindow whose four items go to onClick, and each starts
 * EditMemoActivity with a reminder from CommonUtil2.buildReminder.
 */
package com.telbevex.carmodel.view.memo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.FinishClickListener;
import com.telbevex.carmodel.view.adapter.MemoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MemoActivity extends Activity implements View.OnClickListener, View.OnTouchListener
{

    private ImageView homeButton = null;
    private TextView titleText = null;
    private ExtendedListView listView = null;
    private FinishClickListener clickListener;
    /**
     * Flat list of MemoHolder entries shared with the adapter; onStart replaces it before every
     * rebuild because buildMemoItems only appends.
     */
    private LinkedList memoItems = null;
    private MemoDatabase memoDatabase = null;
    private List memos = null;
     private TextView emptyText;
    private Map memoMap = new HashMap();
    private boolean loaded = false;
    MemoAdapter adapter;
    private RelativeLayout listContainer;
    private PopupWindow popupMenu;
    private View popupView;
    private LinearLayout menuItemFirst = null;
    private LinearLayout menuItemSecond = null;
    private LinearLayout menuItemThird = null;
    private LinearLayout menuItemNew = null;
    private RelativeLayout buttonWrapper;
    private RelativeLayout addButton;
	ImageView toggleImage;
	boolean menuOpen;
    /**
     * Filled by buildMemoItems: memos whose repeatType is non-zero go to datedMemos, and those
     * with 0 go to undatedMemos.
     */
    List datedMemos = null;
    List undatedMemos = null;
    

    /**
     * Requires memoItems to be non-null and empty, which onStart ensures. A null memos leaves both
     * lists empty and adds nothing.
     */
    private void buildMemoItems()
    {
        LinkedList list = new LinkedList();
        datedMemos = new ArrayList();
        undatedMemos = new ArrayList();
        if (memos != null)
        {
            MemoItem item;
            for (Iterator iterator = memos.iterator(); iterator.hasNext(); ((item.repeatType == 0 ? undatedMemos : datedMemos)).add(item))
                item = (MemoItem)iterator.next();

            boolean flag = true;
            MemoHolder holder1;
            // All memos in datedMemos form a single group in database order: the first gets a
            // tag-1 entry plus a tag-2 entry, and each later one gets only a tag-2 entry.
            for (Iterator iterator1 = datedMemos.iterator(); iterator1.hasNext(); memoItems.add(holder1))
            {
                MemoItem memoitem1 = (MemoItem)iterator1.next();
                if (flag)
                {
                    MemoHolder holder = new MemoHolder();
                    holder.memoId = 1;
                    holder.memo = memoitem1;
                    holder1 = new MemoHolder();
                    holder1.memoId = 2;
                    holder1.memo = memoitem1;
                    memoItems.add(holder);
                    flag = false;
                } else
                {
                    holder1 = new MemoHolder();
                    holder1.memoId = 2;
                    holder1.memo = memoitem1;
                }
            }

            // insert the remaining memos into list ordered by their date and time
            for (Iterator iterator2 = undatedMemos.iterator(); iterator2.hasNext();)
            {
                MemoItem memoitem2 = (MemoItem)iterator2.next();
                boolean flag1 = false;
                if (list.size() > 0)
                {
                    int l2 = 0;
                    do
                    {
                        if (l2 >= list.size())
                            break;
                        // Sort key is year followed by the DateUtils.padZero parts for month, day,
                        // hour and minute, parsed as a long. Numeric order matches time order as
                        // long as each padded part has a fixed width.
                        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(memoitem2.year))).append(com.telbevex.carmodel.util.DateUtils.padZero(memoitem2.month)).append(com.telbevex.carmodel.util.DateUtils.padZero(memoitem2.day)).append(com.telbevex.carmodel.util.DateUtils.padZero(memoitem2.hour)).append(com.telbevex.carmodel.util.DateUtils.padZero(memoitem2.minute));
                        StringBuilder stringbuilder1 = (new StringBuilder(String.valueOf(((MemoItem)list.get(l2)).year))).append(com.telbevex.carmodel.util.DateUtils.padZero(((MemoItem)list.get(l2)).month)).append(com.telbevex.carmodel.util.DateUtils.padZero(((MemoItem)list.get(l2)).day)).append(com.telbevex.carmodel.util.DateUtils.padZero(((MemoItem)list.get(l2)).hour)).append(com.telbevex.carmodel.util.DateUtils.padZero(((MemoItem)list.get(l2)).minute));
                        String s = stringbuilder.toString();
                        String s1 = stringbuilder1.toString();
                        long l3 = Long.parseLong(s);
                        long l4 = Long.parseLong(s1);
                        if (l3 < l4)
                        {
                            long l5 = Long.parseLong(s);
                            long l6 = Long.parseLong(s1);
                            if (l5 < l6)
                            {
                                // Inserted before the first memo with a strictly later key, so
                                // memos with equal keys keep their input order. When none is
                                // later, the memo is appended below.
                                list.add(l2, memoitem2);
                                flag1 = true;
                                break;
                            }
                        }
                        l2++;
                    } while (true);
                    if (!flag1)
                        list.add(memoitem2);
                } else
                {
                    list.add(memoitem2);
                }
            }

            // i is the count of entries from the repeating group, so the date search below starts
            // at that group's last entry.
            int i = memoItems.size();
            for (Iterator iterator3 = list.iterator(); iterator3.hasNext();)
            {
                MemoItem memoitem = (MemoItem)iterator3.next();
                if (memoItems.size() > 0)
                {
                    boolean flag2 = true;
                    // Starting at i - 1 lets a sorted memo that shares a date with the last
                    // repeating memo join that group. For example, with [1:A, 2:A, 2:B] the scan
                    // starts at 2:B. When there are no repeating entries, k is clamped to 0.
                    int k = i - 1;
                    if (k < 0)
                        k = 0;
                    // Only tag-2 entries are compared by formatDateOnly. The sorted list keeps
                    // same-date memos adjacent, so one match means the group already exists.
                    for (int l = k; l < memoItems.size(); l++)
                        if (((MemoHolder)memoItems.get(l)).memoId != 1 && com.telbevex.carmodel.util.DateUtils.formatDateOnly(((MemoHolder)memoItems.get(l)).memo).equals(com.telbevex.carmodel.util.DateUtils.formatDateOnly(memoitem)))
                            flag2 = false;

                    if (flag2)
                    {
                        MemoHolder holder2 = new MemoHolder();
                        holder2.memoId = 1;
                        holder2.memo = memoitem;
                        MemoHolder holder3 = new MemoHolder();
                        holder3.memoId = 2;
                        holder3.memo = memoitem;
                        memoItems.add(holder2);
                        memoItems.add(holder3);
                    } else
                    {
                        MemoHolder holder4 = new MemoHolder();
                        holder4.memoId = 2;
                        holder4.memo = memoitem;
                        memoItems.add(holder4);
                    }
                } else
                {
                    // The first memo with nothing before it always opens a new group.
                    MemoHolder holder5 = new MemoHolder();
                    holder5.memoId = 1;
                    holder5.memo = memoitem;
                    MemoHolder holder6 = new MemoHolder();
                    holder6.memoId = 2;
                    holder6.memo = memoitem;
                    memoItems.add(holder5);
                    memoItems.add(holder6);
                }
            }

        }
    }
    /**
     * The popup menu was dismissed (for example by a touch outside it): the toggle is closed again,
     * so the next tap opens the menu.
     */
    final void initToggle() {
        menuOpen = false;
    }

    /**
     * 菜单设置
     */
    public final void toggleMenu() {
    	
    	// Opening rotates the toggle image from 0 to -315 (duration argument 300) and shows the
    	// menu; closing just dismisses it.
    	if (!menuOpen) {



    	
    		
                    Animation startRotation = AnimationHelper.createRotateAnimation(0, -315, 300);
                    toggleImage.startAnimation(startRotation);
                    
                    
                    RelativeLayout ctnr = addButton;

                    WindowManager wm = (WindowManager) MemoActivity.this.getSystemService(Context.WINDOW_SERVICE);
                    // The popup and its four item views are created once, on the first open, and
                    // then reused. The popup spans the display width and wraps its content height.
                    if (popupMenu == null) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
          

                        popupView = inflater.inflate(R.layout.tonotify_pop_window, null, false);
                        popupMenu = new PopupWindow(popupView, wm.getDefaultDisplay().getWidth(),
                                LayoutParams.WRAP_CONTENT);
                        
                        View v = popupView;
                        menuItemFirst = (LinearLayout) v.findViewById(R.id.tonotify_first_percent_item);
                        menuItemSecond = (LinearLayout) v.findViewById(R.id.tonotify_second_percent_item);
                        menuItemThird = (LinearLayout) v.findViewById(R.id.tonotify_third_percent_item);
                        menuItemNew = (LinearLayout) v.findViewById(R.id.tonotify_new_item);
                    }
                    popupMenu.setFocusable(true); // 设置PopupWindow可获得焦点
                    popupMenu.setOutsideTouchable(true); // 设置PopupWindow可触摸补充区域   
                    // PopupWindow dismisses on an outside touch only when it has a background, so
                    // an empty BitmapDrawable is set.
                    popupMenu.setBackgroundDrawable(new BitmapDrawable());

                    // Drops down from addButton with no offset.
                    popupMenu.showAsDropDown(ctnr, 0, 0);

                    menuItemFirst.setOnClickListener(this);
                    menuItemSecond.setOnClickListener(this);
                    menuItemThird.setOnClickListener(this);
                    menuItemNew.setOnClickListener(this);

                 // The dismiss listener calls back into this activity so the toggle state follows
                 // the popup closing.
                 popupMenu.setOnDismissListener(new MemoPopupDismissListener(this));
            } else {
                if (null != popupMenu) {
                    popupMenu.dismiss();
                }
            }
            menuOpen = !menuOpen;
        }

    public void onClick(View v)
    {
        
        // Each of the four known ids passes a different argument to CommonUtil2.buildReminder and
        // opens EditMemoActivity with the result as the "memo_entity" extra. Any other id does
        // nothing.
        switch (v.getId())
        {
        case 2131231300: 
        	MemoItem re_item_First = CommonUtil2.buildReminder(1,this);
        	Intent firstIntent = new Intent();  
        	firstIntent.putExtra("memo_entity", re_item_First);
    		firstIntent.setClass(this, EditMemoActivity.class);
    		MemoActivity.this.startActivity(firstIntent);
        	break;
        case 2131231302: 
        	MemoItem re_item_Second = CommonUtil2.buildReminder(2,this);
        	Intent SecondIntent = new Intent();  
        	SecondIntent.putExtra("memo_entity", re_item_Second);
        	SecondIntent.setClass(this, EditMemoActivity.class);
    		MemoActivity.this.startActivity(SecondIntent);
    		break;
        case 2131231303: 
        	MemoItem re_item_Third = CommonUtil2.buildReminder(3,this);
        	Intent ThirdIntent = new Intent();  
        	ThirdIntent.putExtra("memo_entity", re_item_Third);
        	ThirdIntent.setClass(this, EditMemoActivity.class);
    		MemoActivity.this.startActivity(ThirdIntent);
    		break;
        	
        case 2131231299:
            MemoItem re_item_New = CommonUtil2.buildReminder(0,this);
        	Intent newMenuIntent = new Intent();
        	newMenuIntent.putExtra("memo_entity", re_item_New);
        	newMenuIntent.setClass(this, EditMemoActivity.class);
        	MemoActivity.this.startActivity(newMenuIntent);
            break;
        	
        default:
            break;
        }

    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.memo_layout);
        AnimationHelper.initOffsets(this);
        System.out.println(" findViewById(R.id.composer_buttons_wrapper);=="+findViewById(R.id.composer_buttons_wrapper));

        buttonWrapper = (RelativeLayout) findViewById(R.id.composer_buttons_wrapper);
        addButton = (RelativeLayout) findViewById(R.id.nativtedatamsg_composer_button);
        toggleImage = (ImageView) findViewById(R.id.nativtedatamsg_composer_button_image);
       
        // addButton clicks go to MemoReloadClickListener, and every child of the button wrapper
        // gets its own MemoDebugClickListener.
        addButton.setOnClickListener(new MemoReloadClickListener(this));

        for (int i = 0; i < buttonWrapper.getChildCount(); i++) {
            View v = buttonWrapper.getChildAt(i);
            v.setOnClickListener(new MemoDebugClickListener(this));
        }

        
        Animation startRotation = AnimationHelper.createRotateAnimation(0, 360, 200);
        addButton.startAnimation(startRotation);
        
        listView = (ExtendedListView)findViewById(R.id.memo_list);
        emptyText = (TextView) findViewById(R.id.memo_empty);
        
        // The touch listener only logs and returns false, so touches on the wrapper still reach
        // its children.
        findViewById(R.id.composer_buttons_wrapper).setOnTouchListener(this);
        homeButton = (ImageView)findViewById(2131231323);
        // Visibility 0 is View.VISIBLE.
        homeButton.setVisibility(0);
        titleText = (TextView)findViewById(R.id.main_title_text);
        listContainer = (RelativeLayout)MemoActivity.this.findViewById(R.id.memo_listwrapper);
        titleText.setText(getString(R.string.memo));
        clickListener = new FinishClickListener(MemoActivity.this);
        homeButton.setOnClickListener(clickListener);

        // A transparent cache color hint stops ListView from filling its background with a solid
        // color while scrolling.
        listView.setCacheColorHint(0);
    }

    protected void onStart() {
        super.onStart();
        // Rebuilt on every start so changes made in EditMemoActivity appear on return. A fresh
        // list is needed because buildMemoItems only appends.
        memoItems = new LinkedList();
        if (getIntent() != null) {
            memoDatabase = new MemoDatabase(this);
            memos = memoDatabase.getAllMemos();
            buildMemoItems();
            loaded = true;
        }

        adapter = new MemoAdapter(this, memoItems, memoDatabase);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyText);
        // With no entries, the list and its container are hidden and only the empty text shows.
        if (memoItems.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }
    }

	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("ontouch...................");
		// Returning false leaves the touch unconsumed.
		return false;
	}

}
