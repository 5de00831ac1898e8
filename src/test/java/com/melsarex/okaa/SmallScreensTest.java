/*
 * Drives three screens under Robolectric and checks what each shows or starts. The place test
 * feeds a network fix through the shadow LocationManager and waits for the application's location
 * client to report it. Only then does it open SignInActivity and wait on its toast and its static
 * lastLocation. The ripple test builds both pages and reads a private animator field to tell them
 * apart, and the video test clicks a list row and inspects the intent it starts.
 */
package com.melsarex.okaa;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.widget.RippleImageView;

import net.oblenex.trimmer.view.VideoActivity;
import net.oblenex.trimmer.view.ViewVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small screens: the place picker's map, the two ripple pages and the trimmer's video list. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /** SignInActivity's message when the place of the location is not found. */
    private static final String NOT_FOUND = "\u62b1\u6b49\uff0c\u672a\u80fd\u627e\u5230\u7ed3\u679c";

    @Test
    public void thePlaceScreenLooksUpTheAddressOfTheLastLocation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // The same latitude is checked against SignInActivity.lastLocation at the end to within
        // 1e-9, so changing it here means changing that assertion too.
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The enabled flag and the last known fix are set on the shadow for the same provider the
        // fix was made with.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        ((GlobalInfo) context).mLocationClient.start();
        // The screen is opened only after the application's client has produced a location.
        TestServer.waitFor(() -> GlobalInfo.getBdLocation() != null);

        // lastLocation is static and outlives a screen, so it is cleared first; otherwise the
        // later wait could pass on a value left from an earlier run.
        SignInActivity.lastLocation = null;
        SignInActivity place = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // the place's address comes from the device's geocoder, which has none here: the screen says so
        TestServer.waitFor(() -> NOT_FOUND.equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(place.findViewById(R.id.bmapView));
        // its own location client takes the fix and closes the wait for it
        TestServer.waitFor(() -> SignInActivity.lastLocation != null);
        assertEquals(22.54, SignInActivity.lastLocation.getLatitude(), 1e-9);
        assertFalse(place.progressDialog.isShowing());
    }

    @Test
    public void bothPagesShowTheRipplePictureAndPageActivityRipplesIt() throws Exception {
        RippleImageView still = Robolectric.buildActivity(A.class).setup().get().findViewById(R.id.imageView2);
        RippleImageView ripple = Robolectric.buildActivity(PageActivity.class).setup().get().findViewById(R.id.imageView2);
        assertNotNull(((ImageView) still.getChildAt(still.getChildCount() - 1)).getDrawable());
        // rippleAnimator is private and read by reflection, so renaming the field makes this
        // lookup throw NoSuchFieldException. The page built from A must leave it null, and
        // PageActivity must set it.
        Field animator = RippleImageView.class.getDeclaredField("rippleAnimator");
        animator.setAccessible(true);
        assertNull(animator.get(still));
        assertNotNull(animator.get(ripple));
    }

    @Test
    public void theVideoListOpensTheSampleVideo() {
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ListView list = videos.findViewById(R.id.PhoneVideoList);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 with id 1 is the second of the two rows, and the started intent must name
        // ViewVideo and carry that row's file path.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/WCM2Album/20151028_144252.MOV",
                play.getStringExtra("videofilename"));
    }
}
