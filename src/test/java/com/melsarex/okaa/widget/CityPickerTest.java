package com.melsarex.okaa.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.jp.wheelview.WheelView;
import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.AreaListBean;
import com.melsarex.okaa.net.bean.Province;
import com.melsarex.okaa.net.response.GetCityResponse;
import com.melsarex.okaa.net.response.GetProvinceCityResponse;
import com.melsarex.okaa.net.response.ProvinceAndCityResponse;
import com.melsarex.okaa.widget.citypicker.CityPickerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The city pickers over the region lists of AreaListBean, filled from server replies as its
 * getAllDataFromNet and getDataFromNet fill them.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    private static final String NORTH = "{\"provinceId\":\"11\",\"provinceName\":\"North\"";
    private static final String SOUTH = "{\"provinceId\":\"12\",\"provinceName\":\"South\"";
    private static final String NORTH_CITIES = "[{\"cityId\":111,\"cityName\":\"Aton\"},{\"cityId\":112,\"cityName\":\"Bton\"}]";
    private static final String SOUTH_CITIES = "[{\"cityId\":121,\"cityName\":\"Cton\"}]";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearAreas() {
        AreaListBean.getInstance().getProvinceAndCityBeans().clear();
        AreaListBean.getInstance().getProvinceList().clear();
        AreaListBean.getInstance().getCityMap().clear();
    }

    /** Drags a wheel up by one row, as a finger would. */
    private static void nextRow(View root, int wheelId) {
        WheelView wheel = (WheelView) root.findViewById(wheelId);
        float unit = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * unit, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2.5f * unit, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 2 * unit, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 2 * unit, 0));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /** As DialogManager.showCity uses it: its choice read by index, name and city id. */
    @Test
    public void provinceAndCityWheelsReportTheChoice() throws Exception {
        ProvinceAndCityResponse reply = (ProvinceAndCityResponse) new ProvinceAndCityResponse().parse("{\"code\":200,\"data\":["
                + NORTH + ",\"cityList\":" + NORTH_CITIES + "}," + SOUTH + ",\"cityList\":" + SOUTH_CITIES + "}]}");
        AreaListBean.getInstance().getProvinceAndCityBeans().addAll(reply.getData());
        View layout = LayoutInflater.from(activity).inflate(R.layout.choose_city_dialog, null);
        CityPicker picker = (CityPicker) layout.findViewById(R.id.citypicker);
        final List<String> heard = new ArrayList<String>();
        picker.setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
            @Override
            public void selectId(int countryId, int cityId) {
                heard.add(countryId + "/" + cityId);
            }
        });
        layOut(layout);

        nextRow(layout, R.id.wv_city);
        assertEquals("[0, 1]", Arrays.toString(picker.getProviceAndCitySelect()));
        assertEquals("[North, Bton]", Arrays.toString(picker.getProviceAndCityName()));
        assertEquals(112, picker.getCityId());

        nextRow(layout, R.id.wv_province);
        assertEquals("[1, 0]", Arrays.toString(picker.getProviceAndCitySelect()));
        assertEquals("[South, Cton]", Arrays.toString(picker.getProviceAndCityName()));
        assertEquals(121, picker.getCityId());
        assertEquals("[11/112, 12/121]", heard.toString());
    }

    /** CityPickerUtil's dialog: confirm hands the chosen province and city names over, then cancel. */
    @Test
    public void cityPickerDialogConfirmsTheChosenProvinceAndCity() throws Exception {
        GetProvinceCityResponse provinces = (GetProvinceCityResponse) new GetProvinceCityResponse()
                .parse("{\"code\":200,\"data\":[" + NORTH + "}," + SOUTH + "}]}");
        AreaListBean.getInstance().getProvinceList().addAll(provinces.getData());
        for (Province province : provinces.getData()) {
            String cities = "11".equals(province.getProvinceId()) ? NORTH_CITIES : SOUTH_CITIES;
            GetCityResponse reply = (GetCityResponse) new GetCityResponse().parse("{\"code\":200,\"data\":" + cities + "}");
            AreaListBean.getInstance().getCityMap().put(province.getProvinceId(), reply.getData());
        }
        final List<String> heard = new ArrayList<String>();
        Dialog dialog = CityPickerUtil.getCityPickerDialog(activity, 1, new CityPickerUtil.CityPickerListener() {
            @Override
            public void confirm(String province, String city) {
                heard.add(province + city);
            }

            @Override
            public void cancel() {
                heard.add("cancel");
            }
        });
        View root = dialog.findViewById(R.id.citypicker).getRootView();
        layOut(root);

        nextRow(root, R.id.wv_province);
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("[SouthCton, cancel]", heard.toString());
        assertFalse(dialog.isShowing());
    }
}
