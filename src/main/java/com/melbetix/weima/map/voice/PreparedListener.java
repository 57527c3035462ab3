/*
 * Starts SoundPlayer's shared MediaPlayer once its asynchronous preparation finishes, unless it is
 * already playing.
 */
package com.melbetix.weima.map.voice;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final SoundPlayer player;

	PreparedListener(SoundPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Acts on the player's own field rather than the callback argument, which is the same
		// object while SoundPlayer keeps a single MediaPlayer.
		if (!player.mediaPlayer.isPlaying()) {
			player.mediaPlayer.start();
		}
	}
}
