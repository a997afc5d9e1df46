// Stand-in for AMap location SDK's AMapLocation (com.amap.api:location, not served by any registry
// here): a location with the SDK's error code (0 = located) and address parts.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /**
     * The SDK's code for a failed fix.
     */
    static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final String city;
    private final String district;

    AMapLocation(int errorCode, double longitude, double latitude, String city, String district) {
        super("lbs");
        this.errorCode = errorCode;
        this.city = city;
        this.district = district;
        setLongitude(longitude);
        setLatitude(latitude);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
