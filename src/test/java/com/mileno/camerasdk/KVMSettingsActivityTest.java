/*
 * Runs the camera settings screen: white balance chosen from a list dialog, the Wi-Fi password
 * dialog's checks, formatting the camera's card, and key handling. openSettings opens the screen
 * and waits until the white balance label has text, so each test starts once the screen shows a
 * camera value. closeSettings destroys the screen after each test. Camera values are read back
 * through CameraManager's API to compare the screen with the camera's state.
 */
package com.mileno.camerasdk;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.icatch.wificam.customer.type.ICatchFileType;
import com.mileno.camerasdk.SDK.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mileno.camerasdk.CameraTestSupport.alertShows;
import static com.mileno.camerasdk.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KVMSettingsActivityTest {
    private ActivityController<KVMSettingsActivity> controller;
    private KVMSettingsActivity activity;

    @Before
    public void openSettings() throws Exception {
        CameraTestSupport.prepare();
        controller = Robolectric.buildActivity(KVMSettingsActivity.class).setup();
        activity = controller.get();
        final TextView balance = activity.findViewById(R.id.balanceTV);
        waitFor("the white balance", () -> balance.getText().length() > 0);
    }

    @After
    public void closeSettings() {
        controller.pause().stop().destroy();
    }

    @Test
    public void changingTheWhiteBalanceShowsTheCamerasNewValue() throws Exception {
        final TextView balance = activity.findViewById(R.id.balanceTV);
        // Picks a value different from the current one, so that a change always happens: 4 when
        // the camera is at 3, otherwise 3.
        int target = CameraManager.getInstance().getApi().getCurrentWhiteBalance() == 3 ? 4 : 3;
        // On this screen, value 3 is shown as cloudy and value 4 as fluorescence.
        String expected = activity.getString(target == 3 ? R.string.white_balance_cloudy : R.string.white_balance_fluorescence);

        activity.findViewById(R.id.balanceLayout).performClick();
        // List items count from zero, so value 3 is item 2 and value 4 is item 3.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(target - 1);

        // The label is awaited because it may change after the click returns; the toast and the
        // API's value then confirm that the camera took the change.
        waitFor("the new white balance", () -> expected.equals(balance.getText().toString()));
        assertEquals(activity.getString(R.string.property_changed_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(target, CameraManager.getInstance().getApi().getCurrentWhiteBalance());
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() {
        // onKeyDown returns false for this key, which passes it on, and the screen stays open.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wifiPasswordIsCheckedThenChanged() throws Exception {
        activity.findViewById(R.id.passwdWifiLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText first = dialog.findViewById(R.id.newPwdET);
        EditText second = dialog.findViewById(R.id.confirmPwdET);

        // Five characters are refused with password_limit; both fields match, so only the length
        // rule applies.
        first.setText("short");
        second.setText("short");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.password_limit), ShadowToast.getTextOfLatestToast());

        // Eight characters that differ in the last one give the mismatch toast, and the dialog
        // stays open for another try.
        first.setText("abcdefgh");
        second.setText("abcdefgX");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.alert_not_same_password), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The same dialog is used again; the fields now match, so the change goes to the camera
        // and an alert reports success.
        second.setText("abcdefgh");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the result", () -> alertShows(activity.getString(R.string.wifi_passwd_ok)));
    }

    @Test
    public void formattingEmptiesTheCameraCard() throws Exception {
        activity.findViewById(R.id.formatSDCardLayout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor("the result", () -> alertShows(activity.getString(R.string.format_sdcard_ok)));
        // After formatting, the camera lists no files of any type.
        assertEquals(0, CameraManager.getInstance().getApi().getFileList(ICatchFileType.ICH_TYPE_ALL).size());
    }
}
