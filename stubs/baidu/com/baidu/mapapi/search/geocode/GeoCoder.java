// Stand-in for Baidu Map's GeoCoder (a geocoding service): a reverse geocode asks Android's Geocoder
// for the point's address and answers on the main thread; no nearby places are known.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // The lookup, including Android's Geocoder call, runs on the main thread just
                    // before the listener is called.
                    mListener.onGetReverseGeoCodeResult(lookUp(option));
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(ReverseGeoCodeOption option) {
        if (option.location != null && SDKInitializer.getContext() != null && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(SDKInitializer.getContext(), Locale.getDefault())
                        .getFromLocation(option.location.latitude, option.location.longitude, 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                    return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location,
                            addresses.get(0).getAddressLine(0));
                }
            } catch (IOException e) {
                // not found
            }
        }
        // Every failure, including a missing context or null location, comes back as not found
        // rather than as a distinct error.
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.location, null);
    }
}
