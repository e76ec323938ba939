package com.velvalia.hcicloudsdk.android.ocr.capture;

/**
 * Stand-in for the states of the speech SDK's OCR camera capture.
 */
public enum CaptureState
{
	CAPTURE_STATE_PREVIEW,
	CAPTURE_STATE_TAKING_PICTURE,
	CAPTURE_STATE_RECOGNIZING,
	CAPTURE_STATE_WAITING_USER_CALL_RECOG_METHOD
}
