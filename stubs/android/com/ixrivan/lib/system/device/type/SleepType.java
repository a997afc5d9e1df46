// Stand-in for the vendor device library's SleepType (com.ixrivan.lib.system.device.type, not
// served by any registry here): the sleep mode of the device, by its code in the device option file
// (DeviceOptions); an unknown code is None.
package com.ixrivan.lib.system.device.type;

public enum SleepType {
    None(0);

    private final int code;

    SleepType(int code) {
        this.code = code;
    }

    public static SleepType valueOf(int code) {
        for (SleepType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return None;
    }
}
