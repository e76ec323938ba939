/*
 * Runs in the background, turning position fixes into driving routes and storing both routes and
 * points in the location.db database. Fixes reach handleLocation through onLocationChanged with an
 * AMapLocation or through the static handleGpsLocation. For each fix, handleLocation measures the
 * distance from the previous reference point and derives a speed in m/s. It opens a route once
 * speed reaches 5 and closes it after a long run of near-stationary fixes. saveLocation tags each
 * stored point as normal, hard acceleration, hard braking or sharp turn, using the previous speed
 * and the yaw from YawSensorListener. onCreate must run first, because it sets up the database,
 * preferences, subscriber id and sensor listener that the other methods read.
 */
package com.telbevex.carmodel.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.bean.LocationBean;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.location.coords.LocationUtil;
import com.telbevex.carmodel.location.sensor.YawSensorListener;
import com.telbevex.carmodel.util.CommonUtil2;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.sql.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台位置获取服务
 */
public class LocationService extends Service implements AMapLocationListener {


    /**
     * One pool shared by every instance; it runs RouteUpdateTask for each route that ends.
     */
    public static final ExecutorService executor = Executors
            .newCachedThreadPool();
    private LocationManagerProxy locationManager;
    /**
     * Reference point of the previous fix. If either coordinate is 0, handleLocation skips the
     * distance check and only stores the new fix as the reference.
     */
    private double preLatitude;
    private double preLongitude;
    DbUtils db;
    /**
     * Non-null only while a route is open; resetState clears it, so the next fix at 5 m/s or more
     * opens a new route.
     */
    private RouteBean drivingRoute;// 行驶中的线路
    /**
     * Route attached to every saved point. It is replaced by a freshly saved route both when a
     * route starts and when one ends.
     */
    private RouteBean currentRoute;
    private YawSensorListener yawListener;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    /**
     * Last point written by saveLocation; the distance stored with the next point is measured from
     * it.
     */
    private LocationBean lastLocation;
    private float lastYaw = 0;
    private float lastSpeed = 0;
    private SensorManager sensorManager;
    Context context;
    /**
     * Number of consecutive fixes that moved 3 m or less. Any larger move resets it to 0.
     */
    int idleCount = 0;
    /**
     * Time of the previous fix, used to derive speed. When it is 0, speed falls back to distance
     * divided by 3 seconds.
     */
    long lastTimeMillis = 0;
    private SharedPreferences prefs = null;
    String subscriberId;
    private BroadcastReceiver receiver = new GpsLocationReceiver(this);

    /*
     * 重置所有缓存数据
     */
    private void resetState() {
        preLatitude = 0;
        preLongitude = 0;
        drivingRoute = null;
        lastLocation = null;
    }

