/*
 * Guide screen whose background and click behaviour come from the launch intent's "guide_main" int
 * extra, applied again on every resume.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.telbevex.carmodel.R;

public class GuideViewActivity3 extends Activity 
{
	Context context;

	LinearLayout rootLayout = null;
	Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		context = this;

		this.setContentView(R.layout.facebookstyle_guide_view_layout);
		
		handler = new Handler();
		
		rootLayout = (LinearLayout)this.findViewById(R.id.guide_view_root);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		Intent intent = this.getIntent();
		
		int id = intent.getIntExtra("guide_main", 0);
		
		Log.d("msg", "guide_main:" + id);
		
		// The extra defaults to 0, which leaves the background and click listener unset. Any other
		// value is used as a drawable resource id, and clicking the root then goes to
		// GuideStartListener.
		if(0 != id)
		{
			rootLayout.setBackgroundResource(id);
			rootLayout.setOnClickListener(new GuideStartListener(this));
		}
	}
}
