// Stand-in for AMap location SDK's AMapLocationClient (com.amap.api:location, not served by any
// registry here) as a device: startLocation() reports one location, on the main thread, to the
// listener set by then. The location comes from the system property barcode.device.location,
// "longitude,latitude[,city[,district]]" (error code 0); when it is unset or unreadable the
// report has a non-zero error code and no position.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /**
     * The options change nothing here (see AMapLocationClientOption).
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(report);
        mainHandler.post(report);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(report);
    }

    /**
     * Stops locating and lets go of the listener; the client is not used after this.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (listener != null) {
            listener.onLocationChanged(readDeviceLocation());
        }
    }

    private static AMapLocation readDeviceLocation() {
        String value = System.getProperty("barcode.device.location");
        if (value != null) {
            String[] parts = value.split(",", -1);
            if (parts.length >= 2) {
                try {
                    double longitude = Double.parseDouble(parts[0].trim());
                    double latitude = Double.parseDouble(parts[1].trim());
                    String city = parts.length > 2 ? parts[2].trim() : "";
                    String district = parts.length > 3 ? parts[3].trim() : "";
                    return new AMapLocation(0, longitude, latitude, city, district);
                } catch (NumberFormatException ignored) {
                    // falls through to "no location"
                }
            }
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0, "", "");
    }
}
