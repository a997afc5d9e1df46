/*
 * Maps the Android build model string to a DeviceType and caches the result in a static field, so
 * later calls skip detection. Most models are matched exactly, and the four HILTI variants are
 * matched by prefix. ModuleControl and DeviceOptions call it to choose behaviour for each model.
 */
package com.ixrivan.lib.system.internal;

import android.os.Build;

import base.common.util.log.AppLog;
import com.ixrivan.lib.system.device.type.DeviceType;

public class DeviceTypeDetector {
    private static final String tag = "b";
    /**
     * Unknown also means "not yet detected". A model that matches nothing is therefore looked up
     * and logged again on every call.
     */
    private static DeviceType deviceType = DeviceType.Unknown;

    public static DeviceType getDeviceType() {
        DeviceType type = DeviceType.Unknown;

        // Once a known type has been found, it is returned at once without reading Build again.
        if (deviceType != type)
            return deviceType;

        String model = Build.MODEL;
        // This value is only logged and plays no part in matching.
        String display = Build.DISPLAY;
        AppLog.info(tag, "INFO. Model [%s] , Dispaly [%s]", model, display);

        // Checks run top to bottom and the first match wins. equals is exact and case-sensitive,
        // so "AT911 Plus" does not match AT911 and reaches its own later check. Prefix checks
        // accept any trailing text, e.g. "2088529.02-X" gives AT911N_HILTI_EU. A model with no
        // match leaves the cache at Unknown.
        if (model.equals("AT911") || model.equals("AT 911"))
            deviceType = DeviceType.AT911;
        else if (model.equals("AT911N"))
            deviceType = DeviceType.AT911N;
        else if (model.equals("AT511"))
            deviceType = DeviceType.AT511;
        else if (model.equals("XCRF1003") || model.equals("XC1003"))
            deviceType = DeviceType.XCRF1003;
        else if (model.equals("AT311"))
            deviceType = DeviceType.AT311;
        else if (model.equals("AT312"))
            deviceType = DeviceType.AT312;
        else if (model.startsWith("2085958.01"))
            deviceType = DeviceType.AT911_HILTI_US;
        else if (model.startsWith("2088529.01"))
            deviceType = DeviceType.AT911_HILTI_EU;
        else if (model.startsWith("2085958.02"))
            deviceType = DeviceType.AT911N_HILTI_US;
        else if (model.startsWith("2088529.02"))
            deviceType = DeviceType.AT911N_HILTI_EU;
        else if (model.equals("AT870A"))
            deviceType = DeviceType.AT870A;
        else if (model.equals("XC2910"))
            deviceType = DeviceType.XC2910;
        else if (model.equals("XC2900(V3.0)"))
            deviceType = DeviceType.XC2900;
        else if (model.equals("XC2903(V3.0)"))
            deviceType = DeviceType.XC2903;
        else if (model.equals("XC2910-A"))
            deviceType = DeviceType.XC2910_V3;
        else if (model.equals("XC9910"))
            deviceType = DeviceType.XC9910;
        else if (model.equals("Android On G6818"))
            deviceType = DeviceType.G6818;
        else if (model.equals("k71v1_64_bsp"))
            deviceType = DeviceType.K7;
        else if (model.equals("AT911 Plus"))
            deviceType = DeviceType.AT911Plus;
        else if (model.equals("ax6753_66_sh_n"))
            deviceType = DeviceType.K8;
        else if (model.equals("XC-RF868"))
            deviceType = DeviceType.XCRF868;
        else if (model.equals("XC2908"))
            deviceType = DeviceType.XC2908;
        else if (model.equals("X6"))
            deviceType = DeviceType.K7_EN;
        else if (model.equals("XC_RH500"))
            deviceType = DeviceType.XC_RH500;
        else if (model.equals("k62v1_8s"))
            deviceType = DeviceType.CSG;
        else if (model.equals("AT908_EEA"))
            deviceType = DeviceType.AT908;
        else if (model.equals("XC1005"))
            deviceType = DeviceType.XC1005;
        else if (model.equals("XC_RH501"))
            deviceType = DeviceType.XC_RH501;
        else
            deviceType = type;

        AppLog.info(tag, "INFO. Device Type is [%s]", deviceType.toString());
        return deviceType;
    }
}
