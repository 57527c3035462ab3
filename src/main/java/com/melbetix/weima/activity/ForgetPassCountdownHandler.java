/*
 * Drives the get-code button from messages sent by ForgetPassCountdownTask: message 1 counts
 * countdownSeconds down and shows it, and message 2 stops the task and restores the button.
 */
package com.melbetix.weima.activity;

import android.os.Handler;
import android.os.Message;

import com.melbetix.weima.R;

class ForgetPassCountdownHandler extends Handler {
	final ForgetPassActivity activity;

	ForgetPassCountdownHandler(ForgetPassActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Disables the button and shows the remaining seconds followed by the R.string.miao text;
		// for example, 60 becomes 59.
		case 1: {
			activity.countdownSeconds = activity.countdownSeconds - 1;
			activity.codeButton.setText(activity.countdownSeconds
					+ activity.getResources().getString(R.string.miao));
			activity.codeButton.setEnabled(false);
			activity.codeButton.setBackground(activity.getResources()
					.getDrawable(R.drawable.login_btn_press));
		}
			break;
		case 2: {
			// Removing the pending countdownTask ends the one-second loop, and the count resets to
			// 60 for the next request.
			activity.countdownHandler.removeCallbacks(activity.countdownTask);
			activity.countdownSeconds = 60;
			activity.codeButton.setText(activity.getResources().getString(
					R.string.frogent));
			activity.codeButton.setEnabled(true);
			activity.codeButton.setBackground(activity.getResources()
					.getDrawable(R.drawable.ligin_register_btn_press));
		}
			break;
		default:
			break;
		}
	}
}
