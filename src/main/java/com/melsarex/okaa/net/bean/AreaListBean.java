/*
 * Keeps one shared, lazily created cache of province and city data fetched over the network
 * through BaseManager. getDataFromNet loads the province list, then sends one city query per
 * province and stores each result in cityMap under the province id. getAllDataFromNet instead
 * loads provinces with their cities in one call, filling mProvinceAndCityBeans and mMap keyed by
 * province name. Both fill asynchronously, so the getters return live collections that stay empty
 * or stale until the callbacks run. A reply counts only when both errorCode and code are 200;
 * otherwise the cache is left as it was.
 */
package com.melsarex.okaa.net.bean;

import android.content.Context;

import com.melsarex.okaa.net.core.BaseManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetCityResponse;
import com.melsarex.okaa.net.response.GetProvinceCityResponse;
import com.melsarex.okaa.net.response.ProvinceAndCityResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaListBean {
	
    private static AreaListBean instance;
	/**
	 * Cleared and refilled on each successful province query; the same list object is kept
	 * throughout.
	 */
	private List<Province> provinceList = new ArrayList();
	private HashMap<String,List<CityChildBean>> cityMap = new HashMap<String,List<CityChildBean>>();
	List<ProvinceAndCityBean> mProvinceAndCityBeans = new ArrayList<ProvinceAndCityBean>();
    HashMap<String,List<CityChildBean>> mMap = new HashMap<String, List<CityChildBean>>();

	/**
	 * The first call builds the instance, and later calls return that same object.
	 */
	public static AreaListBean getInstance(){
		if(instance==null){
			instance = new AreaListBean();
		}
		return instance;
	}
	
	public List<Province> getProvinceList(){
		return provinceList;
	}

	public void getDataFromNet(final Context context){
        // A null context makes the call do nothing.
        if(context!=null){
            BaseManager.createManager(context).queryProvince(context, new Observer() {
                @Override
                public void update(Observable o, BaseResponse response) {
                    if(response.errorCode==200&&response.getCode()==200){
                        GetProvinceCityResponse mGetProvinceCityResponse = (GetProvinceCityResponse) response;
                        // Clearing both before the refill drops provinces and cities from an
                        // earlier load; cityMap then regains one entry per province as each city
                        // query answers.
                        provinceList.clear();
                        cityMap.clear();
                        provinceList.addAll(mGetProvinceCityResponse.getData());
                        // One city request per province: for example, 34 provinces in the reply
                        // lead to 34 queryCity calls.
                        for(Province temp :provinceList){
                            getCitys(temp.getProvinceId(),context);
                        }
                    }
                }
            });
        }
	}


    /**
     * getMapCityList and getMap return mMap, filled by getAllDataFromNet and keyed by province
     * name; getCityMap returns cityMap, filled by getDataFromNet and keyed by province id.
     */
    public HashMap<String,List<CityChildBean>> getMapCityList(){
        return mMap;
    }


    public HashMap<String,List<CityChildBean>> getMap(){
		return mMap;
	}
	public HashMap<String,List<CityChildBean>> getCityMap(){
		return cityMap;
	}

    /**
     * Live list, empty until getAllDataFromNet has succeeded at least once.
     */
    public List<ProvinceAndCityBean> getProvinceAndCityBeans(){
        return mProvinceAndCityBeans;
    }

    public void getAllDataFromNet(final Context context){
        if(context!=null){
            BaseManager.createManager(context).queryAllProvinceAndCity(context, new Observer() {
                @Override
                public void update(Observable o, BaseResponse response) {
                    if(response.errorCode==200&&response.getCode()==200){
                        ProvinceAndCityResponse mProvinceAndCityResponse = (ProvinceAndCityResponse)response;
                        // The list is cleared before the refill, so repeat calls do not duplicate
                        // entries in it. mMap keys just get overwritten.
                        mProvinceAndCityBeans.clear();
                        mProvinceAndCityBeans.addAll(mProvinceAndCityResponse.getData());
                        for(ProvinceAndCityBean mBean:mProvinceAndCityBeans){
                            // A province name seen twice keeps the later city list, and names
                            // absent from a newer reply keep their old entry because mMap is never
                            // cleared.
                            mMap.put(mBean.getProvinceName(),mBean.getCityList());
                        }
                    }
                }
            });
        }
    }

    /**
     * provinceId is captured by the callback, so each reply is stored under the province it was
     * requested for.
     */
    private void getCitys(final String provinceId,Context context){
        BaseManager.createManager(context).queryCity(context,provinceId, new Observer() {
            @Override
            public void update(Observable o, BaseResponse response) {
                if(response.errorCode==200&&response.getCode()==200){
                    GetCityResponse res = (GetCityResponse) response;
                    cityMap.put(provinceId,res.getData());
                    for(CityChildBean bean:res.getData()){
                    }
                }
            }
        });
    }

}
