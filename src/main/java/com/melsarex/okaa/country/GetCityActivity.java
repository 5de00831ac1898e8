/*
 * Shows the cities stored for one place and returns the chosen city to the screen that started it.
 * The place name arrives as the "name" extra. Its city list is read from the CountryListBean
 * singleton's city map into the list that backs the adapter. Tapping a row sets an OK result
 * holding that city's name and id, then finishes.
 */
package com.melsarex.okaa.country;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.CityChildBean;
import com.melsarex.okaa.net.bean.CountryListBean;

import java.util.ArrayList;
import java.util.List;

public class GetCityActivity extends GetCityBaseActivity {

    @InjectView(R.id.lv_city)
    ListView lvCity;

    /**
     * Wraps mCityChildBeanList itself, so adding to that list and calling notifyDataSetChanged is
     * enough to refresh the rows.
     */
    GetCityAdapter mGetCityAdapter;

    private List<CityChildBean> mCityChildBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_city);
        ButterKnife.inject(this);

        mGetCityAdapter = new GetCityAdapter(this, mCityChildBeanList);
        lvCity.setAdapter(mGetCityAdapter);
        // This activity handles its own row clicks through the onItemClick override below.
        lvCity.setOnItemClickListener(this);
        // The title bar's function control is hidden because this screen has no extra action.
        tvFunction.setVisibility(View.INVISIBLE);

        // Runs after the adapter is attached, so the notifyDataSetChanged call inside refreshes a
        // list that is already on screen.
        initData();
    }


    /**
     * Does nothing when the Intent has no extras or the "name" extra is empty, which leaves the
     * list blank.
     */
    private void initData() {
        if (getIntent().getExtras() != null) {
            String name = getIntent().getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                // Adds the list that the city map holds under the place name, so the map is
                // expected to contain an entry for that name.
                mCityChildBeanList.addAll(CountryListBean.getInstance().getmCityMap().get(name));

                // No cached cities yet: load the data and read the map again
                if (mCityChildBeanList.isEmpty()) {
                    CountryListBean.getInstance().getAllDataFromNet(this);
                    mCityChildBeanList.addAll(CountryListBean.getInstance().getmCityMap().get(name));
                }
                mGetCityAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes mCityChildBeanList directly because the adapter shows that same list in
        // the same order.
        intent.putExtra("name", mCityChildBeanList.get(position).getCityName());
        // Appending "" turns the city id into a String, so callers must read this extra with
        // getStringExtra.
        intent.putExtra("id", mCityChildBeanList.get(position).getCityId() + "");
        setResult(RESULT_OK, intent);
        finish();

    }

}
