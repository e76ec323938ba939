package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevex.carmodel.lyric.LyricLoader;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.recognition.OfflineRecognizer;
import com.telbevex.carmodel.service.MusicService;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.MediaStoreUtils;
import com.telbevex.carmodel.view.PlayMusicActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.AppServer;

/**
 * Music: the music command from the voice screen to PlayMusicActivity and MusicService,
 * with local tracks in the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {

	static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

	/** The phone's media store: audio rows, queried with the app's own selection and order. */
	public static class MediaProvider extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table audio (_id integer primary key, title text, _display_name text,"
					+ " duration integer, artist text, _data text, _size integer, date_added integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query("audio", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	Application app;
	ServiceController<MusicService> service;
	int startId;

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		app = RuntimeEnvironment.getApplication();
		TestHost.wifi();
		TestHost.sim();
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		track(1, "晴天娃娃", "五月天", 100);
		track(2, "七里香", "周杰伦", 200);
		track(3, "晴天", "周杰伦", 300);
		service = Robolectric.buildService(MusicService.class).create();
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), service.get().onBind(null));
	}

	/** One audio file of four minutes and 4 MB, which the player can open. */
	void track(long id, String title, String artist, long added) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("title", title);
		v.put("_display_name", title + ".mp3");
		v.put("duration", 240000);
		v.put("artist", artist);
		v.put("_data", "/sdcard/Music/" + title + ".mp3");
		v.put("_size", 4 * 1024 * 1024);
		v.put("date_added", added);
		app.getContentResolver().insert(AUDIO, v);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ContentUris.withAppendedId(AUDIO, id)),
				new ShadowMediaPlayer.MediaInfo(240000, 0));
	}

	static void idle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(30);
		}
	}

	/** The main voice screen, launched as the launch screen opens it (no extras). */
	static VoiceSearchActivity mainScreen() throws Exception {
		VoiceSearchActivity screen = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
		idle();
		return screen;
	}

	/** Types the text into the main screen's text box and sends it, then lets the player's work run. */
	static void say(VoiceSearchActivity screen, String text) throws Exception {
		CallJobsTest.type(screen, text);
		idle();
	}

	/** Opens the player screen that the main screen started, and runs what it asked MusicService. */
	PlayMusicActivity openPlayer(Activity from) throws Exception {
		Intent open = nextActivity(from);
		assertNotNull(open);
		assertEquals(PlayMusicActivity.class.getName(), open.getComponent().getClassName());
		PlayMusicActivity player = Robolectric.buildActivity(PlayMusicActivity.class, open).setup().get();
		runServiceStarts();
		return player;
	}

	static Intent nextActivity(Activity from) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			idle();
			next = Shadows.shadowOf(from).getNextStartedActivity();
		}
		return next;
	}

	/** Runs the start commands that the app sent to MusicService, as the system would. */
	void runServiceStarts() throws InterruptedException {
		Intent started;
		while ((started = Shadows.shadowOf(app).getNextStartedService()) != null) {
			if (MusicService.class.getName().equals(started.getComponent().getClassName())) {
				service.withIntent(started).startCommand(0, ++startId);
			}
		}
		idle();
	}

	/** The service's one player. */
	static MediaPlayer player() {
		return ReflectionHelpers.getStaticField(MusicService.class, "player");
	}

	static DataSource source(long id) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(), ContentUris.withAppendedId(AUDIO, id));
	}

	@Test
	public void musicCommandPlaysTheLocalTrackAndNextPreviousCloseControlIt() throws Exception {
		VoiceSearchActivity screen = mainScreen();
		// Both local titles with "晴天" are found; the newest comes first.
		say(screen, "我想听晴天");
		PlayMusicActivity player = openPlayer(screen);
		assertEquals(source(3), Shadows.shadowOf(player()).getDataSource());
		assertTrue(player().isPlaying());
		assertEquals("晴天", ((TextView) player.findViewById(R.id.song_indicator)).getText().toString());

		say(screen, "下一首");
		runServiceStarts();
		assertEquals(source(1), Shadows.shadowOf(player()).getDataSource());
		assertTrue(player().isPlaying());
		say(screen, "上一首");
		runServiceStarts();
		assertEquals(source(3), Shadows.shadowOf(player()).getDataSource());
		say(screen, "下一首");
		runServiceStarts();

		say(screen, "关闭音乐");
		runServiceStarts();
		assertFalse(player().isPlaying());
		// The notification's close drops the list; a song asked by singer and title then plays alone,
		// whichever song the stopped list was at (the system starts the service anew).
		notificationButton(3);
		service = Robolectric.buildService(MusicService.class).create();
		say(screen, "我想听周杰伦的七里香");
		openPlayer(screen);
		assertEquals(source(2), Shadows.shadowOf(player()).getDataSource());
		assertTrue(player().isPlaying());
		// No player screen is bound to this service: its close still stops and releases the player.
		notificationButton(3);
		assertNull(player());
	}

	/** Without a network: the mic, and the offline recogniser hears the text (CommandParser reads it). */
	static void hear(VoiceSearchActivity screen, String text) throws Exception {
		screen.findViewById(R.id.n_voice_btn).performClick();
		idle();
		OfflineRecognizer.getInstance(screen).callback.onResult(text);
		idle();
	}

	@Test
	public void offlineCommandsListTheSingersTracksOrAllTracks() throws Exception {
		TestHost.offline();
		VoiceSearchActivity screen = mainScreen();
		hear(screen, "我想听周杰伦的歌");
		openPlayer(screen);
		assertEquals(2, PlayMusicActivity.playList.size());
		assertEquals("晴天", ((MusicEntity) PlayMusicActivity.playList.get(0)).title);
		assertEquals("七里香", ((MusicEntity) PlayMusicActivity.playList.get(1)).title);
		assertEquals(source(3), Shadows.shadowOf(player()).getDataSource());

		// Neither singer nor title: every local track, newest first.
		hear(screen, "我想听音乐");
		openPlayer(screen);
		assertEquals(3, PlayMusicActivity.playList.size());

		// "播放" and a title: the whole title is looked for, not its tail ("里香").
		track(4, "里香", "林晓", 400);
		hear(screen, "播放七里香");
		openPlayer(screen);
		assertEquals(source(2), Shadows.shadowOf(player()).getDataSource());
	}

	@Test
	public void songThatIsNotLocalPlaysFromTheServersSearchWithItsLyric() throws Exception {
		// The player streams whatever address it is given.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(240000, 0));
		VoiceSearchActivity screen = mainScreen();
		say(screen, "我想听海风");
		PlayMusicActivity player = openPlayer(screen);
		LyricLoader lyrics = ReflectionHelpers.getStaticField(PlayMusicActivity.class, "lyricLoader");
		for (int i = 0; i < 20 && lyrics.getLines().isEmpty(); i++) {
			idle();
		}
		idle();
		MusicEntity song = (MusicEntity) PlayMusicActivity.playList.get(0);
		assertTrue(song.isOnline);
		assertEquals(DataSource.toDataSource(song.url), Shadows.shadowOf(player()).getDataSource());
		assertTrue(player().isPlaying());
		assertEquals("海风", ((TextView) player.findViewById(R.id.song_indicator)).getText().toString());
		assertEquals(Arrays.asList("海风", "林晓 - 星河"), lyrics.getLines());
		assertEquals(View.VISIBLE, player.findViewById(R.id.lrcShow).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.lrc_empty_indicator).getVisibility());
	}

	@Test
	public void playersOnlineSearchBoxAddsTheServersSongsWhichPlay() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(240000, 0));
		PlayMusicActivity player = playerWithAllTracks();
		View page = player.findViewById(R.id.viewpager_playerpage);
		((EditText) page.findViewById(R.id.textinput_searchKey)).setText("海风");
		page.findViewById(R.id.btn_search_go).performClick();
		for (int i = 0; i < 20 && PlayMusicActivity.playList.size() == 3; i++) {
			idle();
		}
		runServiceStarts();
		// The search's songs join the list after the local ones.
		assertEquals(4, PlayMusicActivity.playList.size());
		MusicEntity song = (MusicEntity) PlayMusicActivity.playList.get(3);
		assertTrue(song.isOnline);
		PlayMusicActivity.playAt(3);
		runServiceStarts();
		assertEquals(DataSource.toDataSource(song.url), Shadows.shadowOf(player()).getDataSource());
		assertEquals("海风", ((TextView) page.findViewById(R.id.song_indicator)).getText().toString());
	}

	/** The player screen opened with the local tracks, as the main screen opens it for a music list. */
	PlayMusicActivity playerWithAllTracks() throws Exception {
		Bundle extras = new Bundle();
		extras.putSerializable("mediaList", (Serializable) MediaStoreUtils.getMediaList(app, null));
		extras.putInt("position", 0);
		PlayMusicActivity player = Robolectric.buildActivity(PlayMusicActivity.class,
				new Intent(app, PlayMusicActivity.class).putExtras(extras)).setup().get();
		runServiceStarts();
		return player;
	}

	/** A start command as the music notification's buttons send it (1 play, 2 pause, 3 close). */
	void notificationButton(int operating) throws Exception {
		service.withIntent(new Intent(app, MusicService.class).putExtra("operating", operating))
				.startCommand(0, ++startId);
		idle();
	}

	@Test
	public void musicServicePausesForTheRecogniserAndFollowsItsNotificationButtons() throws Exception {
		PlayMusicActivity player = playerWithAllTracks();
		assertTrue(player().isPlaying());
		assertEquals(4, Shadows.shadowOf(service.get()).getLastForegroundNotificationId());
		// While the app listens, other music is muted and this player pauses; then it resumes.
		int volume = CommonUtil2.muteOtherMusic(app);
		idle();
		assertFalse(player().isPlaying());
		CommonUtil2.setVolumeAndResumeMusic(volume, app);
		idle();
		assertTrue(player().isPlaying());
		// A call pauses it; the call's end resumes it.
		callState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player().isPlaying());
		callState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(player().isPlaying());

		notificationButton(2);
		assertFalse(player().isPlaying());
		assertEquals(2, PlayMusicActivity.playState);
		notificationButton(1);
		assertTrue(player().isPlaying());
		notificationButton(3);
		assertNull(player());
		assertTrue(player.isFinishing());
	}

	/** The phone's call state changes, and the system tells the apps. */
	void callState(int state) throws Exception {
		Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idle();
	}

	@Test
	public void playerScreenButtonsAndOfflineSearchBoxControlPlayback() throws Exception {
		PlayMusicActivity player = playerWithAllTracks();
		// The list page of the pager (portrait): its buttons and its search box.
		View page = player.findViewById(R.id.viewpager_playerpage);
		assertEquals(source(3), Shadows.shadowOf(player()).getDataSource());
		page.findViewById(R.id.play_list_forward).performClick();
		runServiceStarts();
		assertEquals(source(2), Shadows.shadowOf(player()).getDataSource());
		page.findViewById(R.id.play_list_play).performClick();
		idle();
		assertFalse(player().isPlaying());
		page.findViewById(R.id.play_list_play).performClick();
		idle();
		assertTrue(player().isPlaying());

		// Without a network the search box searches the media store: a short key by singer first.
		TestHost.offline();
		((EditText) page.findViewById(R.id.textinput_searchKey)).setText("五月天");
		page.findViewById(R.id.btn_search_go).performClick();
		runServiceStarts();
		assertEquals(source(1), Shadows.shadowOf(player()).getDataSource());
		assertEquals(1, PlayMusicActivity.playList.size());
	}
}
