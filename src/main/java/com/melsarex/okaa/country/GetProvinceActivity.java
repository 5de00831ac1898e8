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
import com.melsarex.okaa.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of picking a region: the provinces of the country named by the "name" extra; a
 * province with cities goes on to GetCityActivity, and the province (with the city, if any) is
 * returned to the caller.
 */
public class GetProvinceActivity extends GetCityBaseActivity {

    /**
     * Request code of the city step. Only results with this code are handled.
     */
    private static final int REQUEST_CITY = 60;

    @InjectView(R.id.lv_province)
    ListView lvProvince;

    GetProvinceAdapter mGetProvinceAdapter;

    /**
     * The chosen province is kept until GetCityActivity answers, so it goes back together with the
     * city.
     */
    String provinceName;
    String provinceId;

    private List<RegionalBean> mRegionalBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_province);
        // Binds lvProvince and the title bar views, which tvFunction below needs.
        ButterKnife.inject(this);

        // A name with no entry in the map leaves the list empty.
        List<RegionalBean> provinces = CountryListBean.getInstance().getmProvinceMap().get(getIntent().getStringExtra("name"));
        if (provinces != null) {
            mRegionalBeans.addAll(provinces);
        }
        mGetProvinceAdapter = new GetProvinceAdapter(this, mRegionalBeans);
        lvProvince.setAdapter(mGetProvinceAdapter);
        lvProvince.setOnItemClickListener(this);
        // This screen has no function text. INVISIBLE keeps its space in the bar.
        tvFunction.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        provinceName = mRegionalBeans.get(position).name;
        provinceId = mRegionalBeans.get(position).id;
        // hasNext marks a province that has cities.
        if (mRegionalBeans.get(position).hasNext) {
            // GetCityActivity lists the cities kept under the province's name.
            Bundle bundle = new Bundle();
            bundle.putString("name", provinceName);
            Util.startActivityForResult(this, GetCityActivity.class, bundle, REQUEST_CITY);
        } else {
            Intent intent = new Intent();
            intent.putExtra("provinceName", provinceName);
            intent.putExtra("provinceId", provinceId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick sets nothing, so the province list stays open for another choice.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            // GetCityActivity answers with "name" and "id"; the country screen reads these keys.
            Intent intent = new Intent();
            intent.putExtra("provinceName", provinceName);
            intent.putExtra("provinceId", provinceId);
            intent.putExtra("cityName", data.getStringExtra("name"));
            intent.putExtra("cityId", data.getStringExtra("id"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
