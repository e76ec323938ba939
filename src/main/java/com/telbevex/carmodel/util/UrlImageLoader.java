/*
 * Loads images by url into ImageViews through three tiers: the shared BitmapCache in memory, a
 * local store of files indexed in SQLite or a content provider, and finally the network.
 * displayImage shows a cached bitmap at once, or a placeholder, and starts a LoadImageThread; at
 * most three threads run at a time and the rest wait in a queue. Each thread reports back as
 * message 1 to messageHandler, whose callback is this class. handleMessage caches the bitmap, sets
 * it on the view still waiting for that url or calls a web view's JavaScript function, then starts
 * the next queued request. Two maps, guarded by viewLock, link views and urls in both directions.
 */
package com.telbevex.carmodel.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.telbevex.carmodel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

public final class UrlImageLoader implements Handler.Callback {
	Context context;
	String subDirectory;
	private int maxCacheBytes = 6291456;
	/**
	 * Maps each view to the url it last asked for, so the view's old url can be unlinked when it
	 * asks for another.
	 */
	private Map viewUrls = new HashMap();
	/**
	 * Maps each url to the view waiting for it; keys are compared by reference, so a result finds
	 * its view only through the same String object that displayImage stored and the request
	 * carries.
	 */
	private Map viewsByUrl = new IdentityHashMap();
	/**
	 * Counts threads started but not yet reported back; new loads start only while this is below
	 * three.
	 */
	private volatile int runningCount = 0;
	private volatile boolean paused;
	private Object viewLock = new Object();
	/**
	 * Built on the thread that creates the loader, so handleMessage runs on that thread's looper.
	 */
	Handler messageHandler = new Handler(this);
	private Handler callbackHandler = null;
	private int[] placeholderIds;
	private Random random;
	private Object randomLock = new Object();
	/**
	 * Requests waiting for a free slot or for the loader to unpause; changed under viewLock.
	 */
	private LinkedList pendingRequests;
	boolean shouldSaveLocal = true;

	/**
	 * When null, the local index lives in ImageDbHelper's database; otherwise it goes through this
	 * content provider.
	 */
	Uri contentUri;

