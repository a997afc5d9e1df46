// Stand-in for the vendor device library's NfcModuleStateType (com.ixrivan.lib.system.device.type,
// not served by any registry here): the NFC module state of the device, by its code in the device
// option file (DeviceOptions); an unknown code is None.
package com.ixrivan.lib.system.device.type;

public enum NfcModuleStateType {
    None(0);

    private final int code;

    NfcModuleStateType(int code) {
        this.code = code;
    }

    public static NfcModuleStateType valueOf(int code) {
        for (NfcModuleStateType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return None;
    }
}
