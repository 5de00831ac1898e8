package com.melsarex.okaa.widget.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melsarex.okaa.net.bean.AreaListBean;
import com.melsarex.okaa.net.bean.CityChildBean;
import com.melsarex.okaa.net.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * The province and city wheels of CityPickerUtil's dialog, over the lists that
 * AreaListBean.getDataFromNet loads: the provinces (getProvinceList) and, by province id, their
 * cities (getCityMap). Show type 1 shows both wheels; any other type the province wheel alone.
 */
public class CityPicker extends com.melsarex.okaa.widget.CityPicker {

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowType(int showType) {
        cityWheel.setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
    }

    public String getProvinceName() {
        return provinceWheel.getSelectedText();
    }

    /**
     * The chosen city's name; "" while the city wheel is hidden.
     */
    public String getCityName() {
        return cityWheel.getVisibility() == View.VISIBLE ? cityWheel.getSelectedText() : "";
    }

    @Override
    protected List<String> provinceNames() {
        List<String> names = new ArrayList<String>();
        for (Province province : AreaListBean.getInstance().getProvinceList()) {
            names.add(province.getProvinceName());
        }
        return names;
    }

    @Override
    protected List<String> cityNames(int province) {
        List<String> names = new ArrayList<String>();
        for (CityChildBean city : cities(province)) {
            names.add(city.getCityName());
        }
        return names;
    }

    @Override
    protected String provinceId(int province) {
        return AreaListBean.getInstance().getProvinceList().get(province).getProvinceId();
    }

    @Override
    protected String cityId(int province, int city) {
        return "" + cities(province).get(city).getCityId();
    }

    private List<CityChildBean> cities(int province) {
        List<Province> provinces = AreaListBean.getInstance().getProvinceList();
        List<CityChildBean> cities = province < provinces.size()
                ? AreaListBean.getInstance().getCityMap().get(provinces.get(province).getProvinceId()) : null;
        return cities == null ? new ArrayList<CityChildBean>() : cities;
    }
}
