/*
 * Acts on a RecognizeTask result in onPostExecute. During live preview with autoTakePicture set, a
 * recognizable image stops capture and starts recognition. A failed check, or a success while not
 * previewing, arms the one-shot preview callback again so detection continues with the next frame.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.hardware.Camera;
import android.util.Log;

/**
 * 可识别检测异步任务结束后的回调<br>
 */
class RecognizeCheckCallback
{
	final OCRCapture capture;

	RecognizeCheckCallback(OCRCapture capture)
	{
		this.capture = capture;
	}

	/**
	 * 处理可识别检测结果
	 * 
	 * @param result
	 *            {@link RecognizeTask#doInBackground(Void...)} 返回的识别检查结果
	 */
	public void onDetectCanBeRecognize2(boolean result)
	{
		Log.v(capture.TAG, "onDetectCanBeRecognize(), result = " + result
				+ ", isAutoTakePicture = " + capture.autoTakePicture);

		Camera c = capture.camera;
		if (c == null) { return; }
		if (result)
		{
			if (capture.captureListener != null)
			{
				capture.captureListener.onCaptureEventStateChange(CaptureEvent.CAPTURE_EVENT_PREVIEW_DETECT_CAN_BE_RECOGNIZE_SUCCESS);
			}

			// When preview is running but autoTakePicture is false, no callback is armed here, so
			// frame detection waits until the preview callback is armed again.
			if (capture.cameraPreview.isPreviewing())
			{
				if (capture.autoTakePicture)
				{
					// 自动拍照时直接进行识别
					int errCode = capture.hciOcrCaptureStopAndRecog();
					Log.v(capture.TAG, "hciOcrCaptureStopAndRecog(), errorCode = "
							+ errCode);
				}
			}
			else
			{
				// 不在预览状态时需要重新设置，否则不会再次激活PreviewCallback
				c.setOneShotPreviewCallback(capture.previewCallback);
			}
		}
		else
		{
			// 为了能稳定的获取帧,需要重新设置
			c.setOneShotPreviewCallback(capture.previewCallback);
		}

	}
}
