/*
 * Fetches every country with its provinces and cities through BaseManager.getAllCountry and
 * rebuilds the lookups on one shared instance inside the Observer callback. getAllDataFromNet only
 * rebuilds, while getAllDataFromNetListener runs the same rebuild and then reports success or
 * failure through OnCompleteListener. The lookups are filled only when a callback with a 200 reply
 * has run. Until then, the getters return whatever an earlier reply or setter left.
 */
package com.melsarex.okaa.net.bean;

import android.content.Context;

import com.melsarex.okaa.net.core.BaseManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetAllCountryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the country, province and city lookups built from one getAllCountry response. The maps and
 * list are filled in place, and countryList is rebuilt from the latest reply on each successful
 * fetch.
 */
public class CountryListBean {
    /**
     * Raw countries from the last reply that carried data. Both rebuild loops read this list, and
     * only a non-null getData() clears and refills it.
     */
    private List<CountryBean> mCountryBeans = new ArrayList<>();

    /**
     * Creates the shared instance on the first call and returns the same one afterwards, so data
     * fetched through it is visible to every caller of getInstance.
     */
    public static CountryListBean getInstance() {
        if (instance == null) {
            instance = new CountryListBean();
        }
        return instance;
    }

    /**
     * Package-private and non-final, so code in this package can replace the shared instance or
     * set it to null. If it is null, getInstance creates a fresh, empty one.
     */
    static CountryListBean instance = null;

    /**
     * province name -> cities
     */
    HashMap<String, List<CityChildBean>> mCityMap = new HashMap<>();

    /**
     * country name -> provinces
     */
    HashMap<String, List<RegionalBean>> mProvinceMap = new HashMap<>();

    /**
     * country list
     */
    List<RegionalBean> countryList = new ArrayList<>();

    /**
     * Returns the live field, not a copy, so a map a caller already holds also shows entries that
     * a later fetch adds.
     */
    public HashMap<String, List<CityChildBean>> getmCityMap() {
        return mCityMap;
    }

    /**
     * Replaces the map that later fetches write into. The rebuild puts entries into whatever map
     * is set here.
     */
    public void setmCityMap(HashMap<String, List<CityChildBean>> mCityMap) {
        this.mCityMap = mCityMap;
    }

    public HashMap<String, List<RegionalBean>> getmProvinceMap() {
        return mProvinceMap;
    }

    public void setmProvinceMap(HashMap<String, List<RegionalBean>> mProvinceMap) {
        this.mProvinceMap = mProvinceMap;
    }

    public List<RegionalBean> getCountryList() {
        return countryList;
    }

    /**
     * countryList is cleared and refilled in place on each rebuild, so a list set here is the one
     * that gets cleared.
     */
    public void setCountryList(List<RegionalBean> countryList) {
        this.countryList = countryList;
    }

