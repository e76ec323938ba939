/*
 * Adapts a Vector of BaseItem rows for a list view, picking a layout for each row by its tag
 * string and mapping tags onto 26 view types so recycled views match. getView inflates and wires a
 * MainViewHolder for a new row, or takes the holder back from a recycled view, then binds the
 * item's fields and listeners on every call. Some freshly inflated layouts, and the close icon of
 * the last row, are posted to the caller's Handler as message 130 with a sub-code. Map actions
 * read an engine id from shared preferences and check that engine's app is installed. They then
 * show a download dialog, launch a search or direction intent, or start an asynchronous POI
 * search. The preferences field is first assigned inside getView, so those map methods depend on
 * at least one row having been rendered.
 */
package com.telbevex.carmodel.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.layout.AdapterHeadLayout;
import com.telbevex.carmodel.layout.RecommendLayout;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.HistoryRecord;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.model.RecordData;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.telbevex.carmodel.util.AppLog;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.ToastUtil;
import com.telbevex.carmodel.util.UrlImageLoader;
import com.telbevex.carmodel.view.AddContactLayout;
import com.telbevex.carmodel.view.ConfirmNumberLayout;
import com.telbevex.carmodel.view.CongratulationLayout;
import com.telbevex.carmodel.view.EngineDownloadDialog;
import com.telbevex.carmodel.view.ExtendLayout;
import com.telbevex.carmodel.view.HelpInfoLayout;
import com.telbevex.carmodel.view.LinkClickableSpan;
import com.telbevex.carmodel.view.MemoLayout;
import com.telbevex.carmodel.view.MoreServListLayout;
import com.telbevex.carmodel.view.SelectListLayout;
import com.telbevex.carmodel.view.ShowAdvertLayout;
import com.telbevex.carmodel.view.ShowKnowledgeLayout;
import com.telbevex.carmodel.view.ShowPictureJokeViewLayout;
import com.telbevex.carmodel.view.ShowPlayNewsLayout;
import com.telbevex.carmodel.view.ShowQueryContactLayout;
import com.telbevex.carmodel.view.ShowWebViewLayout;
import com.telbevex.carmodel.view.VoiceConfirmCallback;
import com.telbevex.carmodel.view.holder.MainViewHolder;
import com.britezo.VoiceApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * listview适配器
 * <p>
 * 用于显示聊天信息
 */
public final class ChatAdapter extends BaseAdapter {

    public static int SAMPLE_MODE = 2;
    /**
     * Holds the query of the most recent searchPoi call; each call replaces it just before
     * starting the asynchronous search.
     */
    Query searchQuery;
    /**
     * Assigned lazily on the first getView call and nowhere else; navigateTo, navigateToItem and
     * searchNearbyPlace read it, so they need at least one bound row before they run.
     */
    private SharedPreferences prefs;
    /**
     * Direction URI last built by navigateToItem for engine 0, kept for that launch and its log
     * line.
     */
    private String baiduUri;
    Activity activity = null;
    /**
     * Backing rows for the list; the index in this Vector is the list position, and getItemId
     * returns that same index.
     */
    Vector<BaseItem> items = new Vector<BaseItem>();
    private LayoutInflater inflater = null;
    /**
     * Parallel to smileyBitmaps: the chat_error branch takes the index of a matching name and uses
     * it to pick the bitmap, so name j must describe image j.
     */
    private String[] smileyNames = null;
    /**
     * Filled by the constructor in asset-number order; stays null if the constructor throws before
     * reaching the assignment.
     */
    private Bitmap[] smileyBitmaps = null;
    /**
     * Scratch list, overwritten on each chat_error bind with the bracket tokens found in that
     * row's text.
     */
    private List bracketTokens = new ArrayList();
    private int unusedCounter = 0;
    /**
     * Receiver of every message this adapter posts; sendMessage skips posting when it is null, but
     * showGuideOnce and notifyDataSetChanged call it directly.
     */
    Handler handler = null;
    VoiceConfirmCallback listener = null;
    private int lastNavMode = -1;
    /**
     * Item bound most recently by the talk_local/local/weather or Knowledge branches; the first of
     * those hands it to ExtendLayout.setup straight after setting it.
     */
    private BaseItem lastClickedItem = null;
    public Map cache = new HashMap();
    /**
     * Passed unchanged to the news, joke, url and music layouts through their callback and handler
     * setters.
     */
    public UrlImageLoader callback = null;
    public AnimationDrawable loadingAnimation = null;
    /**
     * The same seven string resource ids that getNextButtonLabels walks as a ring, listed in that
     * ring's order.
     */
    private int[] buttonIds = {
            2131493504, 2131493505,
            2131493506, 2131493507, 2131493508,
            2131493509, 2131493510
    };
    /**
     * Positions bound at least once; getView adds each position it renders, while
     * removeShownPosition and clear take entries out.
     */
    private List shownPositions = new ArrayList();
    /**
     * Extra pixels added to the help list height: 20 when dm_scale exceeds 1.0, otherwise 5.
     */
    int scaleThreshold;
    /**
     * Number of entries listed in the smiley asset folder, which sets how many bitmaps the
     * constructor tries to load.
     */
    private int smileyCount;

