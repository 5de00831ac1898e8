/*
 * Checks three helpers of the util package under Robolectric: MD5Util.getMd5 against known
 * digests, EditFormat's grouping of a phone number field, and DateTimeUtils.friendly_time's
 * relative times. Each test feeds a fixed input and compares the exact output string, so any
 * change in case, spacing or wording fails here.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * Rules the account and feed screens rest on: the password hash the server checks, the phone
 * number field's grouping, and the "how long ago" of the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * Robolectric's application context, passed both to the EditText and to friendly_time.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passwordsAreHashedAsLowerCaseHexWithLeadingZeros() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMd5("123456"));
        // This digest begins with 0, so a conversion that dropped a byte's leading zero would
        // return fewer than 32 characters.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.getMd5("a"));
    }

    @Test
    public void aPhoneNumberIsGroupedAndCutAtElevenDigits() {
        EditText phone = new EditText(context);
        // Set up before setText, so the thirteen digits set below come out as 138 1234 5678: the
        // last two digits are dropped and spaces fall after the third and seventh digits.
        EditFormat.bankCardNumAddSpace(phone, true, 11, 3);
        phone.setText("1381234567899");
        assertEquals("138 1234 5678", phone.getText().toString());
        assertEquals("13812345678", EditFormat.getNoblanKString(phone));
    }

    @Test
    public void timesAreShownAsHowLongAgoThenAsADate() {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The offsets are taken from the real clock and formatted in the server's pattern; the
        // extra second in the 5-minute and 3-hour cases keeps the gap above the whole unit.
        long now = System.currentTimeMillis();
        assertEquals("just now", DateTimeUtils.friendly_time(context, server.format(new Date(now - 10_000)), " ago"));
        assertEquals("5 minutes ago", DateTimeUtils.friendly_time(context, server.format(new Date(now - 5 * 60_000 - 1000)), " ago"));
        assertEquals("3 hours ago", DateTimeUtils.friendly_time(context, server.format(new Date(now - 3 * 3_600_000 - 1000)), " ago"));
        // At ten days back the expected text is a plain date in the default locale, not a relative
        // phrase.
        Date longAgo = new Date(now - 10 * 86_400_000L);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(longAgo),
                DateTimeUtils.friendly_time(context, server.format(longAgo), " ago"));
    }
}
