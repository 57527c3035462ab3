/*
 * Advances SoundPlayer through its queue of sound names: each time the shared MediaPlayer finishes
 * a clip, the next name in the same list is played.
 */
package com.melbetix.weima.map.voice;

import android.media.MediaPlayer;

import java.util.List;

class CompletionListener implements MediaPlayer.OnCompletionListener {

	final SoundPlayer player;
	final List fileNames;

	CompletionListener(SoundPlayer player, List fileNames) {
		this.player = player;
		this.fileNames = fileNames;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// With index 2, this makes it 3; playFrom receives 3 and stores it back as index, so
		// playback moves forward by exactly one clip.
		player.index++;
		player.playFrom(fileNames, player.index++);
	}
}
