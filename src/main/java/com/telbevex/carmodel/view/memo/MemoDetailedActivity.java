/*
 * A read-only detail screen for one memo passed as the serialized "memo_entity" extra. It shows a
 * type label, the date and time formatted by DateUtils, and the memo's content. The back button
 * finishes the activity through FinishClickListener.
 */
package com.telbevex.carmodel.view.memo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.view.FinishClickListener;
import com.telbevex.carmodel.view.MMImageButton;

public class MemoDetailedActivity extends Activity
{

    private MMImageButton backButton = null;
    private MMImageButton rightButton = null;
    private TextView titleText = null;
    private FinishClickListener clickListener = null;
    private TextView typeText = null;
    private TextView dateText = null;
    private TextView timeText = null;
    private TextView contentText = null;
    private MemoItem memo = null;

    public MemoDetailedActivity()
    {
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.memo_detailed_layout);
        backButton = (MMImageButton)findViewById(2131231325);
        rightButton = (MMImageButton)findViewById(R.id.title_btn_right);
        titleText = (TextView)findViewById(R.id.main_title_text);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the right button is removed and the
        // back button is shown.
        rightButton.setVisibility(8);
        backButton.setVisibility(4);
        titleText.setText(R.string.memodetailinfo);
        backButton.setVisibility(0);
        backButton.setBackgroundResource(R.drawable.main_top_back);
        backButton.setDefaultText();
        clickListener = new FinishClickListener(this);
        backButton.setOnClickListener(clickListener);
        typeText = (TextView)findViewById(R.id.memo_type);
        dateText = (TextView)findViewById(R.id.detailed_memo_date);
        timeText = (TextView)findViewById(R.id.memo_time);
        contentText = (TextView)findViewById(R.id.memo_content);
        Intent intent = getIntent();
        if (intent != null)
        {
            // A missing extra yields null, and the text views keep their layout defaults.
            memo = (MemoItem)intent.getSerializableExtra("memo_entity");
            if (memo != null)
            {
                // Only repeatType 1 gets the loop label; every other value, including 0, shows the
                // once label.
                int i = R.string.once_memo_type;
                if (memo.repeatType == 1)
                    i = R.string.loop_memo_type;
                typeText.setText(i);
                dateText.setText(com.telbevex.carmodel.util.DateUtils.formatDateOnly(memo));
                timeText.setText(com.telbevex.carmodel.util.DateUtils.formatTime(memo));
                contentText.setText(memo.content);
            }
        }
    }
}
