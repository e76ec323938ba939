package com.telbevex.carmodel.view.holder;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.layout.AdapterHeadLayout;
import com.telbevex.carmodel.layout.RecommendLayout;
import com.telbevex.carmodel.view.AddContactLayout;
import com.telbevex.carmodel.view.ConfirmNumberLayout;
import com.telbevex.carmodel.view.CongratulationLayout;
import com.telbevex.carmodel.view.ExtendLayout;
import com.telbevex.carmodel.view.HelpInfoLayout;
import com.telbevex.carmodel.view.MemoLayout;
import com.telbevex.carmodel.view.MoreServListLayout;
import com.telbevex.carmodel.view.SelectListLayout;
import com.telbevex.carmodel.view.ShowAdvertLayout;
import com.telbevex.carmodel.view.ShowKnowledgeLayout;
import com.telbevex.carmodel.view.ShowPictureJokeViewLayout;
import com.telbevex.carmodel.view.ShowPlayNewsLayout;
import com.telbevex.carmodel.view.ShowQueryContactLayout;
import com.telbevex.carmodel.view.ShowWebViewLayout;

/**
 * ViewHolder,用于缓存view的组件
 */
public final class MainViewHolder extends BaseViewHolder {
	
	/**
	 * Holds direct references to the child views of one list row so the adapter can reuse a row
	 * without looking each view up again. A field stays null for any view the row's layout does
	 * not contain, so callers check for null before use.
	 */
	public LinearLayout topLayout;

	public TextView titleView;

	public TextView subtitleView;

	public ImageView voiceIcon;

	public ImageView rightIcon;

	public ImageView fifthIcon;

	public ImageView middleIcon;

	public ImageView firstRowIcon;

	public ImageView secondRowIcon;

	public TextView captionView;

	public TextView footerView;

	public ImageView closeIcon;
	
	public LinearLayout firstRowLayout;
	
	public LinearLayout secondRowLayout;
	
	public LinearLayout thirdRowLayout;
	
	public ExtendLayout extendLayout;
	
	public LinearLayout bottomLayout;

	public ImageView searchIcon;

	public TextView searchText;

	public LinearLayout contentLayout;

	public LinearLayout buttonLayout;

	public EditText inputEdit;

	public Button submitButton;

	public Button cancelButton;

	/**
	 * Per-row expand state that travels with the recycled row. It starts false, so a reused holder
	 * must be reset by the adapter or it keeps the previous item's state.
	 */
	public boolean isExpanded = false;

	/**
	 * The five option buttons are filled in order from A to E. Rows with fewer options leave the
	 * later buttons unused.
	 */
	public Button optionButtonA;

	public Button optionButtonB;

	public Button optionButtonC;

	public Button optionButtonD;

	public Button optionButtonE;

	public ExpandableListView expandableList;
	
	public ListView serviceListView;
	
	/**
	 * Only set for rows that show the more-services list. Other rows leave it null.
	 */
	public MoreServListLayout moreServListLayout;//更多服务项
	
	public Button backButton;
	
	public ImageView headerIcon;
	
	public TextView headerTitle;
	
	public LinearLayout headerLayout;
	
	public TextView headerSubtitle;
	
	public ImageView moreIcon;
	
	public TextView moreTitle;
	
	public TextView moreSubtitle;
	
	
	public TextView priceText;
	
	public TextView priceUnitText;
	
	public TextView distanceText;
	
	public TextView timeText;
	
	public ImageView ratingIcon;
	
	public TextView ratingTitle;
	
	public TextView ratingSubtitle;
	
	public ImageView newsIcon;
	
	public TextView newsTitle;
	
	public TextView newsSubtitle;
	
	public ImageView videoIcon;
	
	public TextView videoTitle;

	public Button playButton;
	
	public Button pauseButton;
	
	public HelpInfoLayout helpInfoLayout;
	
	public LinearLayout webViewLayout;
	
	public ShowWebViewLayout webViewContainer;
	
	public ShowPictureJokeViewLayout pictureJokeLayout;

	public ShowPlayNewsLayout playNewsLayout;
	
	public LinearLayout knowledgeLayout;
	
	public ShowKnowledgeLayout knowledgeView;
	
	public TextView knowledgeTitle;

	public LinearLayout confirmLayout;

	public ConfirmNumberLayout confirmNumberLayout;

	public ShowAdvertLayout advertLayout;

	public MemoLayout memoLayout;

	public CongratulationLayout congratulationLayout;
	
	public ShowQueryContactLayout queryContactLayout;

	public SelectListLayout selectListLayout;
	
	/** 新建联系人视图  */
	public AddContactLayout addContactLayout;
	
	public AdapterHeadLayout adapterHeadLayout;
	
	public RecommendLayout recommendLayout;

	/**
	 * Line containers of the knowledge card: one line, the middle line and the whole card.
	 */
	public LinearLayout singleLineLayout;

	public LinearLayout middleLineLayout;

	public LinearLayout knowledgeLineLayout;
}
