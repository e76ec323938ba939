/*
 * Shows the statistics and score of one route, taken from the starting intent under "routeBean",
 * and can forward them to PersonalTrajectory. onCreate binds the views and opens location.db, then
 * calls initDatas. initDatas formats speeds, distance, duration and score, and counts the route's
 * stored points of each event type. The formatted strings it keeps are reused by onClick when
 * opening the trajectory screen.
 */
package com.telbevex.carmodel.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.location.bean.LocationBean;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.BaseActivity;
import com.telbevex.carmodel.view.PersonalTrajectory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

public class PersonalScoreActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView distanceText;
    private TextView durationText;
    private TextView titleText;
    private TextView scoreText;
    private TextView scoreSummaryText;
    private RatingBar ratingBar;
    private TextView avgSpeedText;
    private TextView addTimesText;
    private TextView reduceTimesText;
    private TextView roundTimesText;
    private TextView maxSpeedText;
    private ImageView backButton;
    private ImageView trajectoryButton;
    private ImageView shareButton;
    private RouteBean route;
    private DbUtils db;
    /**
     * Formatted values kept for the trajectory screen. They stay null if no route was passed or
     * initDatas failed before setting them.
     */
    private String distanceKm;
    private String addTimes;
    private String reduceTimes;
    private String roundTimes;
    private String scoreValue;

    @Override
    protected void initDatas() {
        Intent intent = this.getIntent();
        // Without an intent, extras or route, nothing is filled in and the views keep their layout
        // defaults.
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                route = (RouteBean) b.getSerializable("routeBean");
                if (route != null) {
                    try {
                        // Speeds are stored in m/s and shown in km/h, rounded. Example: 12.5 m/s
                        // gives 45.
                        long avg = Math.round((route.getAverageSpeed() * 3.6));
                        avgSpeedText.setText(avg + "");
                        long maxSpeed = Math.round((route.getMaxSpeed() * 3.6));
                        maxSpeedText.setText(CommonUtil2.padTwoDigits(maxSpeed + ""));
                        // Meters are rounded, then divided by 1000 to give km with up to three
                        // decimals. Example: 12345.6 m gives 12.346.
                        double dis = Math.round(route.getDistance()) / 1000d;
                        distanceKm = dis + "";
                        distanceText.setText(distanceKm);
                        durationText.setText(route.getWasterTime() / 60 + "");
                        int score = route.getScore();
                        scoreValue = score + "";
                        scoreSummaryText.setText(scoreValue);
                        // Maps the 0 to 100 score onto 5 stars. Example: 87 gives 4.35.
                        float stars = score / 100f * 5;
                        ratingBar.setRating(stars);
                        scoreText.setText(scoreValue);
                        // Types 1, 2 and 3 are the acceleration, braking and turn events that the
                        // location service stored for this route's points.
                        List<LocationBean> addsL = db.findAll(Selector.from(LocationBean.class).
                                where("route_id", "=", route.getId()).and("type", "=", 1));
                        int adds = 0;
                        if (addsL != null) {
                            adds = addsL.size();
                        }
                        List<LocationBean> reducesL = db.findAll(Selector.from(LocationBean.class).where("route_id", "=", route.getId()).and("type", "=", 2));
                        int reduces = 0;
                        if (reducesL != null) {
                            reduces = reducesL.size();
                        }
                        List<LocationBean> roundsL = db.findAll(Selector.from(LocationBean.class).where("route_id", "=", route.getId()).and("type", "=", 3));
                        int rounds = 0;
                        if (roundsL != null) {
                            rounds = roundsL.size();
                        }
                        addTimes = adds + "";
                        addTimesText.setText(CommonUtil2.padTwoDigits(addTimes));
                        reduceTimes = reduces + "";
                        reduceTimesText.setText(CommonUtil2.padTwoDigits(reduceTimes));
                        roundTimes = rounds + "";
                        roundTimesText.setText(CommonUtil2.padTwoDigits(roundTimes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.trajectory_button:
                Intent intent = new Intent(this, PersonalTrajectory.class);
                Bundle bundle = new Bundle();
                // The route and the strings from initDatas are passed on unchanged. If initDatas
                // did not set them, null values are passed.
                bundle.putSerializable("routeBean", route);
                bundle.putString("addTimes", addTimes);
                bundle.putString("reduceTimes", reduceTimes);
                bundle.putString("roundTimes", roundTimes);
                bundle.putString("distance", distanceKm);
                bundle.putString("score", scoreValue);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.share_button:
                CommonUtil2.showShareDialog(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_score);
        scoreText = (TextView) findViewById(R.id.score_text);
        scoreSummaryText = (TextView) findViewById(R.id.score_summary_text);
        ratingBar = (RatingBar) findViewById(R.id.score_rating_bar);
        distanceText = (TextView) findViewById(R.id.card_summary_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        avgSpeedText = (TextView) findViewById(R.id.avg_speed_text);
        addTimesText = (TextView) findViewById(R.id.add_times_text);
        reduceTimesText = (TextView) findViewById(R.id.reduce_times_text);
        roundTimesText = (TextView) findViewById(R.id.round_times_text);
        maxSpeedText = (TextView) findViewById(R.id.max_speed_text);
        trajectoryButton = (ImageView) findViewById(R.id.trajectory_button);
        shareButton = (ImageView) findViewById(R.id.share_button);
        titleText = (TextView) findViewById(R.id.nav_title_text_id);
        backButton = (ImageView) findViewById(R.id.back_button);
        trajectoryButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleText.setText("本次评价");
        backButton.setVisibility(View.VISIBLE);
        // The database must exist before initDatas runs, because initDatas queries it.
        db = DbUtils.create(this, "location.db");
        initDatas();
    }
}
