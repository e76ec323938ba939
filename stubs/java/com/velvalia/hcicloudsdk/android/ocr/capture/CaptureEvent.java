package com.velvalia.hcicloudsdk.android.ocr.capture;

/**
 * Stand-in for the OCR capture events of the speech SDK's camera capture, reported to its
 * OCRCaptureListener.
 */
public enum CaptureEvent
{
	CAPTURE_EVENT_PREVIEW_BEGIN,
	CAPTURE_EVENT_FOCUS_SUCCESS,
	CAPTURE_EVENT_PREVIEW_DETECT_CORNER_POINTS_SUCCESS,
	CAPTURE_EVENT_PREVIEW_DETECT_CAN_BE_RECOGNIZE_SUCCESS,
	CAPTURE_EVENT_CAPTURE_BEGIN,
	CAPTURE_EVENT_CAPTURE_FINISH
}
