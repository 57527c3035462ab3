/*
 * When the login button is tapped, reads the current username and password text from
 * LoginActivity. It passes them to the SDK login together with a LoginCallback linked back to this
 * listener.
 */
package com.melbetix.weima.easemob;

import android.view.View;

import com.easemob.chat.EMChatManager;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        EMChatManager.getInstance().login(activity.usernameInput.getText().toString(),
                activity.passwordInput.getText().toString(), new LoginCallback(this));
    }
}
