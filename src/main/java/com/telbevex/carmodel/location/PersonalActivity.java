/*
 * Shows the personal page: login state, nickname and avatar, phone number, cached credit score,
 * and a route list that can be shown in place of the main panel. onCreate binds the views, opens
 * location.db, starts RouteLoadTask and QueryAddressService, and may fetch a fresh score on the
 * shared pool. That result comes back through the Handler built here into handleMessage. The
 * static helpers take this activity as an argument and work on its count views and database.
 * onResume refreshes the account section each time the page becomes visible.
 */
package com.telbevex.carmodel.location;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.adapter.RouteListAdapter;
import com.telbevex.carmodel.location.bean.LocationBean;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.BaseActivity;
import com.telbevex.carmodel.view.UserManagerActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

public class PersonalActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener {

    private TextView loginStatusText;
    private TextView nicknameText;
    private TextView scoreText;
    private TextView phoneText;
    /**
     * Package-private, like the other non-private views, because the static helpers write to it
     * through the activity reference.
     */
    TextView trajectoryCountText;
    TextView routeCountText;
    private ImageView avatarView;
    private ImageView backButton;
    private ImageView thirdIcon;
    private ImageView qzoneIcon;
    private ImageView weiboIcon;
    private TextView titleText;
    private ViewGroup mainPanel;
    private ViewGroup userPanel;
    private ViewGroup routeListPanel;
    private ViewGroup routeListButton;
    TextView summaryText;
    /**
     * Holds the cached score under XINYONG_SCORE and the nickname and avatar URL of each social
     * login.
     */
    private SharedPreferences prefs = null;
    DbUtils db;
    RouteListAdapter routeAdapter;
    /**
     * Built with this activity as callback, so messages sent to it are handled by handleMessage.
     */
    Handler handler;
    TextView headerText;
    View headerView;
    ListView routeList;
    String subscriberId;

    /*
     * 更新行程数显示
     */
    static void updateRouteCount(PersonalActivity activity, int count) {
        // Keeps the label up to and including the first "(" and appends the count. Example:
        // "行程(3)" with count 5 becomes "行程(5)". Without a "(" the result is just "5)". Both count
        // views get the same text.
        String text = activity.routeCountText.getText().toString();
        String countText = text.substring(0, text.indexOf("(") + 1) + count + ")";
        activity.routeCountText.setText(countText);
        activity.trajectoryCountText.setText(countText);
    }

