/*
 * Checks that a logged-in user can bind a phone number and an email from the profile editor, and
 * that bad input is refused with the right message. The helper walks the flow the way the system
 * would: the profile starts the bind screen for a result, the test builds that screen from the
 * same intent, fills in the code the server sent, and feeds the bind screen's result back to the
 * profile. The second test works on the bind screen alone and goes through the checks in the order
 * the screen makes them.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melsarex.okaa.net.request.GetBaseInfoNewRequest;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone number or an email to the account (BindMobileOrEmailActivity) from the profile editor. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileOrEmailActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** Opens the bind screen from the profile's row, asks for a code, enters it and binds. */
    private void bind(UserInForActivity profile, int row, String account, int sentMessage) throws Exception {
        profile.findViewById(row).performClick();
        // The profile starts the bind screen for a result; the pending request gives the intent
        // that carries the bind type.
        ShadowActivity.IntentForResult toBind = shadowOf(profile).getNextStartedActivityForResult();
        BindMobileOrEmailActivity bind = Robolectric.buildActivity(BindMobileOrEmailActivity.class, toBind.intent).setup().get();
        ((EditText) bind.findViewById(R.id.tv_phone_num)).setText(account);
        bind.findViewById(R.id.tv_get_verification_code).performClick();
        // sentMessage is the string the screen shows once the code is sent; it is a different one
        // for a phone and for an email.
        TestServer.waitFor(() -> bind.getString(sentMessage).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.auth_code)).setText(server.server.lastMessage(account).replaceAll("\\D", ""));
        bind.findViewById(R.id.tv_next_step).performClick();
        TestServer.waitFor(bind::isFinishing);
        // Passes the bind screen's result code and intent back to the profile, which is what
        // updates its bound row.
        shadowOf(profile).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
    }

    @Test
    public void bindAPhoneAndAnEmail() throws Exception {
        UserInForActivity profile = UserInForActivityTest.open(server);
        bind(profile, R.id.rl_phone, "13900139000", R.string.get_verification_code);
        TextView phone = (TextView) profile.findViewById(R.id.tv_bd_phone_no);
        TestServer.waitFor(() -> "13900139000".equals(phone.getText().toString()));

        bind(profile, R.id.rl_email, "wen@example.com", R.string.send_email_verification_code);
        TextView email = (TextView) profile.findViewById(R.id.tv_bd_email);
        TestServer.waitFor(() -> "wen@example.com".equals(email.getText().toString()));

        // The server is asked directly, so this checks what was stored and not only what the
        // profile shows.
        GetBaseInfoNewResponse stored = server.post(new GetBaseInfoNewRequest(), new GetBaseInfoNewResponse());
        assertEquals("13900139000", stored.getData().getUserVo().getMoblie());
        assertEquals("wen@example.com", stored.getData().getUserVo().getEmail());
    }

    @Test
    public void anEmptyOrWrongFieldOrCodeShowsItsMessage() throws Exception {
        // A second account registered first holds the number used later for the "already bound"
        // case.
        server.register("13700137000", "secret2");
        TestServer.logIn(server.register("13800138000", "secret1"));
        BindMobileOrEmailActivity bind = Robolectric.buildActivity(BindMobileOrEmailActivity.class,
                new Intent().putExtra(BindMobileOrEmailActivity.BIND_TYPE, BindMobileOrEmailActivity.BIND_TYPE_PHONE)).setup().get();
        EditText account = (EditText) bind.findViewById(R.id.tv_phone_num);
        EditText code = (EditText) bind.findViewById(R.id.auth_code);
        // The local checks come in order: an empty account, then an empty code, then a malformed
        // number; none of them reaches the server.
        bind.findViewById(R.id.tv_next_step).performClick();
        assertEquals(bind.getString(R.string.account_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        account.setText("13900139000");
        bind.findViewById(R.id.tv_next_step).performClick();
        assertEquals(bind.getString(R.string.verify_be_empty), ShadowToast.getTextOfLatestToast());
        account.setText("12345");
        code.setText("123456");
        bind.findViewById(R.id.tv_next_step).performClick();
        assertEquals(bind.getString(R.string.phone_number_validation_errors), ShadowToast.getTextOfLatestToast());

        // A code that the server did not send for the number is refused with the server's reason.
        account.setText("13900139000");
        bind.findViewById(R.id.tv_get_verification_code).performClick();
        TestServer.waitFor(() -> server.server.lastMessage("13900139000") != null);
        String sent = server.server.lastMessage("13900139000").replaceAll("\\D", "");
        // Picks a code that can't be the one sent: "111111" if the server happened to send
        // "000000", else "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.tv_next_step).performClick();
        TestServer.waitFor(() -> "Verification code is not correct, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // a number that another account holds
        account.setText("13700137000");
        // The server's reply names the number's owner before anything is bound.
        bind.findViewById(R.id.tv_next_step).performClick();
        TestServer.waitFor(() -> "Account has been bound".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // The screen stays open and sets no result, so the profile would not update.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bind).getResultCode());
    }
}