	public UrlImageLoader(Context context1, int... ai) {
		super();
		context = context1;
		subDirectory = null;
		placeholderIds = ai;
		pendingRequests = new LinkedList();
		// The default folder is created only when external storage is mounted; writeToFile writes
		// there when no subDirectory is set.
		String sdcardState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String dirPath = (new StringBuilder(String.valueOf(sdcardDir.getAbsolutePath()))).append('/').append(".imageloader/").toString();
			File imageLoaderDir = new File(dirPath);
			if (!imageLoaderDir.exists()) {
				imageLoaderDir.mkdirs();
			}
		}
	}

	/**
	 * Reads the first row for the url and decodes the file at its local_path. The bitmap stays
	 * null when there is no row, no path, an unreadable file or any caught error, and localPath is
	 * set only together with a bitmap. The cursor is closed on every path.
	 */
	public static LocalImageResult queryLocalImage(Context paramContext, String paramString, Uri paramUri) {
		Cursor cursor = null;
		LocalImageResult result = new LocalImageResult();
		try {
			String[] projection = { "local_path", "data" };
			if (paramUri == null) {
				ImageDbHelper helper = ImageDbHelper.getInstance(paramContext);
				SQLiteDatabase db = helper.getReadableDatabase();
				cursor = db.query("url_images", projection, "url=?", new String[] { paramString }, null, null, null);
			} else {
				cursor = paramContext.getContentResolver().query(paramUri, projection, "url=?", new String[] { paramString }, null);
			}
			if ((cursor != null) && (cursor.moveToFirst())) {
				int localPathIndex = cursor.getColumnIndex("local_path");
				String localPath = cursor.getString(localPathIndex);
				if (localPath != null) {
					result.bitmap = InputStreamUtil.loadBitmapFromFile(localPath);
					if (result.bitmap != null) {
						result.localPath = localPath;
					}
				}

			}
		} catch (OutOfMemoryError er) {
		} catch (Exception e) {
			Log.w("UrlImageLoader", "Load image error", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public static Bitmap loadBitmapFile(String imagePath) {
		return InputStreamUtil.loadBitmap(imagePath);
	}

	/**
	 * Compresses the bitmap to PNG, writes it under the sub directory and records the url and path
	 * in the index. When local saving is off and the PNG is 5120 bytes or less, nothing is saved
	 * and null is returned. In the local database a url saved again replaces its earlier row.
	 */
	public static SavedImageResult saveImage(Context context, String url, Bitmap bitmap, Uri contentUri, String subDirectory, boolean shouldSaveLocal) throws IOException {
		Log.d("UrlImageLoader", "-- Save image: " + bitmap);
		byte[] imageData = compressBitmap(bitmap);
		Log.d("UrlImageLoader", "-- Save image: " + imageData);

		SavedImageResult result = null;
		if (shouldSaveLocal || imageData.length > 0x1400) { // > 5 KB
			result = new SavedImageResult();
			Log.d("UrlImageLoader", "-- Save image to sdcard");
			String localPath = writeToFile(imageData, subDirectory);
			result.localPath = localPath;
			if (result.localPath != null) {
				Log.d("UrlImageLoader", "-- Save local file path to DB");
				ContentValues values = new ContentValues();
				values.put("url", url);
				values.put("local_path", localPath);
				if (contentUri == null) {
					ImageDbHelper dbHelper = ImageDbHelper.getInstance(context);
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					result.rowId = db.insert("url_images", null, values);
				} else {
					ContentResolver contentResolver = context.getContentResolver();
					result.uri = contentResolver.insert(contentUri, values);
				}
			}
		}
		return result;
	}

	public static void init() {
	}

	private Random getRandom() {
		if (random != null) {
			return random;
		}
		// double-checked locking
		synchronized (randomLock) {
			if (random == null) {
				random = new Random(placeholderIds.length);
			}
		}
		return random;
	}

	/**
	 * Leaves the loader paused until reset and empties the queue, both view maps and the shared
	 * BitmapCache; threads already running still report back.
	 */
	public final void releaseAll() {
		pause();
		clear();
		if (viewsByUrl != null) {
			viewsByUrl.clear();
		}
		if (viewUrls != null) {
			viewUrls.clear();
		}
		BitmapCache.clear();
	}

	public final void setCallbackHandler(Handler callbackHandler2) {
		callbackHandler = callbackHandler2;
	}

	/**
	 * The file name comes from the current time in ms; the stream is closed even when the write
	 * fails, and write errors propagate as IOException.
	 */
	private static String writeToFile(byte[] imageData, String subDirectory2)
			throws IOException {
		String path = null;
		StringBuilder pathBuilder = new StringBuilder();
		File sdcardDir = Environment.getExternalStorageDirectory();
		pathBuilder.append(sdcardDir.getAbsolutePath()).append('/');
		String dir = subDirectory2 != null ? subDirectory2 : ".imageloader";
		pathBuilder.append(dir).append('/');
		String ext = "";
		String rand = String.format("", new Object[] { Integer
				.valueOf((int) (1000D * Math.random())) });
		String timestamp = String.valueOf(System.currentTimeMillis());
		pathBuilder.append(timestamp).append(rand).append(ext);
		path = pathBuilder.toString();
		FileOutputStream fos = new FileOutputStream(path);
		try {
			fos.write(imageData);
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
			}
		}
		return path;
	}

	/**
	 * PNG is lossless, so the platform ignores the quality value of 90.
	 */
	private static byte[] compressBitmap(Bitmap paramBitmap) {

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			paramBitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
			byte[] data = outStream.toByteArray();
			Log.d("UrlImageLoader", "-- compressed - imageData.length: " + data.length);
			return data;
		} finally {
			try {
				outStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * An empty or blank url shows the app icon and starts no load.
	 */
	public final void displayImage(String url, ImageView view) {

		Log.d("UrlImageLoader", "-- Load image for image view - url: " + url);
		if (null == url || "".equals(url.trim())) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon);
			view.setImageBitmap(bitmap);
			return;
		}
		synchronized (viewLock) {
			// Relinks under viewLock: the view's previous url loses its entry, so a late result
			// for that url leaves this view alone.
			String previousUrl = (String) viewUrls.put(view,
					url);
			if (previousUrl != null) {
				viewsByUrl.remove(previousUrl);
			}
			viewsByUrl.put(url, view);
		}

		// A hit in the memory cache is shown at once and starts no thread.
		Bitmap image = BitmapCache.get(url);
		if (image != null) {
			view.setImageBitmap(image);
		} else {
			int placeholderId = -1;
			if (placeholderIds != null && placeholderIds.length != 0) {
				int randInt = getRandom().nextInt(placeholderIds.length);
				placeholderId = placeholderIds[randInt];
			}
			if (placeholderId == -1) {
				view.setImageBitmap(null); // clear the old image
			} else {
				Bitmap bm = BitmapFactory.decodeResource(this.context
						.getResources(), R.drawable.banner);
				view.setImageBitmap(bm);
			}

			ImageRequest request = new ImageRequest(url);


			Log.d("UrlImageLoader", "mRunningCount = " + this.runningCount);
			if (paused || runningCount >= 3) {
				// If paused or three or more requests are running, then put the
				// new request to the pending queue.
				synchronized (viewLock) {
					pendingRequests.remove(request); // Replace an equal pending
					// request with the new one.
					pendingRequests.add(request);
				}
			} else {
				runningCount++;
				Log.d("UrlImageLoader", "++ mRunningCount: " + runningCount);
				Thread loadThread = new LoadImageThread(this, request);
				loadThread.start();
			}
		}
	}

	/**
	 * Unlike releaseAll, this unpauses the loader and zeroes the running count; threads still
	 * running will report back afterwards.
	 */
	public final void reset() {
		clear();
		runningCount = 0;
		paused = false;
		if (viewsByUrl != null)
			viewsByUrl.clear();
		if (viewUrls != null) {
			viewUrls.clear();
		}
		BitmapCache.clear();
	}

	public final void pause() {
		Log.d("UrlImageLoader", "-- pause");
		paused = true;
	}

	/**
	 * Drops only queued requests; loads already running finish and report back normally.
	 */
	public final void clear() {
		Log.d("UrlImageLoader", "clear");
		pendingRequests.clear();
	}

	@Override
	public final boolean handleMessage(Message msg) {

		// Only message 1, sent by LoadImageThread, is handled here; the slot is freed first,
		// whether or not a bitmap arrived.
		if (msg.what == 1) {
			runningCount--;
			Log.d("UrlImageLoader", "-- mRunningCount: " + runningCount);
			ImageRequest request = (ImageRequest) msg.obj;
			if (request.bitmap != null) {
				BitmapCache.put(request.url, request.bitmap);
				Log.d("UrlImageLoader", "-- Put image to cache: " + request.url);
				// A request with a web view callback calls the named JavaScript function with the
				// local file path and touches no view.
				if (request.callback != null) {
					WebViewCallback callback = request.callback;
					if (callback.webView != null && callback.jsFunctionName != null) {
						callback.webView.loadUrl("javascript:" + callback.jsFunctionName
								+ "('" + request.localPath + "')");
					}
				} else {
					ImageView imageView;
					synchronized (viewLock) {
						// The url's entry is removed, so the view receives this result once.
						imageView = (ImageView) viewsByUrl.remove(request.url);
					}
					if (imageView != null) {
						Log.d("UrlImageLoader", "Set image - url: " + request.url
								+ " | imageView: " + imageView);
						imageView.setImageBitmap(request.bitmap);
					}
				}

			}
			// One finished load frees one slot, so at most one queued request starts here, and
			// none while paused.
			if (!paused && runningCount < 3) {
				ImageRequest pendingRequest = null;
				synchronized (this.viewLock) {
					if (!this.pendingRequests.isEmpty()) {
						pendingRequest = (ImageRequest) this.pendingRequests
						.poll();
					}
				}

				if (pendingRequest != null) {
					runningCount++;
					Log.d("UrlImageLoader", "++ mRunningCount: " + runningCount);
					Thread loadThread = new LoadImageThread(this, pendingRequest);
					loadThread.start();
				}
			}
		}

		// Returning false lets the Handler go on to its own handleMessage as usual.
		return false;
	}
}