    /**
     * get all address data from net
     */
    public void getAllDataFromNet(Context context) {
        // With a null context nothing is fetched and no callback runs.
        if (context != null) {
            BaseManager.createManager(context).getAllCountry(context, new Observer() {
                @Override
                public void update(Observable observer, BaseResponse response) {
                    // Both the errorCode field and getCode() must be 200. Any other reply leaves
                    // every lookup as it was, and this method has no way to report the failure.
                    if (response.errorCode == 200) {
                        if (response.getCode() == 200) {
                            // The cast relies on getAllCountry delivering a GetAllCountryResponse.
                            GetAllCountryResponse mGetAllCountryResponse = (GetAllCountryResponse) response;
                            if (mGetAllCountryResponse.getData() != null) {
                                // mCountryBeans holds only the latest result, and countryList is
                                // rebuilt from it on each successful reply.
                                mCountryBeans.clear();
                                mCountryBeans.addAll(mGetAllCountryResponse.getData());
                            }
                            // When getData() is null, the previous mCountryBeans stay, so
                            // countryList is rebuilt from the earlier reply's countries.
                            if (mCountryBeans != null) {
                                // Only countryList is cleared. mCityMap and mProvinceMap keep the
                                // keys from earlier replies, and an entry changes only when the
                                // same name comes back.
                                countryList.clear();
                                for (CountryBean mBean : mCountryBeans) {
                                    // Copies the province list so the two loops below walk the
                                    // same snapshot.
                                    List<ProvinceAndCityBean> mProvinceAndCityBeans = new ArrayList<>();
                                    mProvinceAndCityBeans.addAll(mBean.getProvinceList());
                                    List<RegionalBean> mRegionalBeans = new ArrayList<>();
                                    // Every city list goes in first, because the next loop decides
                                    // hasNext by reading mCityMap. A repeated province name
                                    // overwrites the earlier entry: with two provinces named A,
                                    // the first with 3 cities and the second with none, both end
                                    // up with hasNext left unset.
                                    for (ProvinceAndCityBean mProvinceAndCityBean : mProvinceAndCityBeans) {
                                        mCityMap.put(mProvinceAndCityBean.getProvinceName(), mProvinceAndCityBean.getCityList());
                                    }
                                    for (ProvinceAndCityBean mProvinceAndCityBean : mProvinceAndCityBeans) {
                                        RegionalBean pB = new RegionalBean();
                                        pB.name = mProvinceAndCityBean.getProvinceName();
                                        pB.id = mProvinceAndCityBean.getProvinceId();
                                        // hasNext marks a province that has at least one city. For
                                        // example, 3 cities give true, while an empty or null list
                                        // leaves hasNext unset.
                                        if (mCityMap.containsKey(pB.name) && mCityMap.get(pB.name) != null && !mCityMap.get(pB.name).isEmpty()) {
                                            pB.hasNext = true;
                                        }
                                        mRegionalBeans.add(pB);
                                    }
                                    // Keyed by country name, so a repeated name replaces the
                                    // earlier province list.
                                    mProvinceMap.put(mBean.getCountryName(), mRegionalBeans);
                                    RegionalBean cB = new RegionalBean();
                                    cB.name = mBean.getCountryName();
                                    // The country id is turned into a string, so an id of 7
                                    // becomes "7".
                                    cB.id = "" + mBean.getCountryId();
                                    // The list just put under cB.name is never null, so hasNext is
                                    // true exactly when this country has at least one province.
                                    if (mProvinceMap.containsKey(cB.name) && mProvinceMap.get(cB.name) != null && !mProvinceMap.get(cB.name).isEmpty()) {
                                        cB.hasNext = true;
                                    }
                                    countryList.add(cB);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the same rebuild as getAllDataFromNet, but joins both 200 checks into one condition and
     * reports back: onComplete after the lookups are rebuilt, onFail otherwise.
     */
    public void getAllDataFromNetListener(Context context, final OnCompleteListener mOnCompleteListener) {
        if (context != null) {
            BaseManager.createManager(context).getAllCountry(context, new Observer() {
                @Override
                public void update(Observable observer, BaseResponse response) {
                    if (response.errorCode == 200 && response.getCode() == 200) {
                        GetAllCountryResponse mGetAllCountryResponse = (GetAllCountryResponse) response;
                        if (mGetAllCountryResponse.getData() != null) {
                            mCountryBeans.clear();
                            mCountryBeans.addAll(mGetAllCountryResponse.getData());
                        }
                        if (mCountryBeans != null) {
                            countryList.clear();
                            for (CountryBean mBean : mCountryBeans) {
                                List<ProvinceAndCityBean> mProvinceAndCityBeans = new ArrayList<>();
                                mProvinceAndCityBeans.addAll(mBean.getProvinceList());
                                List<RegionalBean> mRegionalBeans = new ArrayList<>();
                                for (ProvinceAndCityBean mProvinceAndCityBean : mProvinceAndCityBeans) {
                                    mCityMap.put(mProvinceAndCityBean.getProvinceName(), mProvinceAndCityBean.getCityList());
                                }
                                for (ProvinceAndCityBean mProvinceAndCityBean : mProvinceAndCityBeans) {
                                    RegionalBean pB = new RegionalBean();
                                    pB.name = mProvinceAndCityBean.getProvinceName();
                                    pB.id = mProvinceAndCityBean.getProvinceId();
                                    if (mCityMap.containsKey(pB.name) && mCityMap.get(pB.name) != null && !mCityMap.get(pB.name).isEmpty()) {
                                        pB.hasNext = true;
                                    }
                                    mRegionalBeans.add(pB);
                                }
                                mProvinceMap.put(mBean.getCountryName(), mRegionalBeans);
                                RegionalBean cB = new RegionalBean();
                                cB.name = mBean.getCountryName();
                                cB.id = "" + mBean.getCountryId();
                                if (mProvinceMap.containsKey(cB.name) && mProvinceMap.get(cB.name) != null && !mProvinceMap.get(cB.name).isEmpty()) {
                                    cB.hasNext = true;
                                }
                                countryList.add(cB);
                            }
                        }
                        // Runs only after the loops finish, so the listener sees the new
                        // countryList and maps. It receives the raw response, not the built lists.
                        if (mOnCompleteListener != null) {
                            mOnCompleteListener.onComplete(response);
                        }
                    } else if (mOnCompleteListener != null && response != null) {
                        mOnCompleteListener.onFail(response.getCode());
                    }
                }
            });
        }
    }

    /**
     * onComplete receives the whole BaseResponse, while onFail receives only the value of
     * getCode().
     */
    public interface OnCompleteListener {
        void onComplete(BaseResponse mGetAllCountryResponse);

        void onFail(int errorCode);
    }
}
