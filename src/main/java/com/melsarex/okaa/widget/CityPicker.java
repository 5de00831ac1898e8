package com.melsarex.okaa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jp.wheelview.BaseBean;
import com.jp.wheelview.WheelView;
import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.AreaListBean;
import com.melsarex.okaa.net.bean.CityChildBean;
import com.melsarex.okaa.net.bean.ProvinceAndCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Two wheels, provinces and the cities of the chosen province, over the province and city lists
 * that AreaListBean has loaded (getProvinceAndCityBeans). Turning the province wheel refills the
 * city wheel from its first city; each settled choice is reported to the listener by id.
 */
public class CityPicker extends LinearLayout {

    public interface OnCitySelectListener {
        /**
         * countryId carries the chosen province's id. cityId is -1 when that province has no
         * cities.
         */
        void selectId(int countryId, int cityId);
    }

    protected final WheelView provinceWheel;
    protected final WheelView cityWheel;
    private OnCitySelectListener onCitySelectListener;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.city_picker, this);
        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        cityWheel = (WheelView) findViewById(R.id.wv_city);
        // Both wheels fill here from AreaListBean, so its lists must be loaded before this view is
        // inflated. The city wheel starts on the cities of province 0.
        provinceWheel.setData(rows(provinceNames()));
        cityWheel.setData(rows(cityNames(0)));
        provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The wheel's id is used as the index of the province in AreaListBean's list.
                cityWheel.setData(rows(cityNames(id)));
                // Back to the first city, so the city index stays within the new province's list.
                cityWheel.setDefault(0);
                selected();
            }
        });
        cityWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                selected();
            }
        });
    }

    private static ArrayList<BaseBean> rows(List<String> names) {
        ArrayList<BaseBean> rows = new ArrayList<BaseBean>();
        for (String name : names) {
            BaseBean row = new BaseBean();
            row.setTitle(name);
            rows.add(row);
        }
        return rows;
    }

    private void selected() {
        if (onCitySelectListener != null) {
            // Province ids are Strings parsed here, so a non-numeric id throws
            // NumberFormatException.
            onCitySelectListener.selectId(Integer.parseInt(provinceId(provinceWheel.getSelected())), getCityId());
        }
    }

    /** The names on the province wheel. */
    private List<String> provinceNames() {
        List<String> names = new ArrayList<String>();
        for (ProvinceAndCityBean province : AreaListBean.getInstance().getProvinceAndCityBeans()) {
            names.add(province.getProvinceName());
        }
        return names;
    }

    /** The names on the city wheel while the province at this index is chosen. */
    private List<String> cityNames(int province) {
        List<String> names = new ArrayList<String>();
        for (CityChildBean city : cities(province)) {
            names.add(city.getCityName());
        }
        return names;
    }

    private String provinceId(int province) {
        return AreaListBean.getInstance().getProvinceAndCityBeans().get(province).getProvinceId();
    }

    private String cityId(int province, int city) {
        return "" + cities(province).get(city).getCityId();
    }

    private List<CityChildBean> cities(int province) {
        List<ProvinceAndCityBean> provinces = AreaListBean.getInstance().getProvinceAndCityBeans();
        // An index past the list, or a province with a null city list, reads as "no cities" rather
        // than failing.
        if (province >= provinces.size() || provinces.get(province).getCityList() == null) {
            return new ArrayList<CityChildBean>();
        }
        return provinces.get(province).getCityList();
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.onCitySelectListener = listener;
    }

    /**
     * The indexes of the chosen province and city.
     */
    public int[] getProviceAndCitySelect() {
        // The province index into AreaListBean's list, then the city index into that province's
        // cities.
        return new int[]{provinceWheel.getSelected(), cityWheel.getSelected()};
    }

    /**
     * The names of the chosen province and city ("" for a province without cities).
     */
    public String[] getProviceAndCityName() {
        return new String[]{provinceWheel.getSelectedText(), cityWheel.getSelectedText()};
    }

    /**
     * The id of the chosen city, or -1 when the chosen province has no cities.
     */
    public int getCityId() {
        // Checked first, because cityId would index into an empty list.
        if (cityNames(provinceWheel.getSelected()).isEmpty()) {
            return -1;
        }
        return Integer.parseInt(cityId(provinceWheel.getSelected(), cityWheel.getSelected()));
    }
}
