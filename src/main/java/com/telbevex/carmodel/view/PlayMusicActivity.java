/*
 * Runs the music player screen: a two-page pager holds a playlist page and a lyric page, and each
 * page has its own seek bar, time labels and play controls, built from portrait or landscape
 * layouts. Playback itself runs in MusicService. The activity starts that service with an intent
 * that carries the chosen MusicEntity and its list index, and binds to it for pause, resume and
 * seek. The playlist, current index, play state and views are kept in static fields so static
 * methods called from voice results, the service and handlers can switch tracks. Every track
 * change goes through playAt. Searches use an online query when the network is up and local media
 * store lookups otherwise.
 */
package com.telbevex.carmodel.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.ErrorLogger;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.layout.LoadingDialog;
import com.telbevex.carmodel.lyric.LyricLoader;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.telbevex.carmodel.service.MusicService;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.MediaStoreUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.util.NotificationHelper;
import com.telbevex.carmodel.util.ToastUtil;
import com.britezo.VoiceApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Implements four listener interfaces so one instance handles page swipes, search text edits,
 * clicks and seek bar drags. Most fields are static and are reassigned by initViews and onCreate,
 * so the most recently created instance supplies the views that the static playback methods
 * update.
 */
public class PlayMusicActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, TextWatcher, android.view.View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Index into playList of the track being shown or played. -1 means none has been chosen, and
	 * playAt rejects it because it requires index >= 0.
	 */
	public static int currentPosition = -1;
	static Context appContext = null;
	static boolean isRunning = false;
	/**
	 * Last value that setPlayProgress applied to both seek bars. It stays -1 until the first
	 * non-negative progress arrives.
	 */
	public static int currentProgress = -1;
	static ViewCallback lyricListener = new ChartStyleInitializer();

	/**
	 * Set true in onCreate before the progress updater is submitted, and cleared in onDestroy.
	 */
	static boolean isActivityAlive = true;
	static Runnable refreshTask = new ViewInvalidator();
	public static Handler playerHandler = new PlayMusicHandler();

	/**
	 * Set true when loadMusicInfo plays a single entity, and false when updatePlayList installs a
	 * list.
	 */
	private boolean isListChanged;
	private static ImageButton prevButton;
	public static ImageButton playButton;
	private static ImageButton nextButton;
	private ImageView backButton;
	private ImageView clearButton;
	private ImageView voiceButton;
	private Button searchButton;
	private EditText searchInput;
	private static ImageView albumArtView;

	private static TextView singerView;
	private static TextView titleView;
	private static TextView positionView;
	private static TextView durationView;
	/**
	 * Gates playPrevious, playNext and playRandom, which do nothing while it is false.
	 * updatePlayList sets it true and loadMusicInfo sets it false. It is also sent to the service
	 * as "is_more_music".
	 */
	private static boolean isMoreMusic;
	public static SeekBar lyricSeekBar;
	static SeekBar listSeekBar;
	/**
	 * Position that the restore path of playAt writes to the time label and both seek bars.
	 */
	static int savedProgress;
	private ImageView listTabIndicator;
	private ImageView lyricTabIndicator;
	private TextView listTab;
	private TextView lyricTab;
	private ViewPager viewPager;
	private View listPageView;
	private View lyricPageView;
	private RelativeLayout searchBar;

	public PlayerPagerAdapter pagerAdapter;
	private boolean isPortrait;
	static com.telbevex.carmodel.lyric.LyricView lyricView;
	static TextView emptyLyricView;
	static ImageButton lyricPlayButton;
	private ImageButton lyricNextButton;
	private ImageButton lyricPrevButton;
	private static TextView lyricPositionView;
	private static TextView lyricDurationView;
	private InputMethodManager inputMethodManager;
	private boolean isMusicFirst;

	/**
	 * When true, playAt redraws the current track from the saved state instead of starting it
	 * fresh. playAt then resets the flag, so only one call takes the restore path.
	 */
	private static boolean isFromNotification;
	/**
	 * True for a shortcut launch. Back then moves the task to the background instead of finishing,
	 * and onDestroy may stop playback.
	 */
	private static boolean isShortcut;

	public static Handler mainHandler = null;
	private static PlayMusicActivity instance;
	private ArrayList pageViews;

	public static MusicListLayout musicListLayout;

	/**
	 * Raw list of MusicEntity shared by all static methods. Assignments replace the reference;
	 * they do not copy it.
	 */
	public static List playList;
	/**
	 * Holds the list that was in use before the latest voice result was handled.
	 */
	public static List lastPlayList;
	public static MusicEntity currentMusic;
	static LyricLoader lyricLoader;

	/**
	 * 1 while playing and 2 while paused, as set by playMusic and pauseMusic. The initial 0 makes
	 * togglePlayPause do nothing.
	 */
	public static int playState;
	public static int nextPosition;
	/**
	 * When above zero, the restore path of playAt uses it as the maximum for both seek bars and as
	 * the duration label.
	 */
	public static int maxProgress;
	public static ImageLoader imageLoader;
	public static List mediaList;
	/**
	 * Set true by every playAt that is not a restore.
	 */
	public static boolean isFirstPlay;
	public Dialog loadingDialog;
	public Intent serviceIntent;
	/**
	 * playMusic, pauseMusic and user seeks call this directly, so they rely on it being set before
	 * they run.
	 */
	public static MusicService musicService;
	Intent launchIntent;
	int pendingIndex;

	public static PlayMusicActivity getInstance() {
		return instance;
	}

	/**
	 * Writes the same formatted time to both pages. Only the list-page label is null-checked, so
	 * callers need initViews to have run.
	 */
	public static void setCurrentTime(int totalSeconds) {

		if (positionView != null) {
			positionView.setText(MediaStoreUtils.formatDuration(totalSeconds));
		}

		lyricPositionView.setText(MediaStoreUtils.formatDuration(totalSeconds));
	}

	/**
	 * Plays one entity chosen outside the list. It fills the artwork, title, singer, lyrics and
	 * time labels, records the entity as currentMusic, then starts the service. Clearing
	 * isMoreMusic keeps previous, next and random inactive until updatePlayList runs.
	 * startMusicService does nothing while playList is null, so on a first launch without a list
	 * this method fills the views but does not start playback.
	 */
	private void loadMusicInfo(MusicEntity musicData) {
		if (musicData != null) {

			// The default lyric icon is shown while loading and for an empty URL. Corner radius 0
			// gives square corners, and images are cached both in memory and on disk.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.music_lyric_default_icon)
					.showImageForEmptyUri(R.drawable.music_lyric_default_icon).cacheInMemory(true).cacheOnDisk(true)
					.displayer(new RoundedBitmapDisplayer(0)).build();
			imageLoader.displayImage(musicData.imgUrl, albumArtView, options);
			titleView.setText(musicData.title);
			singerView.setText(musicData.singer);

			// filter special characters and only shows Chinese
			String onlySingers = musicData.singer.replaceAll("[^\u4e00-\u9fa5]",
					"");
			// The filtered name replaces the raw singer set just above. For example, "Jay & Co 周"
			// becomes "周", and a name with no CJK ideographs shows as empty text.
			singerView.setText(onlySingers);

			// 是否有歌词
			if (musicData.hasLyric) {
				// A lyric flag with a null or empty URL shows only the empty placeholder and
				// leaves lyricView as it was. Each usable URL gets a new LyricLoader that reports
				// through the shared lyricListener.
				if (musicData.lyricUrl == null || "".equals(musicData.lyricUrl)) {
					emptyLyricView.setVisibility(View.VISIBLE);
				} else {
					lyricLoader = new LyricLoader();
					lyricLoader.setCallback(lyricListener);
					lyricLoader.load(musicData.lyricUrl, appContext);
					lyricView.setVisibility(View.VISIBLE);
				}
			} else {
				emptyLyricView.setVisibility(View.VISIBLE);
				lyricView.setVisibility(View.GONE);
			}

			showTitleToast(musicData.title);
			setCurrentTime(musicData.startPosition);
			setDuration(musicData.duration);
			currentMusic = musicData;
			isListChanged = true;
			isMoreMusic = false;
			startMusicService(musicData);
		}
	}

	/**
	 * Order matters here. loadMusicInfo runs while the old playList is still set, so the service
	 * starts only if a list already existed. The found track then becomes a one-item list, and
	 * updatePlayList re-enables previous and next. Finally the loading dialog is closed and the
	 * list view hidden by the search is shown again.
	 */
	static void playSearchResult(PlayMusicActivity activity, MusicEntity music) {
		VoiceApplication.getInstance().setDisPlayMusic(true);
		activity.loadMusicInfo(music);
		playList = new ArrayList();
		playList.add(music);
		activity.updatePlayList(playList);
		activity.loadingDialog.dismiss();
		musicListLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Routes a recognizer JSON reply by its "command" field. "music" either resumes playback or
	 * hands the reply to VoiceResultParser on the executor. "music_next" maps cmd_type onto the
	 * playback controls. Any other command opens VoiceSearchActivity with the whole reply. The
	 * finally block restarts wakeup even when parsing fails.
	 */
	static void handleVoiceResult(PlayMusicActivity activity, String result,
			boolean forceSearch) {
		Log.d("PlayMusicActivity", "result:" + result);
		lastPlayList = playList;
		try {
			JSONObject jsonObject = new JSONObject(result);
			String command = jsonObject.getString("command");
			if ("music".equals(command)) {
				String musicName = !jsonObject.isNull("music_name") ? jsonObject
						.getString("music_name") : "";
				String singer = !jsonObject.isNull("singer") ? jsonObject
						.getString("singer") : "";
				// 暂停中且没有指定歌曲或歌手时，直接继续播放
				if (playState == 2 && musicName.equals("") && singer.equals("")
						&& !forceSearch) {
					playMusic();
				} else {
					activity.executor.execute(new VoiceResultParser(activity,
							result, forceSearch));
				}
			} else if ("music_next".equals(command)) {
				// getString throws when cmd_type is absent, and the inner catch logs that case. An
				// unknown value does nothing. For example,
				// {"command":"music_next","cmd_type":"up"} calls playPrevious.
				String cmdType = "";
				try {
					JSONObject cmdObject = new JSONObject(result);
					if (cmdObject.getString("cmd_type") != null) {
						cmdType = cmdObject.getString("cmd_type");
					}
					if (cmdType.equals("change")) {
						playRandom();
					} else if (cmdType.equals("close")) {
						stopMusic();
					} else if (cmdType.equals("up")) {
						playPrevious();
					} else if (cmdType.equals("down")) {
						playNext();
					} else if (cmdType.equals("pause")) {
						pauseMusic();
					}
				} catch (Exception e) {
					ErrorLogger.getInstance().logError(
							VoiceApplication.getInstance(), "PlayMusicActivity",
							CommonUtil2.getExceptionInfo(e));
				}
			} else {
				Intent intent = new Intent(activity, VoiceSearchActivity.class);
				intent.putExtra("commandFromMusic", result);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			VoiceApplication.getInstance().startWakeup();
		}
	}

	/**
	 * Replaces the list and refreshes the layout through updateMusicList. Unlike updatePlayList,
	 * it leaves isMoreMusic unchanged.
	 */
	public static void setPlayList(List dataList) {
		playList = dataList;
		if (musicListLayout != null && playList != null) {
			musicListLayout.updateMusicList(playList);
		}
	}

	/**
	 * Starts from true. A blank string, a parse error or a null argument (its exception is caught)
	 * returns true. A more_music value shorter than 5 characters also returns true. Otherwise the
	 * result is true only when result_value is -1. Example: result_value -1 with a long more_music
	 * gives true, result_value 0 gives false, and a missing result_value defaults to 1000, giving
	 * false.
	 */
	public static boolean hasMoreMusic(String song) {
		boolean hasMore = true;
		boolean resultHasMore = false;
		try {
			int hasMore_v = 1000;
			String more_music = "";
			if (song.trim().length() != 0) {
				JSONObject jsonObject = new JSONObject(song);// 解析json对象

				if (!jsonObject.isNull("result_value")) {
					hasMore_v = jsonObject.getInt("result_value");
				}

				if (!jsonObject.isNull("more_music")) {
					more_music = jsonObject.getString("more_music");
				}

				if (-1 == hasMore_v) {
					resultHasMore = true;
				}

				// with a more_music value, result_value decides
				if (more_music.length() >= 5) {
					hasMore = resultHasMore;
				}
				return hasMore;
			}
		} catch (Exception e) {

		}

		return hasMore;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setDuration(int totalSeconds) {
		if (durationView != null) {
			durationView.setText(MediaStoreUtils.formatDuration(totalSeconds));
		}
		lyricDurationView.setText(MediaStoreUtils.formatDuration(totalSeconds));
	}

	/**
	 * Sends the service an "operating" 1 intent with the entity, the isMoreMusic flag and the
	 * index, then marks the state as playing. A null entity or a null playList skips everything.
	 */
	private static void startMusicService(MusicEntity entity) {
		if (entity != null && playList != null) {
			Intent service = new Intent(VoiceApplication.getInstance(),
					MusicService.class);
			service.putExtra("operating", 1);
			service.putExtra("music_entity", entity);
			service.putExtra("is_more_music", isMoreMusic);
			service.putExtra("current_position", currentPosition);
			VoiceApplication.getInstance().startService(service);
			playState = 1;
			if (playButton != null) {
				playButton.setBackgroundResource(2130838173);
				lyricPlayButton
						.setBackgroundResource(2130838173);
			}

			if (musicListLayout != null) {
				musicListLayout.setCurrentPosition(currentPosition);
			}

			// Prefetches when the index is within the last two slots. For example, with 10 items,
			// positions 8 and 9 trigger it. With 1 item, any position from -1 up triggers it.
			if (playList != null && currentPosition >= playList.size() - 2) {
				loadMoreMusic();
			}
		}
	}

	/**
	 * Shows the songs of a music reply (its more_music list), parsed off the UI thread. keepList
	 * adds them to the current list instead of replacing it.
	 */
	final void getLyrics(String json, boolean keepList) {
		executor.execute(new ParseMusicTask(this, json, keepList));
	}

	/**
	 * Posts the reply onto mainHandler, which onCreate creates on the main thread, so
	 * handleVoiceResult can touch views. This needs onCreate to have run first.
	 */
	static void postVoiceResult(PlayMusicActivity activity, String result,
			boolean forceSearch) {
		mainHandler.post(new MusicVoiceResultRunnable(activity, result, forceSearch));
	}

	/**
	 * Only the music_next action changes playback, by advancing to the next track.
	 */
	public static void handleAction(String action) {

		if (action.equals("android.intent.action.music_current")) {
		} else if (action.equals("android.intent.action.music_next")) {
		} else if (action.equals("android.intent.action.music_update")) {
		} else if (action.equals("android.intent.action.music_pause")) {
		} else if (action.equals("android.intent.action.music_next_random")) {
		}
		if ("android.intent.action.music_next".equals(action)) {
			playNext();
		}
	}

	/**
	 * Installs the list even when it is null or empty, and turns previous and next back on. The
	 * layout gets the new list only when it has at least one item.
	 */
	private void updatePlayList(List dataList) {
		playList = dataList;
		isListChanged = false;
		isMoreMusic = true;
		if (hasPlayList()) {
			if (musicListLayout != null) {
				musicListLayout.setMusicList(playList);
			}
		}
	}

	/**
	 * Steps back with wrap-around. With 5 items, position 3 goes to 2, and position 0 or -1 goes
	 * to 4. An empty list yields 0, which playAt ignores. This only runs once a list is active and
	 * the views exist.
	 */
	public static void playPrevious() {
		if (isMoreMusic && prevButton != null) {
			if (!hasPlayList()) {
				nextPosition = 0;
			} else {
				int currentSize = playList.size();

				if (currentPosition <= 0) {
					nextPosition = currentSize - 1;
				} else {
					nextPosition = currentPosition - 1;
				}
			}
			playAt(nextPosition);
			prevButton.setBackgroundResource(R.drawable.button_backxml);
		}
	}

	/**
	 * Ignores negative values and calls made before both seek bars exist. Otherwise it keeps the
	 * two pages' bars in step.
	 */
	public static void setPlayProgress(int progress) {
		Log.d("MusicService", "setProgress = " + progress);
		if (progress < 0 || lyricSeekBar == null || listSeekBar == null) {
			return;
		}

		lyricSeekBar.setProgress(progress);
		listSeekBar.setProgress(progress);
		currentProgress = progress;
	}

	/**
	 * Titles of 8 or more characters are cut to their first 8 characters plus "...". For example,
	 * "ABCDEFGHIJ" shows as "ABCDEFGH...". Shorter titles show whole, and null or empty titles
	 * show nothing.
	 */
	private static void showTitleToast(String title) {
		if (FileUtils.isNonEmptyString(title)) {
			if (title.length() < 8) {
				NotificationHelper.getInstance().showMusicNotification(
						appContext, title);
			} else {
				NotificationHelper.getInstance().showMusicNotification(
						appContext, title.substring(0, 8) + "...");
			}
		}
	}

	/**
	 * Each call starts a new MusicQueryThread.
	 */
	public static void loadMoreMusic() {
		MusicQueryThread thread = new MusicQueryThread();
		thread.start();
	}

	/**
	 * Central track switch. An index outside 0 to size-1 is ignored. In restore mode, a valid
	 * currentPosition overrides the argument. For example, after a rotation with currentPosition
	 * 3, a request for 0 still redraws track 3.
	 */
	public static void playAt(int index) {
		if (hasPlayList() && index >= 0 && playList.size() > index) {
			if (isFromNotification) {
				if (currentPosition != -1
						&& currentPosition < playList.size()) {
					index = currentPosition;
				}
			}

			currentMusic = (MusicEntity) playList.get(index);

			if (currentMusic != null) {
				if (!isFromNotification) {
					isFirstPlay = true;
				}

				currentPosition = index;
				playerHandler.sendEmptyMessage(518);
				showTitleToast(currentMusic.title);
				setCurrentTime(currentMusic.startPosition);
				setDuration(currentMusic.duration);
				// 是否有歌词
				if (currentMusic.hasLyric) {
					if (currentMusic.lyricUrl == null
							|| "".equals(currentMusic.lyricUrl)) {
						emptyLyricView.setVisibility(View.VISIBLE);
					} else {
						lyricLoader = new LyricLoader();
						lyricLoader.setCallback(lyricListener);
						lyricLoader.load(currentMusic.lyricUrl, appContext);
						lyricView.setVisibility(View.VISIBLE);
					}
				} else {
					emptyLyricView.setVisibility(View.VISIBLE);
					lyricView.setVisibility(View.GONE);
				}

				// A fresh play starts the service. A restore keeps the service's current playback
				// and only restarts it for a shortcut launch that the application reports as not
				// playing. The restore then rebuilds the seek bars and labels from maxProgress and
				// savedProgress.
				if (!isFromNotification) {
					startMusicService(currentMusic);
				} else {
					if (isShortcut && isFromNotification
							&& !VoiceApplication.getInstance().getPlayMusic()) {
						startMusicService(currentMusic);
					}

					int pro = maxProgress;
					Log.d("MusicService", "setMaxProgress = " + pro);
					if (pro > 0) {
						if (lyricSeekBar != null) {
							lyricSeekBar.setMax(pro);
						}
						if (listSeekBar != null) {
							listSeekBar.setMax(pro);
						}
					}
					setCurrentTime(savedProgress);
					setPlayProgress(savedProgress);
					setDuration(maxProgress);

					if (musicListLayout != null) {
						musicListLayout.setCurrentPosition(currentPosition);
					}
				}

				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.music_lyric_default_icon)
						.showImageForEmptyUri(R.drawable.music_lyric_default_icon).cacheInMemory(true).cacheOnDisk(true)
						.displayer(new RoundedBitmapDisplayer(0)).build();
				imageLoader.displayImage(currentMusic.imgUrl, albumArtView, options);
				titleView.setText(currentMusic.title);
				singerView.setText(currentMusic.singer);

				// filter special characters and only shows Chinese
				String onlySingers = currentMusic.singer.replaceAll(
						"[^\u4e00-\u9fa5]", "");
				singerView.setText(onlySingers);

				isFromNotification = false;
			}
		}
	}

	/**
	 * Advances with wrap-around. With 5 items, position 4 goes to 0. An empty list yields 0, which
	 * playAt ignores.
	 */
	public static void playNext() {

		if (isMoreMusic) {
			nextPosition = 0;
			if (hasPlayList()) {
				int currentSize = playList.size();

				if (currentPosition + 1 < currentSize) {
					nextPosition = currentPosition + 1;
				} else {
					nextPosition = 0;
				}
			}
			Log.d("PlayMusicActivity", "onClick -- end getNextMusic()");
			playAt(nextPosition);
			Log.d("PlayMusicActivity", "onClick -- end setMusicData()");
			nextButton.setBackgroundResource(R.drawable.button_forwardxml);

			// Prefetches when the target is the last slot. For example, with 5 items, nextPosition
			// 4 triggers loadMoreMusic.
			if (playList != null && nextPosition >= playList.size() - 1) {
				loadMoreMusic();
			}
		}
	}

	/**
	 * Picks any index from 0 to size-1, so it may pick the current track again. An empty list
	 * leaves 0, which playAt ignores.
	 */
	public static void playRandom() {
		// init current position
		int position = 0;

		if (playList != null && playList.size() > 0) {
			Random random = new Random();
			position = random.nextInt(playList.size());
		}
		if (isMoreMusic) {
			playAt(position);
		}
	}

	public static void closePlayer() {
		stopMusic();
	}

	/**
	 * Sets state 1 and shows the pause icon on both play buttons before asking the service to
	 * resume.
	 */
	public static void playMusic() {
		playState = 1;
		if (playButton != null) {
			playButton.setBackgroundResource(R.drawable.button_pausexml);
		}

		if (lyricPlayButton != null) {
			lyricPlayButton.setBackgroundResource(R.drawable.button_pausexml);
		}

		musicService.resumeWithNotification();
	}

	/**
	 * Sets state 2 and shows the play icon on both buttons before asking the service to pause.
	 */
	public static void pauseMusic() {
		playState = 2;
		if (playButton != null) {
			playButton.setBackgroundResource(R.drawable.button_playxml);
		}

		if (lyricPlayButton != null) {
			lyricPlayButton.setBackgroundResource(R.drawable.button_playxml);
		}

		musicService.pauseWithNotification();
	}

	public static void stopMusic() {
		if (musicService != null) {
			// The player screen stays bound, so stopSelf alone would leave the service playing.
			musicService.stopPlayback();
			musicService.stopSelf();
		}

		VoiceApplication.getInstance().setPlayMusic(false);
	}

	/**
	 * Two worker threads run voice parsing, search fetches and music list parsing, so at most two
	 * of these run at once.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(2);

	/**
	 * Inflates the list and lyric pages for the current orientation and reassigns every static
	 * view field, so after a rotation the static methods act on the new views. In portrait the
	 * search widgets live inside the list page. In landscape they come from the activity layout.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_music_back);
		listTab = (TextView) findViewById(R.id.tv_playlist);
		lyricTab = (TextView) findViewById(R.id.tv_lyric);
		listTabIndicator = (ImageView) findViewById(R.id.iv_playlist_indicator);
		lyricTabIndicator = (ImageView) findViewById(R.id.iv_lyric_indicator);

		pageViews = new ArrayList();

		LayoutInflater inflater = getLayoutInflater();
		inflater = LayoutInflater.from(this);
		if (isPortrait) {
			listPageView = inflater.inflate(
					R.layout.fragment_music_list_portrait, null);

			voiceButton = (ImageView) listPageView.findViewById(R.id.btn_voice);
			searchButton = (Button) listPageView
					.findViewById(R.id.btn_search_go);
			searchInput = (EditText) listPageView
					.findViewById(R.id.textinput_searchKey);
			clearButton = (ImageView) listPageView
					.findViewById(R.id.btn_close_text);
			searchBar = (RelativeLayout) listPageView
					.findViewById(R.id.search_bar);

			lyricPageView = inflater.inflate(
					R.layout.fragment_music_lyric_portrait, null);

		} else {
			listPageView = inflater.inflate(R.layout.fragment_music_list_land,
					null);

			voiceButton = (ImageView) findViewById(R.id.btn_voice);
			searchButton = (Button) findViewById(R.id.btn_search_go);
			searchInput = (EditText) findViewById(R.id.textinput_searchKey);
			clearButton = (ImageView) findViewById(R.id.btn_close_text);
			searchBar = (RelativeLayout) findViewById(R.id.search_bar);

			lyricPageView = inflater.inflate(
					R.layout.fragment_music_lyric_land, null);

		}

		musicListLayout = (MusicListLayout) listPageView
				.findViewById(R.id.music_list_layout);
		prevButton = (ImageButton) listPageView
				.findViewById(R.id.play_list_back);
		playButton = (ImageButton) listPageView
				.findViewById(R.id.play_list_play);
		nextButton = (ImageButton) listPageView
				.findViewById(R.id.play_list_forward);
		albumArtView = (ImageView) listPageView.findViewById(R.id.album_art);
		singerView = (TextView) listPageView.findViewById(R.id.artist_indicator);
		titleView = (TextView) listPageView.findViewById(R.id.song_indicator);
		positionView = (TextView) listPageView
				.findViewById(R.id.play_start_point);
		durationView = (TextView) listPageView.findViewById(R.id.play_end_point);
		listSeekBar = (SeekBar) listPageView
				.findViewById(R.id.tracking_seek_bar);

		lyricView = (com.telbevex.carmodel.lyric.LyricView) lyricPageView
				.findViewById(R.id.lrcShow);
		emptyLyricView = (TextView) lyricPageView
				.findViewById(R.id.lrc_empty_indicator);
		lyricSeekBar = (SeekBar) lyricPageView
				.findViewById(R.id.play_tracking_bar);
		lyricPlayButton = (ImageButton) lyricPageView
				.findViewById(R.id.play_play_lyric);
		lyricNextButton = (ImageButton) lyricPageView
				.findViewById(R.id.play_forward_lyric);
		lyricPrevButton = (ImageButton) lyricPageView
				.findViewById(R.id.play_back_lyric);
		lyricPositionView = (TextView) lyricPageView
				.findViewById(R.id.play_start_point_lyric);
		lyricDurationView = (TextView) lyricPageView
				.findViewById(R.id.play_end_point_lyric);

		pageViews.add(listPageView);
		pageViews.add(lyricPageView);

		viewPager = (ViewPager) findViewById(R.id.viewpager_playerpage);

		pagerAdapter = new PlayerPagerAdapter(this, pageViews, this);
		viewPager.setCurrentItem(0);
		// A limit of 2 keeps both pages attached, so the lyric views that static methods update
		// stay in the pager while the list page is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(true, new PlayerPageTransformer(this));

		// Must run after every view above is found, because setListeners attaches listeners to
		// each of them.
		setListeners();
	}

	private static boolean hasPlayList() {
		return playList != null && playList.size() > 0;
	}

	/**
	 * Toggles only between states 1 and 2, so it does nothing before anything has started.
	 */
	private static void togglePlayPause() {
		if (playState == 1) {
			pauseMusic();
		} else if (playState == 2) {
			playMusic();
		}
	}

	int loadDelay = 1500;

	/**
	 * Handed to musicListLayout in setListeners.
	 */
	DialNumberCallback listListener = new PlayMusicCallback(this);

	/**
	 * Plays the first item of a freshly built list, then closes the loading dialog and shows the
	 * list view that the search hid. An empty list leaves the dialog open.
	 */
	final void startPlaybackFromList() {
		if (playList != null && playList.size() > 0) {
			updatePlayList(playList);
			playAt(0);
			loadingDialog.dismiss();
			musicListLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shared by the four previous and next buttons, so a tap on any of them blocks all four until
	 * isIntervalOverSecond accepts the gap.
	 */
	long lastClickTime = 0;

	private void exitActivity() {
		if (isShortcut) {
			moveTaskToBack(true);
		} else {
			finish();
		}
	}

	/**
	 * Text that is empty or only spaces shows the voice button. Any other text shows the search
	 * button instead.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		Log.d("PlayMusicActivity", "after text changed");

		String text = editable.toString();
		if (text == null || "".equals(text.trim())) {
			voiceButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
		} else {
			voiceButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.d("PlayMusicActivity", "before text changed");
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_music_back:
			exitActivity();
			break;
		case R.id.btn_search_go:
			if (NetworkUtil2.isNetworkAvailable(appContext)) {
				musicListLayout.setVisibility(View.GONE);
				loadingDialog.show();
				String searchKey = searchInput.getText().toString();
				// The key is GBK-encoded and inserted twice: once before the last '&' of the base
				// URL, and once more after its tail. For example, "x?q=&k=" becomes
				// "x?q=KEY&k=KEY".
				String queryUrl = AppConstants.musicServiceUrl;
				if (searchKey != null && !"".equals(searchKey.trim())) {

					String searchUrl = null;
					try {
						searchUrl = queryUrl.substring(0,
								queryUrl.lastIndexOf("&"))
								+ URLEncoder.encode(searchKey, "GBK")
								+ queryUrl.substring(queryUrl.lastIndexOf("&"))
								+ URLEncoder.encode(searchKey, "GBK");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

					executor.execute(new FetchLyricThread(this, searchUrl, searchKey));
				}
			} else {
				// Without a network connection, the search runs against the local media store. The
				// two result lists are concatenated, with the preferred kind first.
				musicListLayout.setVisibility(View.GONE);
				loadingDialog.show();
				String searchText = searchInput.getText().toString();
				if (FileUtils.isNonEmptyString(searchText)) {
					String searchKey = searchText.trim();
					int count = searchKey.length();
					// 短关键词优先按歌手查询，其余优先按歌名查询
					if (count != 1 && count <= 4) {
						// For example, a 3-character key lists artist matches first, while a 1- or
						// 6-character key lists title matches first.
						playList = MediaStoreUtils.searchMediaByArtist(this,
								searchKey);
						playList.addAll(MediaStoreUtils.searchMediaByTitle(
								this, searchKey));
					} else {
						playList = MediaStoreUtils.searchMediaByTitle(this,
								searchKey);
						playList.addAll(MediaStoreUtils.searchMediaByArtist(
								this, searchKey));
					}

					// An empty result closes the dialog, restores the list view and shows a
					// no-result toast.
					if (playList.size() > 0) {
						startPlaybackFromList();
					} else {
						loadingDialog.dismiss();
						musicListLayout.setVisibility(View.VISIBLE);
						ToastUtil.showToast(this, R.string.voice_no_result);
					}
				}
			}
			// Hides the soft keyboard after either search path.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
			break;
		case R.id.btn_close_text:
			searchInput.setText("");
			break;
		case R.id.btn_voice:


			// Records the time of use. If isMicOn holds and Wi-Fi is not connected, Wi-Fi is
			// switched on. Otherwise, if isAutoStartOn holds and neither Wi-Fi nor mobile data is
			// connected, mobile data is turned on, and this tap does not start recognition.
			ContactManager2 manager = ContactManager2.getInstance();
			manager.saveLastUseTime();
			boolean mobileStart = false;

			if (CommonUtil2.isMicOn()) {
				if (!NetworkUtil2.isWifiConnected(this)) {
					WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					wifiManager.setWifiEnabled(true);
				}
			} else if (CommonUtil2.isAutoStartOn()) {
				if (!NetworkUtil2.isWifiConnected(this)
						&& !NetworkUtil2.isMobileConnected(this)) {
					NetworkUtil2.toggleMobileData(true, this);
					mobileStart = true;
				}
			}

			if (!mobileStart) {
				
				TtsPlayer.stopSpeaking();

				VoiceApplication.getInstance().stopWakeup();

				// Speech output and wakeup are stopped first. SettingsLoadTask then waits for the
				// delay returned here before it runs.
				int delay = VoiceApplication.getInstance()
						.excelBluetoothScoWhenStartReco(0);

				mainHandler.postDelayed(new SettingsLoadTask(this), delay);
			}
			break;
		case R.id.play_list_back:
			if (CommonUtil2.isIntervalOverSecond(lastClickTime,
					System.currentTimeMillis())) {

				Log.d("PlayMusicActivity", "onClick -- R.id.play_back");
				lastClickTime = System.currentTimeMillis();

				playPrevious();
			}
			break;
		case R.id.play_list_play:
			togglePlayPause();
			break;
		case R.id.play_play_lyric:
			togglePlayPause();
			break;
		case R.id.play_forward_lyric:
			if (CommonUtil2.isIntervalOverSecond(lastClickTime,
					System.currentTimeMillis())) {
				Log.d("PlayMusicActivity", "onClick -- R.id.play_forward");
				lastClickTime = System.currentTimeMillis();
				playNext();
			}
			break;
		case R.id.play_back_lyric:
			if (CommonUtil2.isIntervalOverSecond(lastClickTime,
					System.currentTimeMillis())) {

				Log.d("PlayMusicActivity", "onClick -- R.id.play_back");
				lastClickTime = System.currentTimeMillis();

				playPrevious();
			}
			break;
		case R.id.play_list_forward:
			if (CommonUtil2.isIntervalOverSecond(lastClickTime,
					System.currentTimeMillis())) {
				Log.d("PlayMusicActivity", "onClick -- R.id.play_forward");
				lastClickTime = System.currentTimeMillis();
				playNext();
			}
			break;
		// Tab taps switch pages and indicators. onPageSelected sets the same indicators when the
		// user swipes.
		case R.id.tv_playlist:
			if (viewPager.getCurrentItem() != 0) {
				viewPager.setCurrentItem(0);
				listTabIndicator.setVisibility(View.VISIBLE);
				lyricTabIndicator.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_lyric:
			if (viewPager.getCurrentItem() != 1) {
				viewPager.setCurrentItem(1);
				listTabIndicator.setVisibility(View.GONE);
				lyricTabIndicator.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Rebuilds the layout for the new orientation and marks the next playAt as a restore, so the
	 * current track is redrawn without restarting the service. Any other orientation value leaves
	 * the screen unchanged.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 检测屏幕的方向：纵向或横向
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_music_player_land);
			isPortrait = false;
			isFromNotification = true;
			initViews();
			updatePlayList(playList);
			playAt(currentPosition);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_music_player_portrait);
			isPortrait = true;
			isFromNotification = true;
			initViews();
			updatePlayList(playList);
			playAt(currentPosition);
		}
	}

	/**
	 * The steps run in this order: layout, static context, service binding, loading dialog, views,
	 * then the static instance and handler, and finally the launch extras. The extras choose what
	 * plays. "mediaEntity" plays one track, "mediaList" replaces the list, and "position" picks
	 * the index. Without "position", playAt(currentPosition) redraws the previous track, or does
	 * nothing when it is -1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_music_player_portrait);
			isPortrait = true;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_music_player_land);
			isPortrait = false;
		}
		// The activity itself is kept as the static context used by the static methods.
		appContext = this;
		imageLoader = ImageLoader.getInstance();
		serviceIntent = new Intent(this, MusicService.class);
		// 将服务和Activity连接，通过ServiceConnection对象得到服务操作权
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		loadingDialog = new LoadingDialog(this);

		// 设置进度条窗口以外的区域是否可以点击出取消
		loadingDialog.setCanceledOnTouchOutside(false);
		// 设置按下回退键不能取消进度条
		loadingDialog.setCancelable(false);

		initViews();

		instance = this;
		mainHandler = new Handler();

		launchIntent = getIntent();
		isMusicFirst = PrefsManager.getInstance().getBoolean("isMusicFirst",
				true);

		isFromNotification = launchIntent.getBooleanExtra(
				"notifycation_flag", false);
		isShortcut = launchIntent.getBooleanExtra("isShortCut", false);
		
		// The first shortcut launch plays fresh, and later ones restore the saved state. If no
		// list exists, the local media library becomes the list.
		if (isShortcut) {
			if (!isMusicFirst) {
				isFromNotification = true;
			}

			if (playList == null || playList.size() == 0) {
				playList = MediaStoreUtils.getMediaList(appContext, null);
				mediaList = playList;
			}
			
			updatePlayList(playList);
			PrefsManager.getInstance().setBoolean("isMusicFirst", false);
		}
		
		// When restoring while paused, both buttons show the play icon.
		if (isFromNotification && playState == 2) {
			playButton.setBackgroundResource(R.drawable.button_playxml);
			lyricPlayButton.setBackgroundResource(R.drawable.button_playxml);
		}
		
		Bundle bundle = launchIntent.getExtras();
		if (bundle != null && bundle.getSerializable("mediaEntity") != null) {
			currentMusic = (MusicEntity) bundle.getSerializable("mediaEntity");
			loadMusicInfo(currentMusic);
			playList = new ArrayList();
			playList.add(currentMusic);
			updatePlayList(playList);
		}

		if (bundle != null && bundle.getSerializable("mediaList") != null) {
			mediaList = (List) bundle.getSerializable("mediaList");
			updatePlayList(mediaList);
		} else if (mediaList != null) {
			updatePlayList(playList);
		}

		if (bundle != null && bundle.getInt("position", -1) != -1) {
			playAt(bundle.getInt("position"));
		} else {
			playAt(currentPosition);
		}

		inputMethodManager = (InputMethodManager) this.getSystemService(
				INPUT_METHOD_SERVICE);

		isActivityAlive = true;
		// The progress updater runs on the shared CommonUtil2 pool after isActivityAlive is set.
		CommonUtil2.threadPool.execute(new PlaybackProgressUpdater());
	}

	ServiceConnection serviceConnection = new PlayServiceConnection(this);

	RecognizerCallback serviceCallback = new RecognizeCallback(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActivityAlive = false;

		// The binding made in onCreate is released here. For a shortcut launch, playback also
		// stops when no call is active and isCustomChannel holds.
		unbindService(serviceConnection);

		if (!CallHandlerFactory.getHandler().isInCall()
				&& ChannelConfig.isCustomChannel()) {
			if (isShortcut) {
				stopMusic();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and goes through exitActivity. All other keys take the default
		// handling.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			exitActivity();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public void onPageSelected(int position) {
		switch (position) {
		case 0: // playlist
			listTabIndicator.setVisibility(View.VISIBLE);
			lyricTabIndicator.setVisibility(View.GONE);
			break;
		case 1: // lyric
			listTabIndicator.setVisibility(View.GONE);
			lyricTabIndicator.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Only user drags seek. setPlayProgress updates the bars with fromUser false, so programmatic
	 * updates never send a seek back to the service.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			setCurrentTime(progress);
			musicService.seek(progress);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Closes a loading dialog still open from an earlier search and shows the list it hid.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				if (musicListLayout.getVisibility() == View.GONE) {
					musicListLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Dragging either bar pauses playback. Releasing it resumes playback, even if it was paused
	 * before the drag.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		pauseMusic();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		playMusic();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d("PlayMusicActivity", "on text changed");
	}

	/**
	 * Needs initViews to have run. Every button sends its clicks to onClick, and both seek bars
	 * report to this activity.
	 */
	@Override
	protected void setListeners() {
		prevButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchBar.setOnClickListener(this);
		voiceButton.setOnClickListener(this);

		viewPager.setOnPageChangeListener(this);
		searchInput.addTextChangedListener(this);
		listTab.setOnClickListener(this);
		lyricTab.setOnClickListener(this);
		lyricSeekBar.setOnSeekBarChangeListener(this);
		listSeekBar.setOnSeekBarChangeListener(this);

		lyricPlayButton.setOnClickListener(this);
		lyricNextButton.setOnClickListener(this);
		lyricPrevButton.setOnClickListener(this);

		musicListLayout.setListener(listListener);
	}
}
