/*
 * Entry point that takes the recognizer callback and then recognized text.
 */
package com.telbevex.carmodel.response;

import com.telbevex.carmodel.recognition.RecognizerCallback;

public interface ResponseListener {
	void setCallListener(RecognizerCallback listener);
	void submitText(String input);

}