    /**
     * Prepares what rows need before the first bind: the inflater, the help-list padding, the
     * loading animation and the smiley images. Any exception inside the try is reported through
     * AnalyticsFactory and swallowed, so the adapter is still built, but smileyNames or
     * smileyBitmaps may stay null. The activity must already have a window, because its display
     * metrics choose the image prefix.
     */
    public ChatAdapter(Activity activity, Handler handler, UrlImageLoader callback) {
        this.activity = activity;
        this.handler = handler;
        this.callback = callback;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The comparison is strict: dm_scale 1.5 gives 20, while exactly 1.0 gives 5.
        scaleThreshold = (int) (VoiceApplication.getInstance().dm_scale > 1.0 ? 20
                : 5);

        loadingAnimation = (AnimationDrawable) this.activity.getResources().getDrawable(
                2130968579);
        try {
            smileyNames = this.activity.getResources().getStringArray(2131165184);
            // Listing the folder may throw IOException, which the first catch reports.
            String[] smileyFiles = this.activity.getAssets().list("smiley");
            smileyCount = smileyFiles.length;

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // Screens up to 320 pixels wide use the low-density set. For example, width 480 gives
            // the paths smiley/hdpi0.png, smiley/hdpi1.png and so on up to the folder count minus
            // one.
            String sizePrefix = (width <= 320 ? "ldpi" : "hdpi");

            // preload every smiley bitmap
            if (0 < smileyCount) {
                smileyBitmaps = new Bitmap[smileyCount];
                for (int i = 0; i < smileyCount; i++) {
                    String iconPath = "smiley/" + sizePrefix + i + ".png";
                    // A file that cannot be opened leaves a null slot instead of ending the loop,
                    // because loadSmileyBitmap swallows its IOException.
                    smileyBitmaps[i] = loadSmileyBitmap(iconPath);
                }
            } else {
                // An empty folder leaves a zero-length array rather than null.
                smileyBitmaps = new Bitmap[0];
            }
        } catch (IOException e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "ChatAdapter",
                    CommonUtil2.stackTraceToString(e));
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "ChatAdapter",
                    CommonUtil2.stackTraceToString(e));
        }
    }

    /**
     * Returns the live backing Vector, not a copy, so changes made through it alter what the list
     * shows once notifyDataSetChanged runs.
     */
    public final Vector getItems() {
        return items;
    }

    /**
     * Boxing the int makes List.remove(Object) run, so the stored position value is removed;
     * passing the bare int would remove by index instead. A value that is not present is ignored.
     */
    public final void removeShownPosition(int pos) {
        shownPositions.remove(new Integer(pos));
    }

    /**
     * Posts message what 130 with the sub-code in arg1, 0 in arg2 and the payload in obj.
     * Sub-codes used here: 0 joke layout, 1 news layout, 2 a close icon, 3 confirm layout, 4
     * add-contact layout, 5 web-view container. Nothing is sent when no handler was given.
     */
    private void sendMessage(int what, Object obj) {
        if (null != handler) {
            handler.sendMessage(handler.obtainMessage(
                    130, what, 0, obj));
        }

    }

    /**
     * Posts a row view with sub-code 2; getView uses it only for the close icon of the last row.
     */
    @SuppressLint("NewApi")
    private void sendViewMessage(View view) {
        sendMessage(2, view);
    }

    /**
     * Starts an asynchronous POI search whose results arrive later in PoiSearchResultListener,
     * built with this adapter and the item. A null or empty keyword falls back to item.key, so
     * navigateToItem's call with an empty string searches with the child's own key.
     */
    public final void searchPoi(MapItem item, String keyword) {
        if (keyword == null || "".equals(keyword)) {
            keyword = item.key;
        }
        // Passes the item's subtitle, an empty string and the keyword as the query's three
        // arguments; the field keeps the query after the method returns.
        searchQuery = new Query(item.subtitle, "", keyword);
        // Requests page 0 with at most two results.
        searchQuery.setPageSize(2);
        searchQuery.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(activity, searchQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearchResultListener(this, item));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Below API 16 the drawable is fetched and set directly; from 16 on the resource id is set.
     * Either way the view ends with the same background.
     */
    @SuppressWarnings("deprecation")
    private void setViewBackground(View view, int resId) {
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(activity.getResources().getDrawable(resId));
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * The size comes from CommonUtil2.getHistoryCount rather than from the screen: a count of
     * exactly 1 gives 23sp, and any other count gives 19sp.
     */
    private void setTextSizeForScreen(TextView view) {
        if (1 == CommonUtil2.getHistoryCount(activity)) {
            view.setTextSize(23.0F);
        } else {
            view.setTextSize(19.0F);
        }
    }

    /**
     * Entry point for map actions on a row. It reads the engine id, checks that the engine's app
     * is installed, and otherwise shows an EngineDownloadDialog configured for that engine.
     * searchType 0 opens a nearby search around the item's first child; any other value routes to
     * child number position. It reads prefs, so a row must have been rendered first.
     */
    public final void navigateTo(String location, BaseItem item, int searchType, int position) {
        // Same preferences file as prefs; used here only to store the engine choice in the last
        // branch.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(AppConstants.PREFS_NAME,
                Context.MODE_PRIVATE);
        CallHandlerFactory.getHandler();
        // Defaults to 1 when no engine is stored.
        int engineId = prefs.getInt(AppConstants.mapEngineKey, 1);
        if (!CallHandlerFactory.getHandler().isAvailable()) {
            CallHandlerFactory.getHandler();
            engineId = prefs.getInt(AppConstants.mapEngineKey, 1);
        }

        // Engine 0: a missing app shows dialog type 8; otherwise it searches, or calls
        // navigateToItem, which reads engine 0 and launches the direction intent.
        if (0 == engineId) {
            if (!TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(),
                    "com.baidu.BaiduMap")) {
                EngineDownloadDialog dialog = new EngineDownloadDialog(activity);
                dialog.configureEngine(8);
                dialog.show();
            } else if (searchType == 0) {
                searchNearbyPlace(location, item);
            } else {
                navigateToItem(item, position);
            }
        } else if (2 == engineId && !CallHandlerFactory.getHandler().isAvailable()) {
            if (!TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(),
                    "com.mapbar.android.carnavi")) {
                EngineDownloadDialog dialog = new EngineDownloadDialog(activity);
                dialog.configureEngine(12);
                dialog.show();
            } else if (searchType == 0) {
                searchNearbyPlace(location, item);
            } else {
                CommonUtil2.sendRoutePoi(item, position, activity);
            }
        } else if (!TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(),
                "com.autonavi.minimap")) {
            EngineDownloadDialog dialog = new EngineDownloadDialog(activity);
            dialog.configureEngine(11);
            dialog.show();
        } else {
            // commit writes synchronously, so navigateToItem or searchNearbyPlace, called right
            // after, read engine 1 and take their engine-1 paths. Example: a stored 2 with the
            // handler available becomes 1, and navigateToItem then calls searchPoi.
            sharedPreferences.edit().putInt(AppConstants.mapEngineKey, 1).commit();
            if (searchType == 0) {
                searchNearbyPlace(location, item);
            } else {
                navigateToItem(item, position);
            }
        }

    }

    /**
     * Routes to child number position of item. With engine 0 and a known point, it starts a
     * driving-direction VIEW intent limited to engine 0's package, taking the origin from the
     * parent item's latitude and longitude. With engine 1 it runs searchPoi on the child. Other
     * engine values do nothing. The child must be a MapItem for the cast to succeed.
     */
    private void navigateToItem(BaseItem item, int position) {
        MapItem rItem = (MapItem) item.children.get(position);
        // The default here is 0, while navigateTo defaults to 1, so with nothing stored the two
        // methods read different engines.
        int engineId = prefs.getInt(AppConstants.mapEngineKey, 0);
        GeoPoint center = rItem.point;
        // A missing target point produces the toast only while the call handler is available.
        // Otherwise the engine branches below still run, except the Baidu one, which needs the point.
        if (null == center && CallHandlerFactory.getHandler().isAvailable()) {
            ToastUtil.showToast(activity, "未定位到目标地址！");
        } else if (engineId == 0 && null != center) {
            // GeoPoint stores micro-degrees, so dividing by 1E06 gives degrees; for example,
            // latitudeE6 39915000 becomes 39.915.
            baiduUri = "http://api.map.baidu.com/direction?origin=" + item.latitude + "," + item.longitude
                    + "&destination=" + center.getLatitudeE6() / 1E06 + "," + center.getLongitudeE6() / 1E06
                    + "&mode=driving&output=";
            Log.i("ChatAdapter", "m_ItemClickBaiduUri  : " + baiduUri);
            Uri uri = Uri
                    .parse(baiduUri);
            // setPackage limits resolution to that single app; navigateTo checks that the app is
            // installed before this branch can be reached.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            intent.setPackage("com.baidu.BaiduMap");
            activity.startActivity(intent);
        } else if (1 == engineId) {
            // The empty keyword makes searchPoi fall back to rItem.key.
            searchPoi(rItem, "");
        }

    }

    /**
     * Opens a nearby-place search in engine 0's or engine 1's app, centred near the first child's
     * point and using location as the search text; other engine values do nothing. The first
     * child's point is read unconditionally, so it must not be null.
     */
    private void searchNearbyPlace(String location, BaseItem item) {
        int engineId = prefs.getInt(AppConstants.mapEngineKey, 0);
        MapItem rItem = (MapItem) item.children.get(0);
        // Subtracts 5000 micro-degrees, which is 0.005 degrees, before converting; latitudeE6
        // 39915000 becomes 39910000 and is printed as 39.91.
        String latitude = String.valueOf((rItem.point.getLatitudeE6() - 5000) / 1E06);
        String longitude = String.valueOf((rItem.point.getLongitudeE6() - 5000) / 1E06);
        // The child's key becomes the region parameter in the engine 0 URL; the engine 1 URL does
        // not use it.
        String adcode = rItem.key;
        if (engineId == 0) {
            // 打开百度周边地图
            String mapUrl = "intent://map/place/search"
                    + "?query=" + location + "&location=" + latitude + "," + longitude + "&radius="
                    + 1300
                    + "&region=" + adcode + "&src=quicksay" + "#Intent;scheme=bdapp;package="
                    + "com.baidu.BaiduMap" + ";end";
            try {
                // Intent.getIntent parses the intent-scheme URI, including its package, into an
                // Intent; a malformed URI is only printed.
                Intent intent = Intent.getIntent(mapUrl);
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (1 == engineId) {
            // 打开高德搜索地图
            String mapUrl = "androidamap://"
                    + "arroundpoi?sourceApplication=quicksay"
                    + "&keywords=" + location
                    + "&lat=" + latitude
                    + "&lon=" + longitude
                    + "&dev=0&showType=1";
            try {
                Intent intent = new Intent();
                Uri data = Uri.parse(mapUrl);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(data);
                intent.setPackage("com.autonavi.minimap");
                // Starts the app in its own task; any failure, such as no activity able to handle
                // the URI, is caught and only printed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes one asset image and returns null when the file cannot be opened or read;
     * BitmapFactory also returns null for data it cannot decode.
     */
    private Bitmap loadSmileyBitmap(String fileName) {
        Bitmap bitmap = null;
        AssetManager am = activity.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
        }
        return bitmap;
    }

    // replaces the greeting before the first comma with the user's name, or "你好" when none is set
    private String replaceGreeting(String text) {
        String name = CommonUtil2.getNickName(activity);
        if ("".equals(name)) {
            name = "你好";
        }
        // An ASCII comma takes precedence; the full-width comma is tried only when no ASCII comma
        // exists.
        int index = text.indexOf(",");
        if (index == -1) {
            index = text.indexOf("，");
        }
        // Text without either comma is returned unchanged. Example with no nickname set:
        // "Hi，welcome" splits at the full-width comma, and "Hi" differs from the default greeting,
        // so the result is the default greeting, an ASCII comma and "welcome".
        if (index != -1) {
            String prefix = text.substring(0, index);
            index++;
            String rest = text.substring(index);
            // When the prefix already equals the name, the original text is kept as it is,
            // including its original comma.
            if (!prefix.equals(name)) {
                text = name + "," + rest;
            }
        }
        return text;
    }

    /**
     * Replaces any callback stored earlier.
     */
    public final void setListener(VoiceConfirmCallback listener) {
        this.listener = listener;
    }

    /**
     * Opens an arbitrary URI string in engine 1's app, the same package searchNearbyPlace targets,
     * in a new task. A parse or launch failure is caught and only printed.
     */
    public final void openAutonaviUri(String location) {
        try {
            Intent intent = new Intent();
            Uri data = Uri.parse(location);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(data);
            intent.setPackage("com.autonavi.minimap");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every talk_resp or back bind, but the persisted flag limits it to posting message
     * 153 once for as long as the preferences file keeps the flag; later calls only read it. It
     * posts directly, so handler must be non-null here.
     */
    void showGuideOnce() {
        SharedPreferences preferences = activity.getSharedPreferences(AppConstants.PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        boolean validated = preferences.getBoolean("isGuideMain2FirstComing",
                false);
        if (!validated) {
            edit.putBoolean("isGuideMain2FirstComing", true);
            // The flag is committed synchronously before the message is sent.
            edit.commit();
            Message message = new Message();
            message.what = 153;
            handler.sendMessage(message);
        }
    }

    /**
     * Returns every bracketed group in order, using a non-greedy match. "[a]x[b]" yields "[a]" and
     * "[b]"; "[]" yields nothing, because at least one character is required between the brackets;
     * "[[x]" yields "[[x]". Empty input gives an empty list.
     */
    private static List extractBracketTokens(String input) {
        List list = new ArrayList();
        Pattern pattern = Pattern.compile("\\[.+?\\]");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /**
     * Empties the rows and the shown-position record together. It does not notify, so callers must
     * call notifyDataSetChanged afterwards for the list to refresh.
     */
    public final void clear() {
        items.clear();
        shownPositions.clear();
    }

    /**
     * Treats the seven string resources as a ring and returns the four labels that follow the
     * matched one. Example: the label of 2131493507 yields the strings of 2131493508, 2131493509,
     * 2131493510 and 2131493504, wrapping past the end. An empty or unmatched label yields a
     * zero-length array; the weather branch reads entries 0 and 1, so it depends on a match.
     */
    private String[] getNextButtonLabels(String label) {
        String[] array = new String[0];
        if (FileUtils.isNonEmptyString(label)) {
            if (label.equals(activity.getString(2131493504))) {
                array = new String[]{
                        activity.getString(2131493505), activity.getString(2131493506),
                        activity.getString(2131493507), activity.getString(2131493508)
                };
            } else if (label.equals(activity.getString(2131493505))) {
                array = new String[]{
                        activity.getString(2131493506), activity.getString(2131493507),
                        activity.getString(2131493508), activity.getString(2131493509)
                };
            } else if (label.equals(activity.getString(2131493506))) {
                array = new String[]{
                        activity.getString(2131493507), activity.getString(2131493508),
                        activity.getString(2131493509), activity.getString(2131493510)
                };
            } else if (label.equals(activity.getString(2131493507))) {
                array = new String[]{
                        activity.getString(2131493508), activity.getString(2131493509),
                        activity.getString(2131493510), activity.getString(2131493504)
                };
            } else if (label.equals(activity.getString(2131493508))) {
                array = new String[]{
                        activity.getString(2131493509), activity.getString(2131493510),
                        activity.getString(2131493504), activity.getString(2131493505)
                };
            } else if (label.equals(activity.getString(2131493509))) {
                array = new String[]{
                        activity.getString(2131493510), activity.getString(2131493504),
                        activity.getString(2131493505), activity.getString(2131493506)
                };
            } else if (label.equals(activity.getString(2131493510))) {
                array = new String[]{
                        activity.getString(2131493504), activity.getString(2131493505),
                        activity.getString(2131493506), activity.getString(2131493507)
                };
            }
        }
        return array;
    }

    /**
     * Picks a background drawable for a weather text by exact string equality against a chain of
     * string resources. Empty text keeps the first default id. Non-empty text that matches nothing
     * gets the id that two of the listed strings also use. The finally block applies the chosen id
     * on every path, including after a caught exception; on success the same id is therefore set
     * twice.
     */
    private void setWeatherIcon(String weather, ImageView view) {
        int icon = 2130837660;
        try {
            if (FileUtils.isNonEmptyString(weather)) {
                if (null != view) {
                    String sign = activity.getString(2131493553);
                    // When the sign resource occurs, everything before it plus one character from
                    // its start is dropped, which removes a one-character sign and the text ahead
                    // of it.
                    if (weather.contains(sign)) {
                        weather = weather.substring(weather.indexOf(sign) + 1);
                    }
                    // 设置不同天气图片
                    if (weather.equals(activity.getString(2131493512))) {
                        icon = 2130837550;
                    } else if (weather.equals(activity.getString(2131493513))) {
                        icon = 2130837550;
                    } else if (weather.equals(activity.getString(2131493515))) {
                        icon = 2130837556;
                    } else if (weather.equals(activity.getString(2131493514))) {
                        icon = 2130837556;
                    } else if (weather.equals(activity.getString(2131493516))) {
                        icon = 2130837649;
                    } else if (weather.equals(activity.getString(2131493517))) {
                        icon = 2130837649;
                    } else if (weather.equals(activity.getString(2131493518))) {
                        icon = 2130837678;
                    } else if (weather.equals(activity.getString(2131493519))) {
                        icon = 2130837711;
                    } else if (weather.equals(activity.getString(2131493520))) {
                        icon = 2130837712;
                    } else if (weather.equals(activity.getString(2131493521))) {
                        icon = 2130837734;
                    } else if (weather.equals(activity.getString(2131493522))) {
                        icon = 2130837738;
                    } else if (weather.equals(activity.getString(2131493523))) {
                        icon = 2130837738;
                    } else if (weather.equals(activity.getString(2131493524))) {
                        icon = 2130837739;
                    } else if (weather.equals(activity.getString(2131493525))) {
                        icon = 2130837739;
                    } else if (weather.equals(activity.getString(2131493526))) {
                        icon = 2130837764;
                    } else if (weather.equals(activity.getString(2131493527))) {
                        icon = 2130837889;
                    } else if (weather.equals(activity.getString(2131493528))) {
                        icon = 2130837890;
                    } else if (weather.equals(activity.getString(2131493529))) {
                        icon = 2130837888;
                    } else if (weather.equals(activity.getString(2131493530))) {
                        icon = 2130838034;
                    } else if (weather.equals(activity.getString(2131493531))) {
                        icon = 2130838034;
                    } else if (weather.equals(activity.getString(2131493532))) {
                        icon = 2130838034;
                    } else if (weather.equals(activity.getString(2131493533))) {
                        icon = 2130838035;
                    } else if (weather.equals(activity.getString(2131493534))) {
                        icon = 2130838035;
                    } else if (weather.equals(activity.getString(2131493535))
                            || weather.equals(activity.getString(2131493539))) {
                        icon = 2130838115;
                    } else if (weather.equals(activity.getString(2131493540))) {
                        icon = 2130838194;
                    } else if (weather.equals(activity.getString(2131493541))) {
                        icon = 2130838194;
                    } else if (weather.equals(activity.getString(2131493542))) {
                        icon = 2130838249;
                    } else if (weather.equals(activity.getString(2131493543))) {
                        icon = 2130838325;
                    } else if (weather.equals(activity.getString(2131493544))) {
                        icon = 2130838329;
                    } else if (weather.equals(activity.getString(2131493545))) {
                        icon = 2130838334;
                    } else if (weather.equals(activity.getString(2131493546))) {
                        icon = 2130838356;
                    } else if (weather.equals(activity.getString(2131493547))) {
                        icon = 2130838357;
                    } else if (weather.equals(activity.getString(2131493548))) {
                        icon = 2130838358;
                    } else if (weather.equals(activity.getString(2131493549))) {
                        icon = 2130838358;
                    } else if (weather.equals(activity.getString(2131493550))) {
                        icon = 2130838381;
                    } else if (weather.equals(activity.getString(2131493551))) {
                        icon = 2130838380;
                    } else if (weather.equals(activity.getString(2131493552))) {
                        icon = 2130838657;
                    } else {
                        icon = 2130838115;
                    }
                    setViewBackground(view, icon);
                }
            }
        } catch (Exception e) {
            Log.d("ChatAdapter", e.getMessage());
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "ChatAdapter",
                    CommonUtil2.stackTraceToString(e));
        } finally {
            setViewBackground(view, icon);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are just positions, so an id changes whenever rows are inserted or removed ahead of it.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Maps each tag to one of 26 types, so ListView only recycles a view into a row of the same
     * type. Tags that share a layout share a type; for example, talk_local, weather and local all
     * map to 3. Tags not listed, such as open_app, uninstall and item_url, fall to 0 together. Any
     * new type must stay below getViewTypeCount.
     */
    @Override
    public final int getItemViewType(int position) {
        if (items.get(position).tag.equals("help")) {
            return 1;
        } else if (items.get(position).tag.equals("joke")) {
            return 2;
        } else if (items.get(position).tag.equals("talk_local")
                || items.get(position).tag.equals("weather")
                || items.get(position).tag.equals("local")) {
            return 3;
        } else if (items.get(position).tag.equals("talk_resp")
                || items.get(position).tag.equals("back")) {
            return 4;
        } else if (items.get(position).tag.equals("more_call")) {
            return 5;
        } else if (items.get(position).tag.equals("memo")) {
            return 6;
        } else if (items.get(position).tag.equals("url")) {
            return 7;
        } else if (items.get(position).tag.equals("music")) {
            return 8;
        } else if (items.get(position).tag.equals("chat_error")) {
            return 9;
        } else if (items.get(position).tag.equals("expand_morecall")) {
            return 10;
        } else if (items.get(position).tag.equals("hotline_call")) {
            return 11;
        } else if (items.get(position).tag.equals("commodity")) {
            return 12;
        } else if (items.get(position).tag.equals("sns")) {
            return 13;
        } else if (items.get(position).tag.equals("login")) {
            return 14;
        } else if (items.get(position).tag.equals("two_cmmon_button")) {
            return 15;
        } else if (items.get(position).tag.equals("scroll_list_index_help")) {
            return 16;
        } else if (items.get(position).tag.equals("map_about")) {
            return 17;
        } else if (items.get(position).tag.equals("Knowledge")) {
            return 18;
        } else if (items.get(position).tag.equals(AppConstants.showConfirmLayoutKey)) {
            return 19;
        } else if (items.get(position).tag.equals(AppConstants.showAdvertLayoutKey)) {
            return 20;
        } else if ((items.get(position).tag.equals("congratulation"))) {
            return 21;
        } else if (items.get(position).tag.equals("query_contact")) {
            return 22;
        } else if (items.get(position).tag.equals("news")) {
            return 23;
        } else if (items.get(position).tag.equals("select_layout")) {
            return 24;
        } else if (items.get(position).tag.equals("new_contact")
                || items.get(position).tag.equals("trans_contact")) {
            return 25;
        }
        return 0;
    }

    /**
     * Builds or reuses the row for position in two phases. With no recycled view, it inflates the
     * layout for the tag, fills a MainViewHolder and stores it as the view's tag; with a recycled
     * view, it takes that holder back. It then binds the item's data and listeners for the tag,
     * records the position as shown, and hides the views with ids 2131230861 and 2131230944 where
     * the layout has them.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        AppLog.v("ChatAdapter", "" + position);
        // Out-of-range positions and an empty list return whatever view was passed in, which may
        // be null.
        if (null == items || position < 0 || items.size() <= 0 || position >= items.size()) {
            return convertView;
        }
        final BaseItem item = items.get(position);
        if (null == item) {
            return convertView;
        }
        // This fresh holder is replaced by the view's stored tag when a recycled view is passed
        // in.
        MainViewHolder holder = new MainViewHolder();
        // The first bind assigns the preferences field that the map methods read.
        if (null == prefs) {
            prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Runs only for new rows. ListView passes back only views of the same type, so the holder
        // fields filled here are the ones the matching binding branch below expects.
        if (convertView == null) {
            AppLog.v("getview", "convertView == null" + position);
            if ("help".equals(item.tag)) {
                convertView = inflater.inflate(2130903080, null);
                holder.topLayout = (LinearLayout) convertView.findViewById(2131231052);
                holder.subtitleView = (TextView) convertView
                        .findViewById(2131230863);
                holder.rightIcon = (ImageView) convertView
                        .findViewById(2131231053);
                holder.searchIcon = (ImageView) convertView.findViewById(2131230861);
                convertView.setTag(holder);
            } else if ("talk_resp".equals(item.tag)
                    || "back".equals(item.tag)) {
                convertView = inflater.inflate(2130903083, null);
                holder.titleView = (TextView) convertView
                        .findViewById(2131230860);
                holder.subtitleView = (TextView) convertView
                        .findViewById(2131230863);
                holder.fifthIcon = (ImageView) convertView.findViewById(2131231059);
                holder.middleIcon = (ImageView) convertView.findViewById(2131231055);
                holder.voiceIcon = (ImageView) convertView.findViewById(2131230861);
                holder.contentLayout = (LinearLayout) convertView.findViewById(2131231054);
                holder.buttonLayout = (LinearLayout) convertView.findViewById(2131231056);
                holder.inputEdit = (EditText) convertView.findViewById(2131231057);
                holder.submitButton = (Button) convertView.findViewById(2131231022);
                holder.cancelButton = (Button) convertView.findViewById(2131231023);
                convertView.setTag(holder);
            } else if ("open_app".equals(item.tag)) {
                convertView = inflater.inflate(2130903378, null);
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                convertView.setTag(holder);
            } else if ("chat_error".equals(item.tag)) {
                convertView = inflater.inflate(2130903075, null);
                holder.titleView = (TextView) convertView.findViewById(2131230860);
                holder.subtitleView = (TextView) convertView.findViewById(2131230863);
                holder.voiceIcon = (ImageView) convertView.findViewById(2131230861);
                holder.captionView = (TextView) convertView.findViewById(2131231047);
                convertView.setTag(holder);
            } else if ("news".equals(item.tag)) {
                convertView = inflater.inflate(2130903291, null);
                holder.playNewsLayout = (ShowPlayNewsLayout) convertView.findViewById(2131231680);
                // The news layout's play icon serves as the row's close icon, so the last-row
                // visibility logic below acts on it.
                holder.closeIcon = holder.playNewsLayout.getPlayIcon();
                holder.playNewsLayout.setCallbacks(callback, handler);

                // Needs at least one HistoryRecord in item.points at inflation; only the first
                // record's text is passed, together with item.id.
                holder.playNewsLayout.setTexts(((HistoryRecord) item.points.get(0)).text, item.id);
                holder.searchText = (TextView) convertView.findViewById(2131231004);
                // Posts the new news layout with sub-code 1, once per inflation rather than on
                // every bind.
                sendMessage(1, holder.playNewsLayout);
                convertView.setTag(holder);
            } else if ("joke".equals(item.tag)) {
                AppLog.v("ChatAdapter", "SysConst.JOKE -- init view");
                convertView = inflater.inflate(2130903212, null);
                holder.pictureJokeLayout = (ShowPictureJokeViewLayout) convertView
                        .findViewById(2131231445);
                holder.pictureJokeLayout.setCallbacks(handler, callback);
                holder.subtitleView = holder.pictureJokeLayout.getTitleView();
                holder.searchIcon = holder.pictureJokeLayout.shareIcon;
                holder.closeIcon = holder.pictureJokeLayout.getIconView();
                holder.extendLayout = holder.pictureJokeLayout.getExtendLayout();
                holder.recommendLayout = holder.pictureJokeLayout.getRecommendLayout();
                holder.recommendLayout.setHandlers(handler, callback);
                // Posts the new joke layout with sub-code 0 when it is inflated.
                sendMessage(0, holder.pictureJokeLayout);
                convertView.setTag(holder);
            } else if ("talk_local".equals(item.tag)
                    || "local".equals(item.tag)
                    || "weather".equals(item.tag)) {
                convertView = inflater.inflate(2130903078, null);
                holder.subtitleView = (TextView) convertView
                        .findViewById(2131230863);
                holder.secondRowIcon = (ImageView) convertView.findViewById(2131231050);
                holder.firstRowIcon = (ImageView) convertView.findViewById(2131231048);
                holder.closeIcon = (ImageView) convertView.findViewById(2131230946);
                holder.thirdRowLayout = (LinearLayout) convertView.findViewById(2131231914);
                holder.searchIcon = (ImageView) convertView.findViewById(2131230944);
                holder.extendLayout = (ExtendLayout) convertView.findViewById(2131231051);
                // Set here at inflation and again on every bind below, because the view can later
                // be recycled for another tag of type 3.
                if ("talk_local".equals(item.tag)) {
                    holder.extendLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.extendLayout.setVisibility(View.GONE);
                }
                holder.searchText = (TextView) convertView.findViewById(2131231004);
                holder.moreIcon = (ImageView) convertView.findViewById(2131231915);
                holder.moreTitle = (TextView) convertView.findViewById(2131231916);
                holder.moreSubtitle = (TextView) convertView.findViewById(2131231917);
                holder.priceText = (TextView) convertView.findViewById(2131231918);
                holder.priceUnitText = (TextView) convertView.findViewById(2131231919);
                holder.distanceText = (TextView) convertView.findViewById(2131231920);
                holder.timeText = (TextView) convertView.findViewById(2131231921);
                holder.ratingIcon = (ImageView) convertView.findViewById(2131231922);
                holder.ratingTitle = (TextView) convertView.findViewById(2131231923);
                holder.ratingSubtitle = (TextView) convertView.findViewById(2131231925);
                holder.newsIcon = (ImageView) convertView.findViewById(2131231926);
                holder.newsTitle = (TextView) convertView.findViewById(2131231927);
                holder.newsSubtitle = (TextView) convertView.findViewById(2131231929);
                holder.videoIcon = (ImageView) convertView.findViewById(2131231930);
                holder.videoTitle = (TextView) convertView.findViewById(2131231931);
                convertView.setTag(holder);
            } else if ("memo".equals(item.tag)) {
                convertView = inflater.inflate(2130903169, null);
                holder.memoLayout = (MemoLayout) convertView.findViewById(2131231298);
                convertView.setTag(holder);
            } else if ("more_call".equals(item.tag)) {
                convertView = inflater.inflate(2130903378, null);
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                convertView.setTag(holder);
            } else if ("scroll_list_index_help".equals(item.tag)) {
                convertView = inflater.inflate(2130903143, null);
                holder.helpInfoLayout = (HelpInfoLayout) convertView.findViewById(2131231214);
                holder.expandableList = holder.helpInfoLayout.getList();
                holder.knowledgeLayout = holder.helpInfoLayout.getHeaderLayout();
                // Shows the command list and hides the header straight after inflation; the
                // binding phase only sizes the list.
                holder.helpInfoLayout.showList();
                holder.helpInfoLayout.hideHeader();

                convertView.setTag(holder);
            } else if ("expand_morecall".equals(item.tag)) {
                convertView = inflater.inflate(2130903378, null);
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                convertView.setTag(holder);
            } else if ("hotline_call".equals(item.tag)) {
                convertView = inflater.inflate(2130903378, null);
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                convertView.setTag(holder);
            } else if ("commodity".equals(item.tag)) {
                convertView = inflater.inflate(2130903378, null);
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                convertView.setTag(holder);
            } else if ("sns".equals(item.tag)) {
                convertView = inflater.inflate(2130903378, null);
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                convertView.setTag(holder);
            } else if ("login".equals(item.tag)) {
                convertView = inflater.inflate(2130903378, null);
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                // Login lists are configured once, at inflation: header type 2, display mode 2,
                // and disabled.
                holder.moreServListLayout.setHeaderType(2);
                holder.moreServListLayout.setDisplayMode(2);
                holder.moreServListLayout.disable();
                convertView.setTag(holder);
            } else if ("two_cmmon_button".equals(item.tag)) {
                convertView = inflater.inflate(2130903066, null);
                holder.titleView = (TextView) convertView.findViewById(2131230860);
                holder.playButton = (Button) convertView.findViewById(2131231022);
                holder.pauseButton = (Button) convertView.findViewById(2131231023);
                convertView.setTag(holder);
            } else if ("url".equals(item.tag)) {
                convertView = inflater.inflate(2130903073, null);
                holder.webViewContainer = (ShowWebViewLayout) convertView.findViewById(2131231037);
                holder.webViewLayout = holder.webViewContainer.getWebContainer();
                holder.extendLayout = holder.webViewContainer.getExtendLayout();
                holder.recommendLayout = holder.webViewContainer.getRecommendLayout();
                holder.recommendLayout.setHandlers(handler, callback);
                holder.middleLineLayout = (LinearLayout) convertView.findViewById(2131231033);
                // Posts the new web-view container with sub-code 5.
                sendMessage(5, holder.webViewContainer);
                convertView.setTag(holder);
            } else if ("uninstall".equals(item.tag)) {
                convertView = inflater.inflate(2130903378, null);
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                convertView.setTag(holder);
            } else if ("music".equals(item.tag)) {
                AppLog.w("CC", "找到了吗？？？？？？");
                convertView = inflater.inflate(2130903284, null);
                holder.adapterHeadLayout = (AdapterHeadLayout) convertView.findViewById(2131230947);
                holder.recommendLayout = (RecommendLayout) convertView.findViewById(2131231476);
                holder.recommendLayout.setHandlers(handler, callback);
                convertView.setTag(holder);
            } else if ("Knowledge".equals(item.tag)) {
                convertView = inflater.inflate(2130903056, null);
                holder.knowledgeView = (ShowKnowledgeLayout) convertView.findViewById(2131230984);
                holder.extendLayout = (ExtendLayout) convertView.findViewById(2131231051);
                holder.searchText = (TextView) convertView.findViewById(2131231004);
                holder.singleLineLayout = (LinearLayout) convertView.findViewById(2131231249);
                holder.middleLineLayout = (LinearLayout) convertView.findViewById(2131231033);
                holder.knowledgeLineLayout = (LinearLayout) convertView.findViewById(2131231246);
                convertView.setTag(holder);
            } else if (AppConstants.showConfirmLayoutKey.equals(item.tag)) {
                convertView = inflater.inflate(2130903282, null);
                holder.confirmNumberLayout = (ConfirmNumberLayout) convertView.findViewById(2131231670);
                // Posts the new confirm layout with sub-code 3.
                sendMessage(3, holder.confirmNumberLayout);
                convertView.setTag(holder);
                convertView.setTag(holder);
            } else if (AppConstants.showAdvertLayoutKey.equals(item.tag)) {
                convertView = inflater.inflate(2130903280, null);
                holder.advertLayout = (ShowAdvertLayout) convertView.findViewById(2131231668);
                convertView.setTag(holder);
            } else if ("item_url".equals(item.tag)) {
                // This inflation is discarded by the item_url binding branch, which inflates a
                // fresh view and holder on every call.
                convertView = inflater.inflate(2130903378, null);

                holder = new MainViewHolder();
                holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
                holder.moreServListLayout.setHeaderType(1);
                holder.moreServListLayout.setAddress(item.location);
                holder.headerLayout = holder.moreServListLayout.getContainer();
                holder.serviceListView = holder.moreServListLayout.getListView();
                holder.headerIcon = holder.moreServListLayout.iconView;
                holder.headerTitle = holder.moreServListLayout.titleView;
                holder.headerSubtitle = holder.moreServListLayout.getInfoView();
                convertView.setTag(holder);
            } else if ("congratulation".equals(item.tag)) {
                convertView = inflater.inflate(2130903090, null);
                holder.congratulationLayout = (CongratulationLayout) convertView.findViewById(2131231074);
                convertView.setTag(holder);
            } else if ("query_contact".equals(item.tag)) {
                convertView = inflater.inflate(2130903294, null);
                holder.queryContactLayout = (ShowQueryContactLayout) convertView.findViewById(2131231684);
                holder.searchIcon = (ImageView) convertView.findViewById(2131230944);
                convertView.setTag(holder);
            } else if ("select_layout".equals(item.tag)) {
                convertView = inflater.inflate(2130903238, null);
                holder.selectListLayout = (SelectListLayout) convertView.findViewById(2131231519);
                holder.selectListLayout.setHandlers(handler, null);
                convertView.setTag(holder);
            } else if ("new_contact".equals(item.tag)
                    || "trans_contact".equals(item.tag)) {
                convertView = inflater.inflate(2130903051, null);
                holder.addContactLayout = (AddContactLayout) convertView.findViewById(2131230953);
                // Posts the new add-contact layout with sub-code 4.
                sendMessage(4, holder.addContactLayout);
                convertView.setTag(holder);
            }
        } else {
            AppLog.v("getview", "convertView != null" + position);
            // Reuses the holder stored at inflation; the view-type mapping is what ensures it
            // carries the fields this tag's branch needs.
            holder = (MainViewHolder) convertView.getTag();
        }

        // map_about has no creation branch and inflates a new view on every bind, storing the
        // current holder on it. On a first bind that is the fresh holder created above; on a
        // recycled bind, the old holder's fields are pointed at the new view.
        if ("map_about".equals(item.tag)) {
            convertView = inflater.inflate(2130903378, null);
            holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
            convertView.setTag(holder);

            holder.moreServListLayout.setHeaderType(1);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.backButton = holder.moreServListLayout.getActionButton();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.backButton.setText(activity.getResources().getString(2131493448));
            // The back-button listener gets the item and its position, so it can act on this
            // particular row.
            holder.backButton.setOnClickListener(new BackButtonClickListener(this, item, position));
            holder.headerSubtitle.setText(item.startTime);
            holder.moreServListLayout.setSelectListener(new MultiNumberDialListener(this, item));
            holder.moreServListLayout.setHandler(handler);
            holder.moreServListLayout.setLayoutType(item.count);
            holder.moreServListLayout.setListItems(item.children);
            holder.moreServListLayout.setAddress(item.location);
            holder.moreServListLayout.setItemListener(new RetryListener(this, item));
        }
        if ("help".equals(item.tag)) {
            // items.get(position) is the same object as item; its id carries HTML text.
            String text = items.get(position).id;
            text = replaceGreeting(text);
            // Rendered as HTML with LinkMovementMethod, so anchors in the text can be tapped.
            holder.subtitleView.setText(Html.fromHtml(text));
            holder.subtitleView
                    .setMovementMethod(LinkMovementMethod.getInstance());

            ImageView edit = holder.searchIcon;
            holder.rightIcon.setOnClickListener(new ShowHelpListener(this));
            setTextSizeForScreen(holder.subtitleView);
        } else if ("url".equals(item.tag)) {
            // Loads item.keyword as the URL on every bind, so a recycled row loads again.
            holder.webViewContainer.enable();
            holder.webViewContainer.setUrl(item.keyword);
            holder.webViewContainer.setHandler(handler);
            holder.webViewContainer.loadUrl();
            holder.recommendLayout.setData(item);
            // The divider is shown only for items that have a parent id.
            if (null == item.parentId) {
                holder.middleLineLayout.setVisibility(View.GONE);
            } else {
                holder.middleLineLayout.setVisibility(View.VISIBLE);
            }
            holder.webViewContainer.setAdvert(item.location);
        } else if ("news".equals(item.tag)) {
            AppLog.v("ChatAdapter", "SysConst.JOKE -- init data");
            // Only the last row shows the close icon and posts it with sub-code 2. For example,
            // with 5 rows, position 4 shows it and positions 0 to 3 hide it. Visibility is set
            // both ways because recycled views keep their earlier state.
            if (position < items.size() - 1) {
                holder.closeIcon.setVisibility(View.INVISIBLE);
            } else {
                sendViewMessage(holder.closeIcon);
                holder.closeIcon.setVisibility(View.VISIBLE);
            }
            holder.playNewsLayout.getPauseIcon();
            holder.playNewsLayout.setNewsList(item.points);
            holder.closeIcon.setOnClickListener(new DeleteOnClickListener(this, item));
        } else if ("joke".equals(item.tag)) {
            AppLog.v("ChatAdapter", "SysConst.JOKE -- init data");
            if (position < items.size() - 1) {
                holder.closeIcon.setVisibility(View.INVISIBLE);
            } else {
                sendViewMessage(holder.closeIcon);
                holder.closeIcon.setVisibility(View.VISIBLE);
            }

            holder.recommendLayout.setData(item);
            String text = item.id;

            if (null != text) {
                holder.subtitleView.setText(text);
                holder.subtitleView.setFocusable(false);
                holder.subtitleView.setClickable(false);
            }
            // Joke rows wire the close icon to deselect, whereas news and Knowledge rows wire it
            // to delete.
            holder.closeIcon.setOnClickListener(new DeselectOnClickListener(this, item));
            ImageView edit = holder.searchIcon;
            // Auto-play is enabled before the jokes are handed over and bound.
            holder.pictureJokeLayout.enableAutoPlay();
            holder.pictureJokeLayout.setJokes(item.segments);
            holder.pictureJokeLayout.bindJokes();
            setTextSizeForScreen(holder.subtitleView);
        } else if ("talk_local".equals(item.tag)
                || "local".equals(item.tag)
                || "weather".equals(item.tag)) {

            ImageView edit = holder.searchIcon;
            // The third row, which holds the extra fields filled further down, is shown only for
            // weather.
            if (!"weather".equals(item.tag)) {
                holder.thirdRowLayout.setVisibility(View.GONE);
            } else {
                holder.thirdRowLayout.setVisibility(View.VISIBLE);
            }

            if ("talk_local".equals(item.tag)) {
                // talk_local shows the extend layout and close icon only on the last row and only
                // when item.mode is true; local rows never show them.
                if ((position >= items.size() - 1) && item.mode) {
                    sendViewMessage(holder.closeIcon);
                    holder.extendLayout.setVisibility(View.VISIBLE);
                    holder.closeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.extendLayout.setVisibility(View.GONE);
                    holder.closeIcon.setVisibility(View.INVISIBLE);
                }
            } else if ("weather".equals(item.tag)) {
                holder.extendLayout.setVisibility(View.GONE);
                if (position < items.size() - 1) {
                    holder.closeIcon.setVisibility(View.INVISIBLE);
                } else {
                    sendViewMessage(holder.closeIcon);
                    holder.closeIcon.setVisibility(View.VISIBLE);
                }
            } else if ("local".equals(item.tag)) {
                holder.extendLayout.setVisibility(View.GONE);
                holder.closeIcon.setVisibility(View.INVISIBLE);
            }

            String text = item.id;
            if (null != text) {
                // Phone-like text is coloured blue and underlined only while the call handler is
                // available. setOnClickListener makes the view clickable again after the
                // setClickable(false) just before it, so the tap reaches TextCopyOnClickListener.
                if (CommonUtil2.isValidPhone(text) && CallHandlerFactory.getHandler().isAvailable()) {
                    SpannableString content = new SpannableString(text);
                    content.setSpan(new ForegroundColorSpan(
                                    Color.BLUE),
                            0, text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setSpan(
                            new UnderlineSpan(), 0, text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.subtitleView.setText(content);
                    holder.subtitleView.setFocusable(false);
                    holder.subtitleView.setClickable(false);
                    setTextSizeForScreen(holder.subtitleView);
                    holder.subtitleView.setOnClickListener(new TextCopyOnClickListener(
                            this, text));
                } else {
                    holder.subtitleView.setText(text);
                    holder.subtitleView.setFocusable(false);
                    holder.subtitleView.setClickable(false);
                }
            }
            holder.closeIcon.setOnClickListener(new ShowGroupListener(this, item));
            // Recorded before setup, so ExtendLayout receives this row's item.
            lastClickedItem = item;
            holder.extendLayout.setup(handler, lastClickedItem, "0,1,2,3,4", activity);
            if ("weather".equals(item.tag)) {
                RecordData startLoaction = item.startInfo;
                RecordData endLoction = item.endInfo;
                if ((startLoaction.getSlotI())
                        .equals(activity.getString(2131493215))) {
                    holder.priceText.setText(activity.getString(2131493215).substring(0, 2));
                } else {
                    holder.priceText.setText(startLoaction.getSlotI() + "℃");
                }
                // Slot E selects the labels that follow it; entries 0 and 1 label the rating and
                // news rows.
                String[] nextButtonLabels = getNextButtonLabels(endLoction.getSlotE());
                setWeatherIcon(endLoction.getSlotL(), holder.moreIcon);// 设置天气图标
                holder.moreTitle.setText(endLoction.getSlotL());
                holder.moreSubtitle.setText(endLoction.getSlotD() + " "
                        + endLoction.getSlotF());
                holder.priceUnitText.setText(endLoction.getSlotG());
                holder.distanceText.setText(endLoction.getSlotA());
                holder.timeText.setText(endLoction.getSlotE());
                holder.ratingTitle.setText(endLoction.getSlotH());
                this.setWeatherIcon(endLoction.getSlotM(), holder.ratingIcon);
                holder.ratingSubtitle.setText(nextButtonLabels[0]);
                holder.newsTitle.setText(endLoction.getSlotJ());
                setWeatherIcon(endLoction.getSlotN(), holder.newsIcon);
                holder.newsSubtitle.setText(nextButtonLabels[1]);
                holder.videoTitle.setText(endLoction.getSlotK());
                this.setWeatherIcon(endLoction.getSlotO(), holder.videoIcon);
                holder.searchText.setVisibility(View.GONE);
            }

        } else if ("talk_resp".equals(item.tag)
                || "back".equals(item.tag)) {
            setViewBackground(holder.subtitleView, 2130837636);
            // isExpanded switches between the text content and the edit buttons; both visibilities
            // are set because the holder is reused.
            if (holder.isExpanded) {
                holder.contentLayout.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
            } else {
                holder.buttonLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
            }
            holder.inputEdit.setOnClickListener(new RefocusOnClickListener(this, holder));
            holder.subtitleView.setOnClickListener(new SubtitleClickListener(this, position, holder, item));
            holder.submitButton.setOnClickListener(new ChoiceClickListener(this, holder, item, position));
            holder.cancelButton.setOnClickListener(new CancelEditListener(this, holder));
            String text = items.get(position).id;
            holder.subtitleView.setText(text);
            // Only text that is ASCII and passes the phone check becomes a blue underlined copy
            // link. Its listener replaces the SubtitleClickListener set a few steps earlier.
            if (CommonUtil2.isAsciiString(text)
                    && CommonUtil2.isValidPhone(text)) {
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
                        text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new UnderlineSpan(), 0, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.subtitleView.setText(content);
                setTextSizeForScreen(holder.subtitleView);
                holder.subtitleView.setOnClickListener(new CopyTextListener(this, text));
            }
            // Called on every bind; the preference flag limits its message to a single post.
            showGuideOnce();
        } else if ("chat_error".equals(item.tag)) {
            holder.titleView.setText(items.get(position).title);
            setTextSizeForScreen(holder.titleView);
            holder.voiceIcon.setVisibility(View.GONE);
            String text = items.get(position).id;
            // Needs both brackets somewhere in the text; otherwise the plain text is shown and the
            // caption is left as it was.
            if (text.contains("[") && text.contains("]")) {
                SpannableString ss = new SpannableString(text);
                bracketTokens = extractBracketTokens(text);
                // Each token is compared with each smiley name using contains, so a token
                // "[smile!]" matches a name "smile". indexOf returns the first occurrence, so a
                // token that appears twice is spanned at its first position both times. Each span
                // draws the bitmap at the name's index over the token's characters.
                for (int i = 0; i < bracketTokens.size(); i++) {
                    for (int j = 0; j < smileyNames.length; j++) {
                        if (((String) bracketTokens.get(i)).contains(smileyNames[j])) {
                            Drawable drawable = new BitmapDrawable(smileyBitmaps[j]);
                            // A BitmapDrawable starts with empty bounds, so it must be given its
                            // intrinsic size here or the span would draw nothing.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                            ImageSpan imageSpan = new ImageSpan(drawable,
                                    ImageSpan.ALIGN_BASELINE);
                            int index = text.indexOf((String) bracketTokens
                                    .get(i));
                            ss.setSpan(
                                    imageSpan,
                                    index,
                                    index
                                            + ((String) bracketTokens.get(i))
                                            .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                holder.subtitleView.setText(ss);
                setTextSizeForScreen(holder.subtitleView);
                // The caption shows the site address without its scheme, while LinkClickableSpan
                // is given the full URL.
                String str = AppConstants.siteUrl.replace("http://", "");
                LinkClickableSpan linkClickableSpan = new LinkClickableSpan(
                        AppConstants.siteUrl, activity);
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(linkClickableSpan, 0, str.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.captionView.setVisibility(View.VISIBLE);
                // setText replaces what append added, so the caption ends up showing the link
                // once.
                holder.captionView.append(spannableString);
                holder.captionView.setText(spannableString);
                setTextSizeForScreen(holder.captionView);
                // LinkMovementMethod is what lets the clickable span receive taps.
                holder.captionView.setMovementMethod(LinkMovementMethod
                        .getInstance());
            } else {
                holder.subtitleView.setText(text);
                setTextSizeForScreen(holder.subtitleView);
            }
        } else if ("scroll_list_index_help".equals(item.tag)) {
            holder.helpInfoLayout.bindCommands(this.activity, this.handler, item, "VoiceSearchActivity");
            // count is steps + 1, except with exactly 3 steps, where it is 3, scrolling is
            // disabled and 10 extra pixels are added. Height = extra + (int)(count*2 +
            // count*65*dm_scale + scaleThreshold). Example: 3 steps, dm_scale 2.0 and threshold 20
            // give 10 + 6 + 390 + 20 = 426. With 2 steps, dm_scale 1.0 and threshold 5, count is 3
            // and the height is 6 + 195 + 5 = 206.
            int count = item.steps.size() + 1;
            int extra;
            if (3 == item.steps.size()) {
                count = item.steps.size();
                holder.expandableList.setEnabled(false);
                extra = 10;
            } else {
                holder.expandableList.setEnabled(true);
                extra = 0;
            }
            int scale = extra + (int) (count * 2 + count * 65
                    * VoiceApplication.getInstance().dm_scale + scaleThreshold);
            AppLog.i("dev_chatAdapter", "scale:" + scaleThreshold);
            AppLog.i("dev_chatAdapter", "height:" + scale);
            // The computed value is applied as a fixed pixel height with full width.
            holder.expandableList.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, scale));
        } else if ("memo".equals(item.tag)) {

            MemoItem mItem = item.owner;
            // The memo is set before initViews runs.
            holder.memoLayout.setMemo(mItem);
            holder.memoLayout.initViews();

        } else if ("open_app".equals(item.tag)) {
            // open_app and uninstall share the same setup and differ only in the item listener
            // they install.
            holder.moreServListLayout.setHeaderType(2);
            holder.moreServListLayout.setDisplayMode(2);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.headerSubtitle.setText(item.startTime);
            holder.moreServListLayout.setListItems(item.children);
            holder.moreServListLayout.setItemListener(new OpenLinkListener(this, item));
        } else if ("uninstall".equals(item.tag)) {
            holder.moreServListLayout.setHeaderType(2);
            holder.moreServListLayout.setDisplayMode(2);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.headerSubtitle.setText(item.startTime);
            holder.moreServListLayout.setListItems(item.children);
            holder.moreServListLayout.setItemListener(new ShareLinkListener(this, item));
        } else if ("music".equals(item.tag)) {

            holder.adapterHeadLayout.bindItem(item);
            holder.recommendLayout.setData(item);
        } else if ("more_call".equals(item.tag)) {
            // Header type and layout type are reapplied on every bind, since the same layout
            // resource is recycled across several tags.
            holder.moreServListLayout.setHeaderType(2);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.moreServListLayout.setLayoutType(2);
            holder.backButton = holder.moreServListLayout.getActionButton();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.headerSubtitle.setText(item.startTime);
            holder.moreServListLayout.setListItems(item.children);
            // Only the call and send_sms categories set an item listener; any other category
            // leaves the rows without one being set here.
            if ("call".equals(item.category)) {
                holder.moreServListLayout.setItemListener(new DialPhoneListener(this, item));
            } else if ("send_sms".equals(item.category)) {
                holder.moreServListLayout.setItemListener(new ShowItemMessageListener(this, item));
            }
        } else if ("hotline_call".equals(item.tag)) {
            holder.moreServListLayout.setHeaderType(2);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.backButton = holder.moreServListLayout.getActionButton();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.headerSubtitle.setText(item.startTime);
            holder.moreServListLayout.setListItems(item.children);
            holder.moreServListLayout.setItemListener(new CallNumberListener(this, item));
        } else if ("commodity".equals(item.tag)) {
            holder.moreServListLayout.setHeaderType(2);
            // Commodity lists use display mode 3, unlike the mode 2 of the other service lists.
            holder.moreServListLayout.setDisplayMode(3);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.backButton = holder.moreServListLayout.getActionButton();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.headerSubtitle.setText(item.startTime);
            // The text callback fills in a chosen row; the item listener searches with it.
            holder.moreServListLayout.setListItems(item.children);
            // Rows are handed over before the callbacks are installed.
            holder.moreServListLayout.setCallback(new SetItemTextListener(this, item));
            holder.moreServListLayout.setItemListener(new DelayedSearchListener(this, item));
        } else if ("sns".equals(item.tag)) {
            holder.moreServListLayout.setHeaderType(2);
            holder.moreServListLayout.setDisplayMode(2);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.backButton = holder.moreServListLayout.getActionButton();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.headerSubtitle.setText(item.startTime);
            holder.moreServListLayout.setListItems(item.children);
            holder.moreServListLayout.setItemListener(new ItemPositionMessageListener(this, item));
        } else if ("login".equals(item.tag)) {
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.backButton = holder.moreServListLayout.getActionButton();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.headerSubtitle.setText(item.startTime);
            holder.moreServListLayout.setListItems(item.children);
            holder.moreServListLayout.setItemListener(new ItemActionMessageListener(this, item));
        } else if ("two_cmmon_button".equals(item.tag)) {
            // Both buttons get listeners that hold only the adapter, not the item or its position.
            holder.playButton.setOnClickListener(new FirstActionClickListener(this));
            holder.pauseButton.setOnClickListener(new SecondActionClickListener(this));
        } else if ("expand_morecall".equals(item.tag)) {
            holder.moreServListLayout.setHeaderType(2);
            holder.moreServListLayout.setHandler(handler);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();
            holder.headerSubtitle.setText(item.startTime);
            // The expandable list replaces the flat list for this tag, and its groups are bound
            // from the item with the activity and handler.
            holder.expandableList = holder.moreServListLayout.getExpandableList();
            holder.moreServListLayout.showExpandableList();
            holder.moreServListLayout.bindGroups(this.activity, this.handler, item);
        } else if ("Knowledge".equals(item.tag)) {
            holder.knowledgeView.bindViews();
            holder.knowledgeView.setCallback(handler, item.zipCode);
            holder.subtitleView = holder.knowledgeView.getTitleView();
            holder.searchIcon = holder.knowledgeView.imageView;
            holder.knowledgeTitle = holder.knowledgeView.getContentText();
            holder.closeIcon = holder.knowledgeView.getIconView();
            holder.confirmLayout = holder.knowledgeView.getBottomBar();

            // The knowledge line is stretched to fill its parent in both directions on every bind.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.knowledgeLineLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            holder.knowledgeLineLayout.setLayoutParams(params);
            if (position < items.size() - 1) {
                holder.closeIcon.setVisibility(View.INVISIBLE);
            } else {
                sendViewMessage(holder.closeIcon);
                holder.closeIcon.setVisibility(View.VISIBLE);
            }
            // The close icon deletes this item when tapped.
            holder.closeIcon.setOnClickListener(new DeleteOnClickListener(this, item));
            lastClickedItem = item;
            String text = null;
            String title = null;
            text = item.id;
            title = item.url;
            if (null != text) {
                holder.subtitleView.setText(text);
            }
            if (null != title) {
                holder.knowledgeTitle.setText(title);
                // Titles of up to 100 characters use the single-line layout and hide the bottom
                // bar. Longer ones, such as 120 characters, show the bottom bar and middle line
                // instead.
                if (title.length() <= 100) {
                    holder.confirmLayout.setVisibility(View.GONE);
                    holder.middleLineLayout.setVisibility(View.GONE);
                    holder.singleLineLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.confirmLayout.setVisibility(View.VISIBLE);
                    holder.middleLineLayout.setVisibility(View.VISIBLE);
                    holder.singleLineLayout.setVisibility(View.GONE);
                }
            }
        } else if (AppConstants.showConfirmLayoutKey.equals(item.tag)) {
            // The number shown comes from item.extraText.
            holder.confirmNumberLayout.showNumber(item.extraText);
            holder.confirmNumberLayout.setHandler(handler);
        } else if (AppConstants.showAdvertLayoutKey.equals(item.tag)) {
            holder.advertLayout.bindViews();
            holder.advertLayout.setAdvert(item.location, handler);
        } else if ("item_url".equals(item.tag)) {
            // item_url rows discard the recycled holder and view and build a new view on every
            // bind, so nothing from an earlier row carries over; the new view is the one returned.
            holder = new MainViewHolder();
            AppLog.d("ChatAdapter", "holder.voiceSearchListLayout:" + holder.moreServListLayout);
            convertView = inflater.inflate(2130903378, null);

            holder.moreServListLayout = (MoreServListLayout) convertView.findViewById(2131231905);
            holder.moreServListLayout.setHeaderType(1);
            holder.moreServListLayout.setAddress(item.location);
            holder.headerLayout = holder.moreServListLayout.getContainer();
            holder.serviceListView = holder.moreServListLayout.getListView();
            holder.headerIcon = holder.moreServListLayout.iconView;
            holder.headerTitle = holder.moreServListLayout.titleView;
            holder.headerSubtitle = holder.moreServListLayout.getInfoView();

            // The header shows a fixed icon and the title in place of the action button.
            holder.moreServListLayout.getActionButton().setVisibility(View.GONE);
            holder.headerIcon.setVisibility(View.VISIBLE);
            holder.headerIcon.setImageResource(2130837677);
            holder.headerTitle.setVisibility(View.VISIBLE);
            holder.headerSubtitle.setText(item.startTime);
            setTextSizeForScreen(holder.headerSubtitle);
            holder.moreServListLayout.setHandler(handler);
            holder.moreServListLayout.setGridItems(item.children);
            holder.moreServListLayout.setItemListener(new OpenWebViewListener(this, item));
        } else if ("congratulation".equals(item.tag)) {
            // The result view is driven by the item's checked flag, scale and ratio.
            holder.congratulationLayout.showResult(item.checked, item.scale, item.ratio);
        } else if ("query_contact".equals(item.tag)) {
            holder.queryContactLayout.setQuery(item.settings);
            holder.queryContactLayout.bindContacts();
            holder.queryContactLayout.setHandler(handler);
            ImageView edit = holder.searchIcon;
        } else if ("select_layout".equals(item.tag)) {
            AppLog.v("sys_layout", "ssl");
            holder.selectListLayout.bindData(item);
        } else if ("new_contact".equals(item.tag)
                || "trans_contact".equals(item.tag)) {
            holder.addContactLayout.setContact(item);
        }
        // contains boxes position into an Integer, so the check compares values and each position
        // is stored only once.
        if (!shownPositions.contains(position)) {
            shownPositions.add(Integer.valueOf(position));
        }

        // After binding, the views with these two ids are hidden wherever the layout has them. In
        // the layouts above they are the voice and search icons, so those end up hidden after
        // every bind whatever the branches set.
        if (null != convertView.findViewById(2131230861)) {
            convertView.findViewById(2131230861).setVisibility(View.GONE);
        }
        if (null != convertView.findViewById(2131230944)) {
            convertView.findViewById(2131230944).setVisibility(View.GONE);
        }
        view = convertView;
        return view;
    }

    /**
     * Observers are notified on the main thread. Off that thread, an UpdateRunnable is posted to
     * handler, so the notification runs on handler's thread and handler must be non-null.
     */
    @Override
    public final void notifyDataSetChanged() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyDataSetChanged();
        } else {
            handler.post(new UpdateRunnable(this));
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 26;
    }

}
