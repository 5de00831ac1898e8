package com.melsarex.okaa.widget.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The province and city wheels of CityPickerUtil's dialog. Show type 1 shows both wheels; any
 * other type the province wheel alone.
 */
public class CityPicker extends com.melsarex.okaa.widget.CityPicker {

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowType(int showType) {
        // GONE hides the wheel and frees its space. It keeps its selection, which getCityId still
        // reports.
        cityWheel.setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
    }

    public String getProvinceName() {
        return provinceWheel.getSelectedText();
    }

    /**
     * The chosen city's name; "" while the city wheel is hidden.
     */
    public String getCityName() {
        // Keyed on visibility, so a hidden city wheel never gives a name.
        return cityWheel.getVisibility() == View.VISIBLE ? cityWheel.getSelectedText() : "";
    }
}
