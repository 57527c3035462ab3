/*
 * Plays a sequence of voice clips from the app's assets through one shared MediaPlayer. playFrom
 * resets the player, opens the clip at the requested position and prepares it asynchronously;
 * PreparedListener starts it and CompletionListener calls playFrom again with the next position
 * until the list runs out. The player, the current position and the playable flag are package
 * fields shared with those listeners and with PhoneCallListener. Playback only happens while the
 * "voice_remind" preference is on, which is read on every clip.
 */
package com.melbetix.weima.map.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melbetix.weima.helper.PreferenceHelper;

import java.util.List;

/**
 * Play sound for sports.
 * 
 * 
 */
public class SoundPlayer {

	/**
	 * Single process-wide instance; it keeps whatever Context was passed to the first getInstance
	 * call.
	 */
	private static SoundPlayer instance = null;
	MediaPlayer mediaPlayer;
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneListener;
	/**
	 * Cleared during ringing or an active call and set again when the call ends.
	 */
	boolean playable = true;
	private boolean pending = false;
	private Context context;

	private AssetManager assetManager;

	/**
	 * Position in the current list, written by playFrom and advanced by CompletionListener.
	 */
	int index = 0;

	private SoundPlayer(Context context) {
		this.context = context;
		phoneListener = new PhoneCallListener(this);
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The call-state listener is registered for the lifetime of the singleton; nothing shown
		// removes it.
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		initPlayer();
		assetManager = context.getAssets();
	}

	/**
	 * 
	 * 初始化播放器实例
	 */
	private void initPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
	}

	/**
	 * 
	 * 实例化播放器，单一入口
	 * 
	 * @return
	 */
	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	/**
	 * Plays the listed asset sounds one after another, starting at the given index.
	 */
	public void playFrom(List<String> fileNames, int from) {
		// Defaults to true, so voice prompts play until the user turns the preference off; a queue
		// stops at whichever clip finds it off.
		if (!PreferenceHelper.getBooleanPref(context,
				"voice_remind", true)) {

			return;
		}

		index = from;
		// An index at or past the end ends the chain silently, which is how a finished list stops.
		if (index < fileNames.size()) {
			try {
				// Reset returns the player to the idle state, which setDataSource requires after a
				// previous clip.
				mediaPlayer.reset();
				AssetFileDescriptor fileDescriptor = assetManager
						.openFd("Child_katie/" + fileNames.get(index) + ".mp3");
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
				mediaPlayer.setOnCompletionListener(new CompletionListener(
						this, fileNames));
				// The player starts only after preparation finishes, through the listener set
				// next.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new PreparedListener(this));
			} catch (Exception e) {
				// A failing clip ends the whole queue, since no completion will follow to advance
				// it.
				e.printStackTrace();
			}
		}
	}
}