    /**
     *
     * @param lat 纬度
     * @param longt 经度
     * @param dis 距离
     * @param addr 地址
     * @param speed 速度
     */
    private void saveLocation(double lat, double longt, float dis, String addr,
                              float speed) {
        // Event type stays 0 when speed is -1 or no threshold is crossed. Speed is in m/s, so the
        // thresholds are 11 m/s.
        int type = 0;
        LocationBean bean = new LocationBean();
        bean.setLat(lat);
        bean.setLongt(longt);
        bean.setDateTime(new Date(new java.util.Date().getTime()));
        if (speed == -1) {
            type = 0;
        } else {
            // Example: lastSpeed 4 and speed 16 differ by 12, which is at least 11, so the point
            // is type 1. From 20 down to 8 gives type 2.
            if (speed > lastSpeed && (speed - lastSpeed) >= 11) {
                // 急加
                type = 1;
            } else if (speed < lastSpeed && (lastSpeed - speed) >= 11) {
                // 急减
                type = 2;
            }
            // A yaw change of 70 or more at 11 m/s or above overrides types 1 and 2 with type 3.
            // No turn is tested while lastYaw is still 0.
            if ((lastYaw != 0 && Math.abs(yawListener.yaw - lastYaw) >= 70)
                    && speed >= 11) {
                // 急转
                type = 3;
            }
        }
        // lastSpeed is updated even when the point is not an event, so each comparison is against
        // the previous saved point only.
        lastSpeed = speed;
        bean.setPreLat(preLatitude);
        bean.setPreLongt(preLongitude);
        bean.setSpeed(speed);
        bean.setRouteBean(currentRoute);
        // Once a point has been saved, the stored distance is recomputed from that point,
        // replacing the dis argument. This matters when fixes in between were skipped as too slow.
        if (lastLocation != null) {
            float[] results = new float[1];
            Location.distanceBetween(lastLocation.getLat(),
                    lastLocation.getLongt(), lat, longt, results);
            dis = results[0];
            bean.setDistance(dis);
        } else {
            bean.setDistance(dis);
        }
        bean.setType(type);
        bean.setAddress(addr);
        // A failed save is only printed. lastLocation still moves to this bean, so the next
        // distance is measured from it.
        try {
            db.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        this.lastLocation = bean;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver listens for connectivity changes and for the custom action that the
        // location PendingIntent broadcasts.
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("gps_location_broadcastreceiver_action");
        // 注册广播
        registerReceiver(receiver, intentFilter);
        // 定位以及精度改变（重要）出现通知
        Intent intent = new Intent("gps_location_broadcastreceiver_action");
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                intent, 0);
        locationManager = LocationManagerProxy.getInstance(this);
        // Fixes are requested at most every 3000 ms and 15 m, and arrive as broadcasts through
        // pendingIntent.
        locationManager.requestLocationUpdates("gps", 3000, 15, pendingIntent);
        // context must be set before processPendingRoutes runs below, because that method starts a
        // service with it.
        context = this;
        prefs = this.getSharedPreferences(AppConstants.settingsKey,
                MODE_MULTI_PROCESS);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        subscriberId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .getSubscriberId();
        yawListener = new YawSensorListener();
        // The rotation-vector sensor is sampled with a 10000 microsecond period; yawListener.yaw
        // is read on every fix.
        sensorManager.registerListener(yawListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                10000);
        db = DbUtils.create(this, "location.db");
        // Transactions are enabled before any route or point is saved.
        db.configAllowTransaction(true);
        processPendingRoutes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is queued on the shared pool before the listeners are released and resetState
        // clears the cached route.
        CommonUtil2.threadPool.execute(new LocationUpdateTask(this));
        Log.d("LocationService", "onDestroy");
        locationManager.removeUpdates(this);
        locationManager.destroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (yawListener != null) {
            sensorManager.unregisterListener(yawListener);
        }
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        // Clears the reference point, open route and last saved point. currentRoute and the
        // counters keep their values.
        resetState();
    }

