/*
 * The login screen. On creation it starts MainActivity and finishes when the chat SDK already
 * reports a logged-in session. It then inflates the login layout and keeps the two input fields
 * for LoginClickListener, which runs the login when the button is tapped.
 */
package com.melbetix.weima.easemob;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.ImageView.ui.EaseBaseActivity;
import com.easemob.chat.EMChat;
import com.melbetix.weima.R;

public class LoginActivity extends EaseBaseActivity {

    /**
     * Package-private so that LoginClickListener can read the typed username and password at click
     * time.
     */
    EditText usernameInput;
    EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If already logged in, go directly to MainActivity.
        if (EMChat.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        setContentView(R.layout.activity_login);

        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);

        Button loginButton = (Button) findViewById(R.id.btn_login);

        loginButton.setOnClickListener(new LoginClickListener(this));
    }
}
