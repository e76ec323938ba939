/*
 * Confirm and cancel hooks that a confirmation prompt calls on its handler.
 */
package com.telbevex.carmodel.view;

public interface ConfirmCallback {
	//确认
	void onConfirm();
	//取消
	void onCancel();
}
