/*
 * Acts on the result of a corner-point detection round in onPostExecute. On failure it arms the
 * one-shot preview callback again so that another frame arrives. On success it reports the event
 * and starts a RecognizeTask on the same JPEG, unless one is already running.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

/**
 * 角点检测异步线程在结束后返回调用<br>
 * 检测成功后启动可识别检测
 *
 * @see com.velvalia.hcicloudsdk.android.ocr.capture.RecognizeTask
 */
class CornerDetectCallback
{
	final OCRCapture capture;

	CornerDetectCallback(OCRCapture capture)
	{
		this.capture = capture;
	}

	/**
	 * 处理检测结果
	 * @param result {@link CornerDetectTask#doInBackground(Void...)} 返回的检测结果
	 * @param jpegBytes 结果是 true 时用于可识别检测的 JPEG 数据
	 */
	public void onDetectCornerPoints2(boolean result, byte[] jpegBytes)
	{
		Log.v(capture.TAG, "onDetectCornerPoints(), result = " + result);
		Camera camera = capture.camera;
		// With no camera, nothing is armed again and the detection loop stops.
		if (camera == null)
			return;
		if (!result)
		{
			camera.setOneShotPreviewCallback(capture.previewCallback);
			return;
		}
		if (capture.captureListener != null)
		{
			capture.captureListener.onCaptureEventStateChange(CaptureEvent.CAPTURE_EVENT_PREVIEW_DETECT_CORNER_POINTS_SUCCESS);
		}

		// A pending task is cancelled and replaced. A running task is kept and this JPEG is
		// dropped without arming the preview callback. A finished task is simply replaced.
		if (capture.recognizeTask != null)
		{
			AsyncTask.Status taskStatus = capture.recognizeTask.getStatus();
			if (AsyncTask.Status.PENDING == taskStatus)
			{
				// 待执行的线程，取消
				capture.recognizeTask.cancel(false);
			}
			else if (AsyncTask.Status.RUNNING == taskStatus)
			{
				Log.w(capture.TAG, "DetectCanBeRecognizeTask is running...");
				return;
			}
		}
		capture.recognizeTask = new RecognizeTask(capture.self,
				jpegBytes, capture.recognizeCheckCallback);
		capture.recognizeTask.execute();
	}
}
