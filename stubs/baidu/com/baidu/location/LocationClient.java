// Stand-in for Baidu Location's LocationClient (a location service): while started, it takes the
// device's last known location from Android's LocationManager (and the address from Android's
// Geocoder when asked) and hands it to the listeners on the main thread, every scan span.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            // Only the newest last-known fix among the enabled providers is read, and no new fix
            // is requested, unlike the real client, which actively locates.
            BDLocation location = locate();
            // With no fix, no listener is called, whereas the real client still delivers a
            // location whose type gives the error.
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mLocate);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            if (!mOption.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            Location fix;
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        if (best == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        // Coordinates stay as Android reports them and are not converted into the real client's
        // coordinate type.
        location.latitude = best.getLatitude();
        location.longitude = best.getLongitude();
        if (mOption.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext).getFromLocation(location.latitude, location.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    location.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    location.city = address.getLocality();
                    location.street = address.getThoroughfare();
                }
            } catch (IOException e) {
                // no address for this fix
            }
        }
        return location;
    }
}
