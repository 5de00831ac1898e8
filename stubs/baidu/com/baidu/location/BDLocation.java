// Stand-in for Baidu Location's BDLocation (a location service): one fix, with the address parts that
// the device's geocoder gave, if any.
package com.baidu.location;

public class BDLocation {

    double latitude;
    double longitude;
    String addrStr;
    String city;
    String street;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + (addrStr == null ? "" : " " + addrStr);
    }
}
