/*
 * Handles the end of an autofocus pass on the shared OCRCapture. It reports
 * CAPTURE_EVENT_FOCUS_SUCCESS whatever success holds, then either takes a picture or returns the
 * capture to preview, depending on needTakePictureAfterFocus.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.hardware.Camera;
import android.util.Log;

final class AutoFocusListener implements Camera.AutoFocusCallback
{
	private OCRCapture capture;

	AutoFocusListener(OCRCapture capture)
	{
		this.capture = capture;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera cam)
	{
		Log.i(capture.TAG, "---AutoFocusCallback---"
				+ " success = " + success
				+ ", isNeedTakePictureAfterFocus = "
				+ capture.needTakePictureAfterFocus);

		capture.captureListener
				.onCaptureEventStateChange(CaptureEvent.CAPTURE_EVENT_FOCUS_SUCCESS);

		// 对焦结束后，判断是否还需要自动拍照
		if (capture.needTakePictureAfterFocus)
		{
			// The flag is cleared before takePicture, so a later focus result does not start a
			// second shot; the picture bytes arrive at capture.pictureCallback.
			capture.needTakePictureAfterFocus = false;
			capture.setCaptureState(CaptureState.CAPTURE_STATE_TAKING_PICTURE);
			capture.captureListener
					.onCaptureEventStateChange(CaptureEvent.CAPTURE_EVENT_CAPTURE_BEGIN);
			cam.takePicture(capture.shutterCallback, null,
					capture.pictureCallback);
		}
		else
		{
			capture.captureListener
					.onCaptureEventStateChange(CaptureEvent.CAPTURE_EVENT_PREVIEW_BEGIN);
			capture.setCaptureState(CaptureState.CAPTURE_STATE_PREVIEW);
		}
	}
}
