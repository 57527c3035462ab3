/*
 * Lets a user who forgot a password set a new one by phone. The get-code button asks the server to
 * send a verification code, and the reset button submits the phone number, code and new password.
 * Both clicks reach sendValidateCode and resetPassword through listener objects that are given
 * this activity. Server replies are handled in handleValidateResult and handleResetResult. Each
 * field is checked locally first with checkInput, whose int argument picks the field, and any
 * rejection shows a toast and stops the request.
 */
package com.melbetix.weima.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.api.ErrorToasts;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.helper.AccountTypeChecker;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPassActivity extends BasicActivity {

    private Toolbar toolbar;

    private EditText phoneInput, identifyInput, passwordInput;
    Button codeButton;
    /**
     * Package-private, like codeButton and the countdown task and handler, so the same-package
     * helper classes that receive this activity can read and change them.
     */
    int countdownSeconds = 60;

    Runnable countdownTask = new ForgetPassCountdownTask(this);
    Handler countdownHandler = new ForgetPassCountdownHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_forget_password);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        toolbar = initToolbar(getResources().getString(R.string.reset_pass));
        phoneInput = (EditText) findViewById(R.id.ed_fogive_phone);
        phoneInput.setTextColor(ContextCompat.getColor(this, R.color.black));
        identifyInput = (EditText) findViewById(R.id.edit_indetitify);
        identifyInput.setTextColor(ContextCompat.getColor(this, R.color.black));
        passwordInput = (EditText) findViewById(R.id.edit_new_password);
        passwordInput.setTextColor(ContextCompat.getColor(this, R.color.black));
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeButton = (Button) findViewById(R.id.get_validate_code);
        codeButton.setOnClickListener(new ForgetPassGetCodeClickListener(this));
        findViewById(R.id.btn_ge_new_password).setOnClickListener(new ForgetPassResetClickListener(this));
    }

    /**
     * Checks run in a fixed order so the user sees one toast at a time: empty password, then
     * length 6 to 20, then AccountTypeChecker's password rule, then phone format, then an empty
     * code. The request goes out only when every check passes, with the literal "1" as its fifth
     * argument.
     */
    final void resetPassword() {
        String newPass = passwordInput.getText().toString();
        if (!checkInput(1) || !isPasswordValid() || !AccountTypeChecker.isValidPassword(newPass)) {
            return;
        }
        ForgetPassResetResponseListener listener = new ForgetPassResetResponseListener(this);
        String phoneNumber = phoneInput.getText().toString();
        if (!checkInput(3)) {
            return;
        }
        String code = identifyInput.getText().toString();
        if (!checkInput(0)) {
            return;
        }
        WeimaApi.resetPassword(this, phoneNumber, code, newPass, "1", listener);
    }

    /**
     * Only the phone number is validated before asking for a code. The locale string and "1" are
     * passed to getCaptcha unchanged.
     */
    final void sendValidateCode() {
        if (!checkInput(3)) {
            return;
        }
        ForgetPassCodeResponseListener listener = new ForgetPassCodeResponseListener(this);
        String phone = phoneInput.getText().toString();
        WeimaApi.getCaptcha(this, phone, "ZH_CN", "1", listener);
    }

    /**
     * On success the screen closes after a toast. On failure the server's error code is turned
     * into a message and the user stays on the screen to try again.
     */
    void handleResetResult(String result) {
        if (JsonUtils.isSuccess(result)) {
            ToastUtils.show(this, getResources().getString(R.string.reset_password_success));
            finish();
        } else {
            ErrorToasts.showVerifyError(this, JsonUtils.getErrorCode(result));
        }
    }

    final void handleValidateResult(String result) {
        if (!JsonUtils.isSuccess(result)) {
            ErrorToasts.showVerifyError(this, JsonUtils.getErrorCode(result));
        }
    }

    /**
     * 检验输入
     *
     * @param type 输入校验类型
     * @return true:匹配成功 false:匹配失败
     */
    private boolean checkInput(int type) {
        // Type 3 checks the phone number, with separate toasts for an empty field and a pattern
        // mismatch. A valid number falls through to the final return true.
        if (type == 3) {
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                ToastUtils.show(this, getResources().getString(R.string.forgetpass_1));
                return false;
            } else {
                // 手机验证
                if (!matchesPattern(phoneInput.getText().toString(), "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$")) {
                    // Reached when the number is not empty but fails the pattern. The pattern
                    // needs exactly 11 digits starting with 13, 14, 17 or 18, or with 15 followed
                    // by any digit except 4. So 13812345678 passes, while 15412345678 and
                    // 1381234567 both fail.
                    ToastUtils.show(this, getResources().getString(R.string.forgetpass_2));
                    return false;
                }
            }
        }

        // Type 1 checks only that the password is not empty, and type 0 only that the code is not
        // empty. Any other type, or a filled field, returns true.
        if (type == 1 && TextUtils.isEmpty(passwordInput.getText().toString())) {
            ToastUtils.show(this, getResources().getString(R.string.forgetpass_3));
            return false;
        } else if (type == 0)
            if (TextUtils.isEmpty(identifyInput.getText().toString())) {
                ToastUtils.show(this, getResources().getString(R.string.forgetpass_4));
                return false;
            } else {
                return true;
            }
        return true;
    }

    /**
     * Any exception from compiling or matching is swallowed and reported as no match. matches()
     * needs the whole string to fit the pattern, not just a substring.
     */
    private static boolean matchesPattern(String phoneNumber, String regex) {
        boolean isMatch = false;
        try {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phoneNumber);
            isMatch = m.matches();
        } catch (Exception e) {
        }
        return isMatch;
    }

    /**
     * Both length bounds are inclusive: 6 and 20 characters pass, while 5 or 21 characters show
     * the password-rule toast.
     */
    private boolean isPasswordValid() {
        String password = passwordInput.getText().toString();
        int length = password.length();
        if (password != null) {
            if (length < 6 || length > 20) {
                ToastUtils.show(this, getResources().getString(R.string.password_standed));
                return false;
            }
            return true;
        }
        return false;
    }

}