    /**
     * 处理事件
     *
     * @param location
     */
    final void handleLocation(Location location, boolean isGPS) {
        double lat = location.getLatitude();
        double longt = location.getLongitude();
        float dis;
        String addr = "";
        long tmpTime = 0;
        yawListener.waitingForYaw = true;
        // On the first fix, or after an error reset, no distance is computed. The fix only becomes
        // the reference at the bottom.
        if (preLatitude != 0 && preLongitude != 0) {
            float[] results = new float[1];
            Location.distanceBetween(preLatitude, preLongitude, lat, longt,
                    results);
            dis = results[0];
            Log.w("LocationService", "distance:" + dis);
            // A move of 3 m or less counts as stationary.
            if (dis <= 3) {
                // Once 200 idle fixes have been counted, the next idle fix resets the counter. If
                // a route is open, that fix also ends the route.
                if (200 <= idleCount) {
                    idleCount = 0;
                    if (drivingRoute != null) {
                        Log.d("LocationService", "recode last location");
                        float speed;
                        tmpTime = System.currentTimeMillis();
                        // The elapsed time is cut to whole seconds by long division. Example: 3 m
                        // over 4500 ms divides by 4, giving 0.75 m/s. At 3000 ms or less, or with
                        // no previous time, the divisor is 3.
                        if (lastTimeMillis != 0
                                && (tmpTime - lastTimeMillis) > 3000) {
                            speed = dis / ((tmpTime - lastTimeMillis) / 1000);
                        } else {
                            speed = dis / 3;
                        }
                        Log.d("LocationService", "recode last location 当前行程结束");
                        // Only the AMap path carries an address. For GPS fixes addr stays empty,
                        // and this cast requires an AMapLocation when isGPS is false.
                        if (!isGPS) {
                            addr = ((AMapLocation) location).getAddress();
                        }
                        saveLocation(lat, longt, dis, addr, speed);
                        RouteBean curBean = drivingRoute;
                        // The closed route is handed to the pool; its statistics are no longer
                        // touched on this thread.
                        executor.execute(new RouteUpdateTask(this, curBean));
                        // 行程结束
                        currentRoute = new RouteBean();
                        saveRoute(currentRoute);
                        Log.d("LocationService",
                                " create and save curRouteBean -- updatet after");
                        // Clearing drivingRoute and the reference point makes the next fix start
                        // over as a first fix.
                        resetState();
                    }
                } else {
                    idleCount++;
                }
            } else {
                idleCount = 0;
                float speed;
                tmpTime = System.currentTimeMillis();
                // Example: 60 m with 4500 ms elapsed divides by 4, giving 15 m/s, which opens or
                // continues a route. 10 m within 3000 ms gives 3.33 m/s, which saves nothing.
                if (lastTimeMillis != 0 && (tmpTime - lastTimeMillis) > 3000) {
                    speed = dis / ((tmpTime - lastTimeMillis) / 1000);
                } else {
                    speed = dis / 3;
                }
                if (speed >= 5) {
                    if (drivingRoute == null) {
                        Log.d("LocationService", "汽车开启");
                        // 汽车启动
                        currentRoute = new RouteBean();
                        Log.d("LocationService", " create and save curRouteBean");
                        saveRoute(currentRoute);
                        drivingRoute = currentRoute;
                    }
                    // Moves of 80 m or more are not saved. They only become the new reference,
                    // time and yaw, and the method returns early.
                    if (dis < 80) {
                        if (!isGPS) {
                            addr = ((AMapLocation) location).getAddress();
                        }
                        saveLocation(lat, longt, dis, addr, speed);
                    } else {
                        lastYaw = yawListener.yaw;
                        preLatitude = lat;
                        preLongitude = longt;
                        lastTimeMillis = tmpTime;
                        return;
                    }
                }
            }
        }
        // Reached for first fixes, idle fixes, slow moves and saved moves. In the idle branch
        // tmpTime is still 0, so lastTimeMillis goes back to 0.
        preLatitude = lat;
        preLongitude = longt;
        Log.e("LocationService", "change Yaw:" + (yawListener.yaw - lastYaw));
        lastYaw = yawListener.yaw;
        lastTimeMillis = tmpTime;
    }

    /*
     * 处理 GPS 位置
     */
    static void handleGpsLocation(LocationService service, Location location) {
        // isGPS is true, so handleLocation never casts this location to AMapLocation.
        service.handleLocation(location, true);
    }

    /*
     * 保存路由
     */
    private void saveRoute(RouteBean routeBean) {
        // Every route is stamped with the SIM subscriber id and the saveRouteKey preference, which
        // defaults to 1 when unset. Failures are only printed.
        try {
            routeBean.setImsi(subscriberId);
            int swi = prefs.getInt(AppConstants.saveRouteKey, 1);
            Log.d("LocationService", "swi:" + swi);
            routeBean.setHidden(swi);
            db.save(routeBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理未完的数据
     */
    final void processPendingRoutes() {
        List<RouteBean> routes = null;
        try {
            // Picks at most two routes whose waster_time is 0, ordered by id with the descending
            // flag, and recalculates their statistics. If the query fails, routes stays null and
            // the address service is not started.
            routes = db
                    .findAll(Selector.from(RouteBean.class)
                            .where("waster_time", "=", "0").orderBy("id", true)
                            .limit(2));

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (routes != null) {
            for (RouteBean r : routes) {
                LocationUtil.updateRouteStats(db, r);
            }
            Intent addressService = new Intent(context,
                    QueryAddressService.class);

            context.startService(addressService);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed, so onCreate runs
        // again.
        return Service.START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only fixes whose AMap error code is 0 are processed; such fixes carry an address.
        if (location != null && location.getAMapException().getErrorCode() == 0) {
            handleLocation(location, false);
        } else {
            Log.e("LocationService", "Location ERR:"
                    + (location != null ? location.getAMapException().getErrorCode() : "null"));
            // After a failed or null fix, the reference point is cleared, so the next good fix
            // does not measure a distance across the gap.
            preLatitude = 0;
            preLongitude = 0;
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
