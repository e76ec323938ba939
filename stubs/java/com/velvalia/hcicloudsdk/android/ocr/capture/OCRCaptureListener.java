package com.velvalia.hcicloudsdk.android.ocr.capture;

/**
 * Stand-in for the speech SDK's OCR capture callback.
 */
public interface OCRCaptureListener
{
	void onCaptureEventStateChange(CaptureEvent event);
}
