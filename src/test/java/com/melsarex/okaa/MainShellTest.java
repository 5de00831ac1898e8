/*
 * Checks what MainActivity does on its own as it starts. The first test follows a single activity
 * through the location permission request, the two-step first-run caption and the Back-twice exit.
 * It then destroys that activity and builds a fresh one to show that the caption stays hidden once
 * seen. The second test logs a user in and waits until the push registration id, read from the
 * push library, is recorded on the server and in the saved login info.
 */
package com.melsarex.okaa;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.util.GlobalInfo;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main tab shell as the program starts it: the first-run caption, leaving with Back twice,
 * the permissions it asks for, and the push token that reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void firstRunCaptionPermissionsAndBackTwiceToLeave() throws Exception {
        // The controller is kept so the first activity can be destroyed before a second one is
        // built.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        View caption = main.findViewById(R.id.captionLayout);
        assertEquals(View.VISIBLE, caption.getVisibility());
        // The first caption image leads to the second, and the second hides the caption layout.
        main.findViewById(R.id.captionFirstIV).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.captionSecondIV).getVisibility());
        main.findViewById(R.id.captionSecondIV).performClick();
        assertEquals(View.GONE, caption.getVisibility());

        // The first Back only warns with a toast and keeps the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.then_exit_the_okaa_once), ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Intent home = shadowOf(main).getNextStartedActivity();
        // Other intents, such as permission requests, can come before the home-screen intent that
        // the second Back starts, so the queue is drained until one has the home category.
        while (home != null && !home.hasCategory(Intent.CATEGORY_HOME)) {
            home = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(home != null);
        controller.destroy();

        // Seen once, the caption stays away.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.captionLayout).getVisibility());
    }

    @Test
    public void theDeviceTokenReachesTheServerForALoggedInUser() throws Exception {
        LoginByMoblieOrEmailResponse login = Feeds.user(server, "13900000001", "Ann");
        // The token is only sent for a logged-in user, so the login comes before the activity is
        // built.
        TestServer.logIn(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String token = PushAgent.getInstance(main).getRegistrationId();
        assertFalse(token.isEmpty());
        // The server records the token per user id, so the wait ends once the id of the logged-in
        // user has this token.
        Feeds.await(() -> token.equals(server.server.deviceToken(login.getData().getUser().getId())));
        assertEquals(token, GlobalInfo.getApplicationLoginInfo().getDeviceToken());
    }
}
