package com.melsarex.okaa;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarex.okaa.net.request.EditBaseInfoNewRequest;
import com.melsarex.okaa.net.response.EditBaseInfoNewResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts with a nickname made through the app's own requests, and a wait that lets the screens'
 * delayed refreshes run.
 */
final class Feeds {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Feeds() {
    }

    /** A new account with its nickname; the server's token is now this user's. */
    static LoginByMoblieOrEmailResponse user(TestServer server, String phone, String nickName) throws Exception {
        LoginByMoblieOrEmailResponse login = server.register(phone, "secret1");
        // Posted with the token that register just set, so the nickname lands on this new account;
        // any code but 200 fails the test here.
        assertEquals(200, server.post(new EditBaseInfoNewRequest(nickName, 0, null, null, null, null), new EditBaseInfoNewResponse()).getCode());
        // Keeps the returned login in step with the server, so callers can read the nickname from
        // it.
        login.getData().getUser().setNickName(nickName);
        return login;
    }

    /** Acts as this user in the following posts. */
    static void as(TestServer server, LoginByMoblieOrEmailResponse login) {
        server.token = login.getData().getUniqueCode();
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 100 ms of looper time, which moves the clock up to 20 s for delayed
        // refreshes.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The looper clock is simulated, so this real pause lets the network threads answer
            // between rounds.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Whether some shown text view under the view holds the text. */
    static boolean shows(View view, String text) {
        // Hidden views never match, so an invisible card's text does not count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of the text views under the view, added to into in order. */
    static List<String> texts(View view, List<String> into) {
        // Unlike shows, this also collects the text of hidden views.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
