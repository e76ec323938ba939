/*
 * Runs corner-point detection off the UI thread for one NV21 preview frame. doInBackground
 * compresses the frame to JPEG at quality 100 and passes it to capture.detectCornerPoints.
 * onPostExecute then hands the boolean and the same JPEG bytes to the callback, if one is still
 * set, so recognition can reuse them without encoding again.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 用于角点检测的异步线程类<br>
 *
 * @see com.velvalia.hcicloudsdk.android.ocr.capture.CornerDetectCallback
 */
class CornerDetectTask extends AsyncTask<Void, Integer, Boolean>
{
	/**
	 * 日志标志字段
	 */
	private static final String TAG = CornerDetectTask.class.getSimpleName();
	private OCRCapture capture;
	private byte[] yuvData;
	private CornerDetectCallback callback;
	private int previewWidth, previewHeight;
	/**
	 * Written on the background thread and read in onPostExecute; if compression threw, it keeps
	 * its earlier value, which is null for a new task.
	 */
	private byte[] jpegData;

	public CornerDetectTask(OCRCapture capture, byte[] imageData, int previewWidth, int previewHeight,
			CornerDetectCallback callback)
	{
		this.capture = capture;
		yuvData = imageData;
		this.callback = callback;
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
	}

	private Boolean detectCorners()
	{
		long startTimestamp = System.currentTimeMillis();
		try
		{
			// jpeg合成时的压缩率
			final int JPEG_COMPRESS_QUALITY = 100;
			ByteArrayOutputStream baos = null;
			YuvImage img = new YuvImage(yuvData, ImageFormat.NV21,
					previewWidth, previewHeight, null);

			// The raw frame length is only the initial capacity; the stream grows if needed.
			baos = new ByteArrayOutputStream(yuvData.length);
			// The rectangle covers the whole frame, so the JPEG has the full preview size; a
			// 640x480 NV21 frame holds 460,800 bytes (1.5 bytes per pixel).
			img.compressToJpeg(new Rect(0, 0,
					previewWidth, previewHeight), JPEG_COMPRESS_QUALITY,
					baos);
			jpegData = baos.toByteArray();
			baos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Log.v(TAG, "compressToJpeg. usedTime = "
				+ (System.currentTimeMillis() - startTimestamp) + "ms");

		startTimestamp = System.currentTimeMillis();
		boolean result = capture.detectCornerPoints(jpegData);
		Log.i(TAG, "DetectCornerPointsTask. usedTime = "
				+ (System.currentTimeMillis() - startTimestamp) + "ms, result = " + result);
		return result;
	}

	/**
	 * 取消当前的回调监听器
	 *
	 * @param cbk 未使用，调用后当前回调总会被取消<br>
	 */
	public final void clearCallback(CornerDetectCallback cbk)
	{
		// Once cleared, onPostExecute drops the result, so a task that finishes after being
		// detached has no effect.
		this.callback = null;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		return detectCorners();
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		if (callback != null)
		{
			callback.onDetectCornerPoints2(result, jpegData);
		}
	}
}
