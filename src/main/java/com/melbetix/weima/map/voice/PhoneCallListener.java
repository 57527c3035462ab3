/*
 * Pauses voice prompts around phone calls by watching the telephony call state for SoundPlayer.
 * Ringing or off-hook clears the player's playable flag and pauses a clip that is playing;
 * returning to idle only sets the flag again and does not restart the paused clip.
 */
package com.melbetix.weima.map.voice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {

	final SoundPlayer player;
	
	PhoneCallListener(SoundPlayer player) {
		this.player = player;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			// call end
			player.playable = true;
		} else if (state == TelephonyManager.CALL_STATE_RINGING) {
			player.playable = false;
			// The player may be null or stopped, so pause is only called on a clip that is
			// actually playing.
			if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
				player.mediaPlayer.pause();
			}
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			player.playable = false;
			if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
				player.mediaPlayer.pause();
			}
		}
	}

}
