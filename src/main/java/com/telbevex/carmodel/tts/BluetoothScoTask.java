/*
 * Posted after an utterance's final repeat, it calls the application's
 * excelBluetoothScoWhenStartReco with 1 only when the owning player's isNeedTalk is false.
 */
package com.telbevex.carmodel.tts;

import com.britezo.VoiceApplication;

final class BluetoothScoTask implements Runnable {
	final SinceVoicePlayer	owner;

	BluetoothScoTask(SinceVoicePlayer sinceVoicePlayer) {
		owner = sinceVoicePlayer;
	}

	@Override
	public final void run() {
		if (!owner.isNeedTalk) {
			VoiceApplication.getInstance()
					.excelBluetoothScoWhenStartReco(1);
		}
	}
}
