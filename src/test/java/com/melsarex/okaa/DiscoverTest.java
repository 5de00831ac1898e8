/*
 * Tests the discover tab's three pages, hot, nearby and followed tags, by turning its ViewPager
 * and reading each page's list once the data has loaded. The device location comes from a fake
 * network fix and a shadowed Geocoder that gives one fixed address. The location the app finds is
 * kept in GlobalInfo's static state and is cleared after each test. A second test drives paging
 * through the refresh layout's callback and checks that a short page ends the list.
 */
package com.melsarex.okaa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.melsarex.okaa.main.fragment.AttentionFragment;
import com.melsarex.okaa.main.fragment.BaseDisFragment;
import com.melsarex.okaa.main.fragment.HotFragment;
import com.melsarex.okaa.main.fragment.NearFragment;
import com.melsarex.okaa.net.request.AddOrDelSingleCollectTagRequest;
import com.melsarex.okaa.net.request.GetWorkDetailRequest;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.util.GlobalInfo;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover tab and its pages: hot works, works near the device's location, works of the
 * followed tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DiscoverTest.QuayGeocoder.class)
public class DiscoverTest {

    @Rule
    public TestServer server = new TestServer();

    /** The location found stays in the application's static state; no other test starts with it. */
    @After
    public void forgetLocation() throws Exception {
        // bdLocation is private and static, so reflection is the only way to reset it; setting
        // null on a static field needs no instance.
        Field location = GlobalInfo.class.getDeclaredField("bdLocation");
        location.setAccessible(true);
        location.set(null, null);
    }

    /** The device is at the quay: its last fix from the network. */
    private static void atTheQuay() {
        Context context = RuntimeEnvironment.getApplication();
        // Without the granted permission the app could not read the fix set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // The fix sits at latitude 22.5 and longitude 113.9; the test's "near" work is about 0.01
        // degrees off on each axis.
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only a last known location from an enabled provider is set, so an app that reads the
        // last fix finds it without waiting for updates.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** The device's geocoder: the quay's address for any place. */
    @Implements(Geocoder.class)
    public static class QuayGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // A present geocoder lets the app turn the fix into an address.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The same single address comes back whatever the coordinates or maxResults.
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Quay 1, Shenzhen");
            return Collections.singletonList(address);
        }
    }

    /** Turns the discover tab to the page and gives that page. */
    private static BaseDisFragment fragment(MainActivity main, int index, Class<? extends BaseDisFragment> type) {
        ((ViewPager) main.findViewById(R.id.pager_dis)).setCurrentItem(index, false);
        // Running the main looper lets the pager create and attach the page before its fragments
        // are searched.
        shadowOf(getMainLooper()).idle();
        // The discover pages are child fragments of a tab fragment, so each tab's child manager is
        // searched; the first page of the type asked for is returned, or null if none is attached.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return (BaseDisFragment) page;
                }
            }
        }
        return null;
    }

    private static ListView page(MainActivity main, int index, Class<? extends BaseDisFragment> type) {
        return fragment(main, index, type).lvDis;
    }

    @Test
    public void theDiscoverPagesShowHotNearbyAndFollowedTagWorks() throws Exception {
        Feeds.user(server, "13900000001", "Ann");
        // publishAt takes longitude then latitude: 113.91/22.51 lies next to the fix, 100.0/30.0
        // far away, and "Old town" below is published with no place.
        int pier = server.publishAt(113.91, 22.51, "Near pier", "sea");
        server.publishAt(100.0, 30.0, "Far peak", "mountain");
        int town = server.publish("Old town", "city");
        // The first tag of "Old town" is the one the second user follows next.
        int city = server.post(new GetWorkDetailRequest(town), new GetWorkDetailResponse()).getData().getWorkVo().getTagWorks().get(0).getTagId();
        LoginByMoblieOrEmailResponse bob = Feeds.user(server, "13900000002", "Bob");
        server.post(new AddOrDelSingleCollectTagRequest(city, 1), new AddOrDelSingleCollectTagResponse());
        atTheQuay();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.foot_bar_dis).performClick();
        shadowOf(getMainLooper()).idle();
        
        ListView hot = page(main, 0, HotFragment.class);
        Feeds.await(() -> hot.getCount() >= 3);
        // Published last, "Old town" is expected on top of the hot list.
        assertTrue(Feeds.shows(hot.getChildAt(0), "Old town"));
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Intents with no component are skipped until the started detail screen is reached.
        while (detail.getComponent() == null) {
            detail = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(WorkDetailActivity1.class.getName(), detail.getComponent().getClassName());
        assertEquals(town, detail.getIntExtra("workid", 0));

        // Nearby: the device's address, then the works with a place, nearest first.
        ListView near = page(main, 1, NearFragment.class);
        Feeds.await(() -> near.getCount() >= 2);
        // The address is shown outside the list, in the page two levels above it.
        View nearPage = (View) near.getParent().getParent();
        assertTrue(Feeds.shows(nearPage, "Quay 1, Shenzhen"));
        assertTrue(Feeds.shows(near.getChildAt(0), "Near pier"));
        near.performItemClick(near.getChildAt(0), 0, 0);
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(pier, detail.getIntExtra("workid", 0));
        // Selecting the second row makes it the first child view, which must be the far work.
        near.setSelection(1);
        shadowOf(getMainLooper()).idle();
        assertTrue(Feeds.shows(near.getChildAt(0), "Far peak"));
        // Works without a place are left off the nearby page.
        assertFalse(Feeds.shows(near, "Old town"));

        // Followed tags: only for a logged-in user.
        ListView followed = page(main, 2, AttentionFragment.class);
        // Opening the followed page while logged out shows the login tip and loads nothing.
        assertEquals(main.getString(R.string.no_login_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, followed.getCount());
        TestServer.logIn(bob);
        // Going to another page and back loads the followed page again, now with the user logged
        // in.
        page(main, 0, HotFragment.class);
        ListView mine = page(main, 2, AttentionFragment.class);
        Feeds.await(() -> Feeds.shows(mine, "Old town"));
        assertFalse(Feeds.shows(mine, "Near pier"));
    }

    @Test
    public void aFullPageLetsTheListPullUpForTheNextAndAShortPageEndsIt() throws Exception {
        Feeds.user(server, "13900000001", "Ann");
        for (int i = 1; i <= 6; i++) {
            server.publish("Work " + i, "sea");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.foot_bar_dis).performClick();
        shadowOf(getMainLooper()).idle();
        BaseDisFragment hot = fragment(main, 0, HotFragment.class);
        // Six works are published but the first page holds five, a full page.
        Feeds.await(() -> hot.lvDis.getCount() == 5);
        // BOTH means the list can still be pulled up for more.
        assertEquals(SwipyRefreshLayoutDirection.BOTH, hot.swipyRefreshBaselayout.getDirection());

        // What the layout calls when the list is pulled up.
        hot.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        Feeds.await(() -> hot.lvDis.getCount() == 7);
        // After the short second page, only pulling down is left, and the label and toast say
        // there is no more data.
        assertEquals(SwipyRefreshLayoutDirection.TOP, hot.swipyRefreshBaselayout.getDirection());
        assertEquals(main.getString(R.string.pull_to_refresh_no_more_data_label), hot.textView.getText().toString());
        assertEquals(main.getString(R.string.loading_all), ShadowToast.getTextOfLatestToast());
    }
}
