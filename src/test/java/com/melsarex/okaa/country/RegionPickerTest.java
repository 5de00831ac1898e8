/*
 * Drives the three picker screens end to end under Robolectric against a loopback ApiServer, whose
 * address goes into the okaa.server system property before each test and is removed after it. The
 * choose helper finds a row by its displayed name, clicks it and returns the intent the screen
 * started for a result. The test builds each next screen from that intent, then passes each result
 * intent back to its parent in reverse order: city to province, then province to country. Each
 * receiveResult must pair the parent with the intent that parent started, or the country screen's
 * final result cannot carry all six values.
 */
package com.melsarex.okaa.country;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.RegionalBean;
import com.melsarex.okaa.net.bean.CityChildBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a region as the profile screen does: a country, then one of its provinces, then one of
 * its cities, with the lists from the replacement server; the country screen returns the whole
 * choice.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionPickerTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and url() then supplies the address actually
        // bound.
        server = new ApiServer("127.0.0.1", 0);
        System.setProperty("okaa.server", server.url());
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so no later test inherits an address that no longer
        // answers.
        System.clearProperty("okaa.server");
        server.stop();
    }

    /** Clicks the row showing name and returns the screen it starts for a result. */
    private static Intent choose(Activity screen, ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Country and province rows are RegionalBean and city rows are CityChildBean; a row of
            // any other type fails the cast.
            String rowName = item instanceof RegionalBean ? ((RegionalBean) item).name : ((CityChildBean) item).getCityName();
            if (name.equals(rowName)) {
                shadowOf(list).performItemClick(i);
                // Consumes the next recorded start-for-result; null means the click started no
                // screen for a result.
                ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
                return next == null ? null : next.intent;
            }
        }
        // A missing name fails here instead of returning null, so a null from choose only ever
        // means nothing was started.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void choosingACountryProvinceAndCityReturnsTheChoice() throws Exception {
        GetCountryActivity country = Robolectric.buildActivity(GetCountryActivity.class).setup().get();
        ListView countries = (ListView) country.findViewById(R.id.lv_country);
        // The country list fills asynchronously: up to 200 passes of 20 ms (about 4 s) each run
        // pending main-looper work, stopping as soon as rows exist; if none come, choose fails
        // with "China is not listed".
        for (int i = 0; i < 200 && countries.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }

        Intent toProvince = choose(country, countries, "China");
        assertEquals(GetProvinceActivity.class.getName(), toProvince.getComponent().getClassName());
        // Built from the exact intent the country click started, so the province screen receives
        // whatever extras that click attached.
        GetProvinceActivity province = Robolectric.buildActivity(GetProvinceActivity.class, toProvince).setup().get();

        Intent toCity = choose(province, (ListView) province.findViewById(R.id.lv_province), "Guangdong");
        GetCityActivity city = Robolectric.buildActivity(GetCityActivity.class, toCity).setup().get();
        // The city is the last level, so the click starts nothing and the screen finishes with its
        // result set instead.
        assertEquals(null, choose(city, (ListView) city.findViewById(R.id.lv_city), "Shenzhen"));
        assertTrue(city.isFinishing());

        // The result moves up one level at a time: the city's result reaches the province screen
        // under its own request intent, and the province screen then finishes with its own result.
        shadowOf(province).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertTrue(province.isFinishing());
        shadowOf(country).receiveResult(toProvince, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        assertTrue(country.isFinishing());

        // The country screen's result must hold a name and an id for each of the three levels.
        assertEquals(Activity.RESULT_OK, shadowOf(country).getResultCode());
        Intent choice = shadowOf(country).getResultIntent();
        assertEquals("China", choice.getStringExtra("countryName"));
        assertEquals("86", choice.getStringExtra("countryId"));
        assertEquals("Guangdong", choice.getStringExtra("provinceName"));
        assertEquals("440000", choice.getStringExtra("provinceId"));
        assertEquals("Shenzhen", choice.getStringExtra("cityName"));
        assertEquals("440300", choice.getStringExtra("cityId"));
    }
}
