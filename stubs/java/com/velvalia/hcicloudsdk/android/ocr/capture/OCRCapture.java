package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.hardware.Camera;
import android.media.ToneGenerator;

import com.velvalia.hcicloudsdk.common.utils.CloudLog;

/**
 * Stand-in for the speech SDK's OCR camera capture: holds the camera, the state and the callbacks
 * that the capture classes of this package share. The OCR engine (corner detection, recognisable
 * check, recognition) is not part of this build, so its checks report false and recognition
 * returns an error code.
 */
public class OCRCapture
{
	static final String TAG = "OCRCapture";

	/** Error code of the engine calls: the OCR engine is not available. */
	private static final int ERROR_ENGINE_UNAVAILABLE = 1;

	final OCRCapture self = this;
	Camera camera;
	CameraPreview cameraPreview;
	OCRCaptureListener captureListener;
	ToneGenerator toneGenerator;

	/** 0: the user calls recognition; 1 and 2: recognition starts by itself. */
	int recognizeMethod;
	boolean autoTakePicture;
	boolean needTakePictureAfterFocus;

	CornerDetectTask cornerDetectTask;
	RecognizeTask recognizeTask;
	final CornerDetectCallback cornerDetectCallback = new CornerDetectCallback(this);
	final RecognizeCheckCallback recognizeCheckCallback = new RecognizeCheckCallback(this);
	final Camera.PreviewCallback previewCallback = new PreviewFrameListener(this);
	final Camera.PictureCallback pictureCallback = new PictureTakenListener(this);
	final Camera.ShutterCallback shutterCallback = new ShutterSoundCallback(this);

	private CaptureState captureState;

	final void setCaptureState(CaptureState state)
	{
		CloudLog.v(TAG, "setCaptureState(" + state + ")");
		captureState = state;
	}

	/**
	 * Preview frames are examined only while previewing.
	 */
	final boolean isCurrentCaptureStateSupportPreviewProccess()
	{
		return captureState == CaptureState.CAPTURE_STATE_PREVIEW;
	}

	/**
	 * @return whether the engine finds the document's corner points in the JPEG; always false
	 *         without the engine
	 */
	final boolean detectCornerPoints(byte[] jpegData)
	{
		return false;
	}

	/**
	 * @return whether the engine judges the JPEG clear enough to recognise; always false without
	 *         the engine
	 */
	final Boolean canBeRecognized(byte[] jpegData)
	{
		return Boolean.FALSE;
	}

	/**
	 * Would stop the preview and recognise the current frame.
	 *
	 * @return 0 on success; here always the error code, as there is no engine
	 */
	final int hciOcrCaptureStopAndRecog()
	{
		CloudLog.e(TAG, "hciOcrCaptureStopAndRecog(): OCR engine not available");
		return ERROR_ENGINE_UNAVAILABLE;
	}

	/**
	 * Would recognise the taken picture; without the engine only logs.
	 */
	final void startRecognize(byte[] jpegData)
	{
		CloudLog.e(TAG, "startRecognize(): OCR engine not available");
	}

	/**
	 * Debug image dumps are off in this build; the call only logs.
	 */
	final void saveImageFileInDebug(String fileName, byte[] data)
	{
		CloudLog.v(TAG, "saveImageFileInDebug(" + fileName + "): debug dump off");
	}
}
