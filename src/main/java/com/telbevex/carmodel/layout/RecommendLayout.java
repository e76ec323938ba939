/*
 * Shows up to two recommended apps, each as a clickable slot with an icon and a title. setData
 * binds the first entries of an item's extraList to the slots and keeps the list in the
 * package-visible apkList field. RecommendOpenListener reads entry 0 from it and
 * RecommendSecondOpenListener reads entry 1, and the second listener also disables firstItem.
 */
package com.telbevex.carmodel.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.RecommendEntity;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.InstallManager;
import com.telbevex.carmodel.view.BaseLayout;

import java.util.List;

public class RecommendLayout extends BaseLayout {

	/** The inflated layout, the only child of this view. */
	private View rootView = null;
	private RelativeLayout itemRoot = null;
	RelativeLayout firstItem = null;
	private ImageView firstIcon = null;
	private TextView firstTitle = null;

	private RelativeLayout secondItem = null;
	private ImageView secondIcon = null;
	private TextView secondTitle = null;

	List apkList = null;
	private BaseItem data = null;

	/**
	 * Slot i of these arrays shows entry i of apkList.
	 */
	private RelativeLayout[] itemLayouts = new RelativeLayout[2];
	private ImageView[] itemIcons = new ImageView[2];
	private TextView[] itemTitles = new TextView[2];
	
	/**
	 * Field initializers run before the constructor body, so both listeners exist when the
	 * constructor calls init.
	 */
	View.OnClickListener firstClickListener = new RecommendOpenListener(this);
	
	View.OnClickListener secondClickListener = new RecommendSecondOpenListener(this);

	public RecommendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		rootView = inflater.inflate(R.layout.chat_list_item_recommend, null);

		this.addView(rootView);

		firstItem = (RelativeLayout) rootView.findViewById(R.id.item_1);
		firstIcon = (ImageView) rootView.findViewById(R.id.recommend_icon1);
		firstTitle = (TextView) rootView.findViewById(R.id.recommend_title1);

		itemLayouts[0] = firstItem;
		itemIcons[0] = firstIcon;
		itemTitles[0] = firstTitle;

		secondItem = (RelativeLayout) rootView.findViewById(R.id.item_2);
		secondIcon = (ImageView) rootView.findViewById(R.id.recommend_icon2);
		secondTitle = (TextView) rootView.findViewById(R.id.recommend_title2);

		itemLayouts[1] = secondItem;
		itemIcons[1] = secondIcon;
		itemTitles[1] = secondTitle;

		init();
	}

	@Override
	public final void init() {
		// Each slot gets its own click listener.
		firstItem.setOnClickListener(firstClickListener);
		secondItem.setOnClickListener(secondClickListener);
	}

	public final void setData(BaseItem data) {
		// The same object as last time is not rebound. A new item first resets both slots to
		// enabled, hidden and background alpha 90.
		if (this.data == data) {
			return;
		}

		firstItem.setEnabled(true);
		secondItem.setEnabled(true);

		firstItem.setVisibility(View.GONE);
		secondItem.setVisibility(View.GONE);

		firstItem.getBackground().setAlpha(90);
		secondItem.getBackground().setAlpha(90);

		apkList = data.extraList;

		if (apkList != null && apkList.size() > 0) {
			for (int i = 0; i < apkList.size(); i++) {
				String apkName = ((RecommendEntity) apkList.get(i)).apkName;
				String packageName = ((RecommendEntity) apkList.get(i)).packageName;
				String isWroken = ((RecommendEntity) apkList.get(i)).brokenFlag;
				String iconUrl = ((RecommendEntity) apkList.get(i)).iconUrl;
				String key = ((RecommendEntity) apkList.get(i)).apkKey;

				// The first entry with an empty app name or package name ends the loop, so no
				// later entry is shown.
				if (apkName.length() == 0 || packageName.length() == 0) {
					break;
				}
				
				// Entries past index 1 are read but not bound. Example: with the ad switch on, an
				// installed entry 0 flagged N stays hidden while an uninstalled entry 1 becomes
				// visible; with the switch off, both stay hidden.
				if(i < 2){
					// installed entries flagged "N" stay hidden
					if (InstallManager.isPackageInstalled(context, packageName)
							&& isWroken.equals("N")) {
						
					}else if(CommonUtil2.isAdSwitchOn(context)){
						itemLayouts[i].setVisibility(View.VISIBLE);
					}
					
					// Icon and title are set even for a slot left hidden.
					imageLoader.displayImage(iconUrl, itemIcons[i]);
					itemTitles[i].setText(apkName);
				}
			}
		}

		// Stored last, so the identity check above skips this item next time.
		this.data = data;
	}

	
	
}
