/*
 * Handles the picture bytes after takePicture. It reports that capture finished, saves a debug
 * copy, stops preview, sets the capture state from recognizeMethod and passes the bytes to
 * startRecognize. Data in any format other than JPEG is only logged.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

final class PictureTakenListener implements Camera.PictureCallback
{
	private OCRCapture capture;

	PictureTakenListener(OCRCapture capture)
	{
		this.capture = capture;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera cam)
	{
		Log.i(capture.TAG, "---PictureCallback---");
		capture.captureListener
				.onCaptureEventStateChange(CaptureEvent.CAPTURE_EVENT_CAPTURE_FINISH);
		Camera.Parameters para = cam.getParameters();
		if (para.getPictureFormat() == ImageFormat.JPEG)
		{
			// 生成debug路径下的image文件
			capture.saveImageFileInDebug("capture.jpg", data);

			try
			{
				capture.camera.stopPreview();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Methods 1 and 2 go straight to recognizing, and method 0 waits for the user to call
			// recognition. Any other value fails the assert when assertions are enabled; otherwise
			// the state is left as it was.
			if (capture.recognizeMethod == 2
					|| capture.recognizeMethod == 1)
			{
				capture.setCaptureState(CaptureState.CAPTURE_STATE_RECOGNIZING);
			}
			else if (capture.recognizeMethod == 0)
			{
				capture.setCaptureState(CaptureState.CAPTURE_STATE_WAITING_USER_CALL_RECOG_METHOD);
			}
			else
			{
				assert false;
			}
			capture.startRecognize(data);
		}
		else
		{
			Log.e(capture.TAG,
					"parameters.getPictureFormat() is not JPEG.");
		}
	}
}