    /*
     * 根据急加、急减、急转次数和平均速度计算行程得分
     */
    static void updateRouteScore(PersonalActivity activity, RouteBean bean) {
        try {
            // Starts at 100 and only goes down.
            int score = 100;
            List<LocationBean> addsL = activity.db.findAll(Selector.from(LocationBean.class)
                    .where("route_id", "=", bean.getId()).and("type", "=", 1));
            int adds = addsL != null ? addsL.size() : 0;
            List<LocationBean> reducesL = activity.db.findAll(Selector.from(LocationBean.class)
                    .where("route_id", "=", bean.getId()).and("type", "=", 2));
            int reduces = reducesL != null ? reducesL.size() : 0;
            List<LocationBean> roundsL = activity.db.findAll(Selector.from(LocationBean.class)
                    .where("route_id", "=", bean.getId()).and("type", "=", 3));
            // Sums the route's points of types 1, 2 and 3. A total of 0 keeps 100, 1 to 10 gives
            // 95, 11 to 50 gives 92, and above 50 gives 90.
            int total = (roundsL != null ? roundsL.size() : 0) + (reduces + adds);
            if (total <= 10 && total > 0) {
                score = 95;
            } else if (total > 10 && total <= 50) {
                score = 92;
            } else if (total > 50) {
                score = 90;
            }
            // The average speed is converted from m/s to km/h. Example: 12 events at 25 m/s, which
            // is 90 km/h, gives 92 - 5 = 87. Above 90 km/h the penalty is 10.
            float avgSpeed = (float) (bean.getAverageSpeed() * 3.6);
            if (avgSpeed > 80 && avgSpeed <= 90) {
                score -= 5;
            } else if (avgSpeed > 90) {
                score -= 10;
            }
            bean.setScore(score);
            // Only the score column is written. Any failure is printed, and the stored score is
            // left unchanged.
            activity.db.update(bean, "score");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            // The score string must contain a "."; the text before it is kept, so "87.5" becomes
            // "87". Without a ".", substring throws.
            case 139809:
                // 信誉评分
                String score = (String) msg.obj;
                score = score.substring(0, score.indexOf("."));
                // The score is cached in preferences, so onCreate can show the last fetched value
                // before the next fetch.
                prefs.edit().putString("XINYONG_SCORE", score).commit();
                scoreText.setText(score);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When the route list is open, back closes it instead of leaving the activity.
        if (routeList.getVisibility() == View.GONE) {
            super.onBackPressed();
            finish();
        } else {
            routeList.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            routeListPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.avatar_view:

                CommonUtil2.openAccountPage(this);
                break;

            case R.id.user_panel:
                intent = new Intent(this, UserManagerActivity.class);
                startActivity(intent);
                break;
            // Route list button and route list panel toggle the same three views in opposite
            // directions.
            case R.id.route_list_button:
                routeList.setVisibility(View.VISIBLE);
                mainPanel.setVisibility(View.GONE);
                routeListPanel.setVisibility(View.VISIBLE);

                break;
            case R.id.route_list_panel:
                routeList.setVisibility(View.GONE);
                mainPanel.setVisibility(View.VISIBLE);
                routeListPanel.setVisibility(View.GONE);
                break;
            case R.id.back_button:
                finish();
                break;
        }

    }

    /*
     * 初始化控件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_main);
        avatarView = (ImageView) findViewById(R.id.avatar_view);
        loginStatusText = (TextView) findViewById(R.id.login_status_text);
        scoreText = (TextView) findViewById(R.id.score_text_id);
        summaryText = (TextView) findViewById(R.id.card_summary_text);
        nicknameText = (TextView) findViewById(R.id.nickname_text);
        phoneText = (TextView) findViewById(R.id.phone_number_text);
        weiboIcon = (ImageView) findViewById(R.id.weibo_icon_id);
        qzoneIcon = (ImageView) findViewById(R.id.qzone_icon_id);
        thirdIcon = (ImageView) findViewById(R.id.qq_third_tag);
        routeCountText = (TextView) findViewById(R.id.route_count_text);
        trajectoryCountText = (TextView) findViewById(R.id.trajectory_count_text);
        routeList = (ListView) findViewById(R.id.card_route_list);
        titleText = (TextView) findViewById(R.id.nav_title_text_id);
        backButton = (ImageView) findViewById(R.id.back_button);
        mainPanel = (ViewGroup) findViewById(R.id.main_layout);
        routeListPanel = (ViewGroup) findViewById(R.id.route_list_panel);
        routeListButton = (ViewGroup) findViewById(R.id.route_list_button);
        userPanel = (ViewGroup) findViewById(R.id.user_panel);
        avatarView.setOnClickListener(this);
        userPanel.setOnClickListener(this);
        backButton.setOnClickListener(this);
        routeListButton.setOnClickListener(this);
        routeListPanel.setOnClickListener(this);
        handler = new Handler(this);
        // Opening location.db and the preferences must come before anything that reads them.
        prefs = this.getSharedPreferences(AppConstants.settingsKey,
                MODE_PRIVATE);
        prefs = this.getSharedPreferences(AppConstants.settingsKey,
                MODE_PRIVATE);
        db = DbUtils.create(this, "location.db");
        titleText.setText("个人主页");
        backButton.setVisibility(View.VISIBLE);
        // Loading starts before the list header view is inflated below.
        new RouteLoadTask(this).execute();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.route_list_header, null);
        headerText = (TextView) headerView.findViewById(R.id.route_list_header_text);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        String number = tm.getLine1Number();
        subscriberId = tm.getSubscriberId();
        phoneText.setText(number);
        Intent addressService = new Intent(
                this,
                QueryAddressService.class);

        this.startService(addressService);
        // Shows the cached score, or "100" if none is stored yet.
        String score = prefs.getString("XINYONG_SCORE", "100");
        scoreText.setText(score);
        // A fresh score is fetched only with a non-empty subscriber id and an available network.
        if (FileUtils.isNonEmptyString(subscriberId) && NetworkUtil2.isNetworkAvailable(this)) {
            CommonUtil2.threadPool.execute(new ScoreFetchTask(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean loggedIn = CommonUtil2.isLoggedIn(this);
        if (loggedIn) {
            userPanel.setVisibility(View.VISIBLE);

            loginStatusText.setText("账号已登录");
            // An empty string means the value is not set. The Weibo name and avatar take
            // precedence over the QZone ones, each chosen separately.
            String showName = prefs.getString(SinaWeibo.NAME, "");
            String avatarUrl = prefs.getString(SinaWeibo.NAME + "Img", "");
            String qzoneName = prefs.getString(QZone.NAME, "");
            String qzoneImg = prefs.getString(QZone.NAME + "Img", "");
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(
                    R.drawable.defauser).showImageForEmptyUri(R.drawable.defauser)
                    .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(100)).build();
            if (!"".equals(showName)) {
                nicknameText.setText(showName);
            } else if (!"".equals(qzoneName)) {
                nicknameText.setText(qzoneName);
            }
            if (!"".equals(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView, options);
            } else if (!"".equals(qzoneImg)) {
                ImageLoader.getInstance().displayImage(qzoneImg, avatarView, options);
            }
        } else {
            // When logged out, the avatar, nickname and user panel are reset, so details from an
            // earlier login are not left on screen.
            loginStatusText.setText("请点击头像登录");

            avatarView.setImageResource(R.drawable.defauser);
            nicknameText.setText("");
            userPanel.setVisibility(View.GONE);
        }

    }
}
