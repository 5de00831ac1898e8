/*
 * Lets the user pick a country and, where a country has further levels, hands off to
 * GetProvinceActivity. Countries come from the CountryListBean singleton. When it holds none yet,
 * a fetch is started and the list is refreshed on completion. A country without further levels is
 * returned at once. Otherwise the child screen's result is passed back with the country name and
 * id added.
 */
package com.melsarex.okaa.country;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.CountryListBean;
import com.melsarex.okaa.net.bean.RegionalBean;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.util.Util;

import java.util.ArrayList;
import java.util.List;

public class GetCountryActivity extends GetCityBaseActivity {

    @InjectView(R.id.lv_country)
    ListView lvCountry;

    GetProvinceAdapter mGetProvinceAdapter;

    String countryName;
    String countryId;

    String provinceName;
    String provinceId;

    String cityName;
    String cityId;

    private List<RegionalBean> mRegionalBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_country);
        ButterKnife.inject(this);

        mRegionalBeans.addAll(CountryListBean.getInstance().getCountryList());
        if (mRegionalBeans.isEmpty()) {
            // The listener is registered before mGetProvinceAdapter is assigned below, so
            // onComplete relies on the adapter existing by the time it fires.
            CountryListBean.getInstance().getAllDataFromNetListener(this, new CountryListBean.OnCompleteListener() {
                @Override
                public void onFail(int code) {

                }

                @Override
                public void onComplete(BaseResponse response) {
                    // Adds into the same list the adapter wraps, so notifyDataSetChanged is enough
                    // to show the new countries.
                    mRegionalBeans.addAll(CountryListBean.getInstance().getCountryList());
                    mGetProvinceAdapter.notifyDataSetChanged();
                }
            });
        }
        // This screen uses the province adapter for countries as well, so each row shows a name
        // and an arrow when the entry has further levels.
        mGetProvinceAdapter = new GetProvinceAdapter(this, mRegionalBeans);
        lvCountry.setAdapter(mGetProvinceAdapter);
        lvCountry.setOnItemClickListener(this);
        tvFunction.setVisibility(View.INVISIBLE);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base implementation is empty, so this call changes nothing.
        super.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        bundle.putString("name", mRegionalBeans.get(position).name);

        // These are kept in fields so onActivityResult can add them to the result returned from
        // the next level.
        countryName = mRegionalBeans.get(position).name;
        countryId = mRegionalBeans.get(position).id;
        if (mRegionalBeans.get(position).hasNext) {
            // Request code 50 starts the province screen. The "name" extra tells it which
            // country's entries to show.
            Util.startActivityForResult(this, GetProvinceActivity.class, bundle, 50);
        } else {
            Intent intent = new Intent();
            intent.putExtra("countryName", countryName);
            intent.putExtra("countryId", countryId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that carries data ends this screen. A
        // cancelled or empty result leaves the user on the country list.
        if (resultCode == RESULT_OK && data != null) {

            cityName = data.getStringExtra("cityName");
            cityId = data.getStringExtra("cityId");
            provinceName = data.getStringExtra("provinceName");
            provinceId = data.getStringExtra("provinceId");

            // Copying the returned Intent keeps every extra the child screen set, such as the
            // province and city values. The country name and id are then added to it.
            Intent intent = new Intent(data);
            intent.putExtra("countryName", countryName);
            intent.putExtra("countryId", countryId);
            setResult(RESULT_OK, intent);

            finish();
        }
    }
}
