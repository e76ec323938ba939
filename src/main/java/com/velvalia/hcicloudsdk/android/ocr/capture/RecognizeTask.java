/*
 * Runs capture.canBeRecognized on one image off the UI thread and delivers the boolean to a
 * RecognizeCheckCallback in onPostExecute, unless clearCallback has removed it.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.os.AsyncTask;

/**
 * 在后台检测图片是否可以被识别的异步任务<br>
 */
final class RecognizeTask extends AsyncTask<Void, Integer, Boolean>
{
	private OCRCapture capture;
	private byte[] imageData;
	private RecognizeCheckCallback callback;

	/**
	 * 封装用于识别检测的任务类<br>
	 * 
	 * @param capture
	 *            OCRCapture 自身的引用，用于调用其方法
	 * @param imageData
	 *            任意图片内容
	 * @param callback
	 *            需要执行操作的回调对象
	 */
	public RecognizeTask(OCRCapture capture, byte[] imageData,
			RecognizeCheckCallback callback)
	{
		this.capture = capture;
		this.imageData = imageData;
		this.callback = callback;
	}

	/**
	 * 取消当前的回调监听器
	 * 
	 * @param callback
	 *            未使用，调用后当前回调总会被取消<br>
	 */
	public final void clearCallback(RecognizeCheckCallback callback)
	{
		// After this, onPostExecute drops the result. A cancelled AsyncTask never reaches
		// onPostExecute either, so both cancel and clearCallback stop the result from being
		// delivered.
		this.callback = null;
	}

	@Override
	protected final Boolean doInBackground(Void... params)
	{
		return capture.canBeRecognized(imageData);
	}

	@Override
	protected final void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		if (callback != null)
		{
			callback.onDetectCanBeRecognize2(result);
		}
	}

}
