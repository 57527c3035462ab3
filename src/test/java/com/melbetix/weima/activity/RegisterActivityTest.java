/*
 * Robolectric test that walks the whole registration screen against a cleared StubServer. It
 * covers the SMS code request and countdown, an avatar from gallery and crop, gender and the
 * weight wheel, the agreement link, a refused wrong code, and a successful register. It then reads
 * the created user back from the server to check that nickname, weight, gender and avatar URL were
 * sent as entered.
 */
package com.melbetix.weima.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.activity.web.WebActivity;
import com.melbetix.weima.view.wheelview.weight.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void registersWithSmsCodeAvatarGenderAndWeight() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_phone)).setText("13900000003");
        Button codeButton = (Button) register.findViewById(R.id.btn_get_yanzhengma);
        codeButton.performClick();
        // The success toast marks the server answer; only then is the captcha stored and the
        // button disabled.
        ScreenWait.until(() -> register.getString(R.string.send_sucess).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.captchaFor("13900000003"));
        assertFalse(codeButton.isEnabled());
        String shown = codeButton.getText().toString();
        // One second of main-looper time must lower the countdown by exactly one. A button showing
        // 60 then shows 59, with the unit character stripped before parsing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Integer.parseInt(shown.replace("秒", "")) - 1,
                Integer.parseInt(codeButton.getText().toString().replace("秒", "")));

        // avatar: picked from the gallery, cropped and shown
        register.findViewById(R.id.register_user_head).performClick();
        // pickPicture answers both the gallery and crop requests, after which the avatar view
        // holds a bitmap.
        ScreenWait.pickPicture(register);
        assertTrue(((ImageView) register.findViewById(R.id.register_user_head)).getDrawable() instanceof BitmapDrawable);

        // gender twice gives the female default weight, then the wheel picks 70kg
        register.findViewById(R.id.iv_user_gender).performClick();
        register.findViewById(R.id.iv_user_gender).performClick();
        TextView weight = (TextView) register.findViewById(R.id.tv_register_weight);
        assertEquals("45kg", weight.getText().toString());
        weight.performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_wheele_second)).setCurrentItem(40);
        assertEquals("70kg", weight.getText().toString());

        // Earlier starts such as the gallery and crop requests are cleared, so the next started
        // activity is the agreement page.
        shadowOf(register).clearNextStartedActivities();
        register.findViewById(R.id.tv_register_user_description).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(ApiEndpoints.agreementUrl, agreement.getStringExtra("URL"));

        ((EditText) register.findViewById(R.id.et_register_nickname)).setText("新跑者");
        ((EditText) register.findViewById(R.id.register_password)).setText("reg12345");
        String code = StubServer.captchaFor("13900000003");
        ((EditText) register.findViewById(R.id.register_yanzhengma)).setText(code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btn_register).performClick();
        ScreenWait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, StubServer.userIdOf("13900000003"));

        ((EditText) register.findViewById(R.id.register_yanzhengma)).setText(code);
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(NavigationActivity.class.getName(), ScreenWait.nextStarted(register).getComponent().getClassName());
        Integer id = StubServer.userIdOf("13900000003");
        assertNotNull(id);
        // The server's stored fields show what the app sent: gender 1 after the two taps, and an
        // avatar URL under the API base URL, so the cropped picture was uploaded.
        assertEquals("新跑者", StubServer.getUser(id).get("nickName").getAsString());
        assertEquals("70kg", StubServer.getUser(id).get("weight").getAsString());
        assertEquals("1", StubServer.getUser(id).get("gender").getAsString());
        assertTrue(StubServer.getUser(id).get("logoUrl").getAsString().startsWith(ApiEndpoints.getBaseUrl()));
    }
}
