/*
 * Robolectric tests for editing the profile: PersonDataActivity with its wheel dialogs, avatar and
 * back-key save; PsersonDataIDChoice for the certificate; UserPlace for the location; and
 * MemberUpdataDate, a second avatar form. Before each test, StubServer is reset with one account
 * and ScreenWait signs it in; what was saved is read back with StubServer.getUser and that id.
 * Child screens are built from the intents their parent started for a result. Their result code
 * and intent are handed back through receiveResult, so the parent goes through the same round trip
 * as on a device.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.activity.ScreenWait;
import com.melbetix.weima.view.wheelview.weight.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Native graphics: a picture file that does not decode fails quietly, as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonDataActivityTest {
    /**
     * Server id of the account made in signIn, used to read what each test saved.
     */
    private int id;

    @Before
    public void signIn() {
        StubServer.start();
        StubServer.reset();
        id = StubServer.addUser("13600000005", "mine123", "资料者");
        ScreenWait.signIn(id);
    }

    /**
     * Taps a row to open its picker dialog and moves one wheel, pressing no confirm button, so the
     * tests below check that the row text follows the wheel at once.
     */
    private static void pick(PersonDataActivity screen, int row, int wheel, int item) {
        screen.findViewById(row).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(wheel)).setCurrentItem(item);
    }

    /**
     * Works for any TextView, including the EditText fields of the form.
     */
    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void savesAvatarGenderAndWheelValuesOnBack() throws Exception {
        PersonDataActivity screen = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        // One tap on the gender image makes the saved gender "1".
        screen.findViewById(R.id.iv_pic_gender).performClick();
        // Height item 110 reads 170cm and weight item 32 reads 62kg, as the assertions below show.
        pick(screen, R.id.rl_person_hight, R.id.id_wheele_second, 110);
        pick(screen, R.id.rl_person_weight, R.id.id_wheele_second, 32);
        screen.findViewById(R.id.rl_person_bri).performClick();
        WheelView years = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_wheele_first);
        // Year items start at 1920, so 1985 is item 65; month item 2 is March and day item 6 is
        // the 7th, which gives 1985-03-07.
        years.setCurrentItem(1985 - 1920);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_wheele_second)).setCurrentItem(2);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_wheele_three)).setCurrentItem(6);
        assertEquals("170cm", text(screen, R.id.et_person_data_sign_hight));
        assertEquals("62kg", text(screen, R.id.et_person_data_sign_weight));
        assertEquals("1985-03-07", text(screen, R.id.et_person_data_sign_bri));

        screen.findViewById(R.id.iv_person_data_head).performClick();
        ScreenWait.pickPicture(screen);
        // The avatar upload completes in the background; waiting for an http URL before pressing
        // back ensures the save includes the new logo.
        ScreenWait.until(() -> MelbeTixApplication.getInstance().getUserInfo().getLogoUrl().startsWith("http"));

        // Both the down and up events go through dispatchKeyEvent, as with a real key press, and
        // the save then finishes the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ScreenWait.until(screen::isFinishing);
        // The toast is read only after the screen is finishing, by which time the save reply has
        // been handled.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = StubServer.getUser(id);
        assertEquals("1", saved.get("gender").getAsString());
        assertEquals("170cm", saved.get("height").getAsString());
        assertEquals("62kg", saved.get("weight").getAsString());
        assertEquals("1985-03-07", saved.get("birthday").getAsString());
        assertTrue(saved.get("logoUrl").getAsString().startsWith("http"));
    }

    @Test
    public void certificatePhotoFromTheCameraGoesToTheCrop() throws Exception {
        PsersonDataIDChoice cert = Robolectric.buildActivity(PsersonDataIDChoice.class).setup().get();
        cert.findViewById(R.id.ll_user_data_cert_pic).performClick();
        // Item 1 of the chooser starts the gallery pick and item 0 the camera, as the two branches
        // below show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A cancelled gallery result with no data must not lead to a crop.
        shadowOf(cert).receiveResult(shadowOf(cert).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(cert).getNextStartedActivityForResult()); // a cancelled gallery starts no crop

        cert.findViewById(R.id.ll_user_data_cert_pic).performClick();
        // A gallery pick runs first, so an earlier cropped file exists; the camera step must still
        // crop the camera's own output, not that file.
        ScreenWait.pickPicture(cert); // leaves the cropped passpic.jpg behind

        cert.findViewById(R.id.ll_user_data_cert_pic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(cert).getNextStartedActivityForResult().intent;
        // The camera returns OK with an intent holding no data, so the crop must take its input
        // from the EXTRA_OUTPUT uri given to the camera, which the next line compares.
        shadowOf(cert).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(cert).getNextStartedActivityForResult().intent;
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    /** Looking at the birthday, a T-shirt in XL and the name field's placeholder: what is saved is real. */
    @Test
    public void savesTheBirthdayLookedAtAnXlShirtAndNoPlaceholderName() {
        // A birthday is already set, so opening and dismissing its dialog must leave it as it was,
        // not replace it with the wheel's first date.
        MelbeTixApplication.getInstance().getUserInfo().setBirthday("1985-03-07");
        PersonDataActivity screen = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        screen.findViewById(R.id.rl_person_bri).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Item 3 of the shirt wheel is XL.
        pick(screen, R.id.rl_person_ts, R.id.id_wheele_second, 3);
        // As in the other save tests, a weight change comes before the back key.
        pick(screen, R.id.rl_person_weight, R.id.id_wheele_second, 32);
        ((EditText) screen.findViewById(R.id.et_person_data_sign_bname)).setText("请填写");
        // Here onKeyDown is called directly, not through dispatchKeyEvent; the save and finish
        // follow just the same.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ScreenWait.until(screen::isFinishing);
        JsonObject saved = StubServer.getUser(id);
        assertEquals("1985-03-07", saved.get("birthday").getAsString());
        assertEquals("XL", saved.get("shirtSize").getAsString());
        assertFalse(saved.has("userName"));
    }

    /** The profile form keeps its avatar when a crop is cancelled and shows each new crop. */
    @Test
    public void formAvatarStaysOnACancelledCropAndShowsEachNewOne() throws Exception {
        MemberUpdataDate form = Robolectric.buildActivity(MemberUpdataDate.class).setup().get();
        ImageView head = (ImageView) form.findViewById(R.id.iv_head_image);
        // A cancelled first crop must leave the form's starting avatar in place.
        crop(form, null);
        assertNotNull(head.getDrawable());
        // Two crops in a row: blue must replace red, so showing a kept earlier image would fail
        // the pixel check.
        crop(form, Color.RED);
        crop(form, Color.BLUE);
        // Reading pixel 0,0 checks that the latest file was decoded and shown, not merely that
        // some drawable is set.
        assertEquals(Color.BLUE, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(0, 0));
    }

    /** Picks a picture on the form and answers its crop with a picture of the colour, or cancels it. */
    private static void crop(MemberUpdataDate form, Integer colour) throws Exception {
        // Tapping the avatar starts a picture pick; answering it with a media content uri leads
        // the form to start the crop.
        form.findViewById(R.id.iv_head_image).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        if (colour != null) {
            // An 8 by 8 PNG of a single colour is written to the path the crop was told to write
            // to, where the form reads it back.
            Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A null colour means the crop is cancelled and no file is written.
        shadowOf(form).receiveResult(crop, colour != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** The geocoder of this test's device: two streets of Beijing, north and south of 39.91. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so the place screen can reverse-geocode.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            // The GPS fix at 39.9 gets the south street and the map tap at 39.914 the north one,
            // so each step yields a different, checkable address.
            address.setAddressLine(0, latitude > 39.91 ? "北京市东城区王府井大街" : "北京市东城区东长安街");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void certificateAndPlaceComeBackFromTheirScreensAndAreSaved() throws Exception {
        Intent member = new Intent(RuntimeEnvironment.getApplication(), PersonDataActivity.class).putExtra("requestCode", 1);
        PersonDataActivity screen = Robolectric.buildActivity(PersonDataActivity.class, member).setup().get();

        screen.findViewById(R.id.rl_person_usernum).performClick();
        Intent toCert = shadowOf(screen).getNextStartedActivityForResult().intent;
        PsersonDataIDChoice cert = Robolectric.buildActivity(PsersonDataIDChoice.class, toCert).setup().get();
        // Choosing the passport here is what makes the saved certType "1".
        cert.findViewById(R.id.ib_user_passport).performClick();
        ((EditText) cert.findViewById(R.id.et_user_certnum)).setText("E12345678");
        cert.findViewById(R.id.ll_user_data_cert_pic).performClick();
        ScreenWait.pickPicture(cert);
        // userInfo is read straight off the certificate screen; the upload is done once its
        // certUrl becomes an http URL.
        ScreenWait.until(() -> cert.userInfo.getCertUrl() != null && cert.userInfo.getCertUrl().startsWith("http"));
        cert.findViewById(R.id.bt_user_data_commit).performClick();
        assertTrue(cert.isFinishing());
        // The result the certificate screen set when it finished is handed back to the parent,
        // using the intent the parent started it with.
        shadowOf(screen).receiveResult(toCert, shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        assertEquals("E12345678", text(screen, R.id.et_person_data_sign_usernum));

        // the place: first fix, then a tap on the map, both reverse-geocoded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location permission is granted before the place screen is built, so it is already
        // held when a fix is requested.
        screen.findViewById(R.id.rl_person_place).performClick();
        Intent toPlace = shadowOf(screen).getNextStartedActivityForResult().intent;
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        // GPS is enabled before UserPlace is built and the fix is fed afterwards, so the fix
        // arrives once the screen has started.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UserPlace place = Robolectric.buildActivity(UserPlace.class, toPlace).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        EditText input = (EditText) place.findViewById(R.id.input);
        ScreenWait.until(() -> "北京市东城区东长安街".equals(input.getText().toString()));
        ((MapView) place.findViewById(R.id.bmapView)).getMap().performMapClick(new LatLng(39.914, 116.411));
        ScreenWait.until(() -> "北京市东城区王府井大街".equals(input.getText().toString()));
        // Going back from the place screen leaves the chosen address in its result.
        place.onBackPressed();
        shadowOf(screen).receiveResult(toPlace, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("北京市东城区王府井大街", text(screen, R.id.et_person_data_sign_place));

        // A weight change precedes the back key, as in the other save tests.
        pick(screen, R.id.rl_person_weight, R.id.id_wheele_second, 32);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ScreenWait.until(screen::isFinishing);
        JsonObject saved = StubServer.getUser(id);
        assertEquals("E12345678", saved.get("certNo").getAsString());
        // certType "1" matches the passport choice made on the certificate screen.
        assertEquals("1", saved.get("certType").getAsString());
        assertTrue(saved.get("certUrl").getAsString().startsWith("http"));
        // The place is saved as currentCity using the full address line, not only the locality.
        assertEquals("北京市东城区王府井大街", saved.get("currentCity").getAsString());
    }
}
