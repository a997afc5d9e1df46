// Stand-in for AMap location SDK's AMapLocationClientOption (com.amap.api:location, not served by
// any registry here): the settings the app gives the client. The device stand-in reports one fix
// per startLocation() whatever they say, so the setters keep nothing.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }
}
