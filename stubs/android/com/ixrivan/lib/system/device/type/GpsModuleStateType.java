// Stand-in for the vendor device library's GpsModuleStateType (com.ixrivan.lib.system.device.type,
// not served by any registry here): the GPS module state of the device, by its code in the device
// option file (DeviceOptions); an unknown code is None.
package com.ixrivan.lib.system.device.type;

public enum GpsModuleStateType {
    None(0);

    private final int code;

    GpsModuleStateType(int code) {
        this.code = code;
    }

    public static GpsModuleStateType valueOf(int code) {
        for (GpsModuleStateType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return None;
    }
}
