/*
 * Shared base for the country and city pickers. It gives empty bodies for the title bar's function
 * hook and for row clicks, so subclasses override only what they use.
 */
package com.melsarex.okaa.country;

import android.view.View;
import android.widget.AdapterView;

import com.melsarex.okaa.activity.base.TitleBarActivity;

public abstract class GetCityBaseActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

    @Override
    public void setTvFunction() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
