/*
 * Receives one frame each time the one-shot callback is armed and starts a CornerDetectTask for
 * it. It skips the frame when recognizeMethod is 0, when the capture state does not allow preview
 * processing, or while an earlier detection is still running.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.hardware.Camera;
import android.os.AsyncTask;

final class PreviewFrameListener implements Camera.PreviewCallback
{
	private OCRCapture capture;

	PreviewFrameListener(OCRCapture capture)
	{
		this.capture = capture;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera cam)
	{
		// 识别方式为 0 或当前状态不支持预览处理时，不处理该帧
		if (cam == null
				|| capture.recognizeMethod == 0
				|| !capture.isCurrentCaptureStateSupportPreviewProccess())
		{
			return;
		}

		if (capture.cornerDetectTask != null)
		{
			AsyncTask.Status taskStatus = capture.cornerDetectTask.getStatus();

			if (AsyncTask.Status.PENDING == taskStatus)
			{
				// 取消待处理的任务
				capture.recognizeTask.cancel(false);
			}
			else if (AsyncTask.Status.RUNNING == taskStatus)
			{
				// 正在检测中，跳过本帧
				return;
			}
		}

		// The size is read for each frame, so the task decodes the NV21 buffer with the dimensions
		// it was produced at.
		Camera.Size previewSize = cam.getParameters().getPreviewSize();
		capture.cornerDetectTask = new CornerDetectTask(
				capture.self, data, previewSize.width, previewSize.height,
				capture.cornerDetectCallback);
		capture.cornerDetectTask.execute();
	}
}
