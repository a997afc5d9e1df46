// Stand-in for the vendor device library's RfidModuleType (com.ixrivan.lib.system.device.type, not
// served by any registry here): the RFID (UHF) module of the device, by its code in the device
// option file (DeviceOptions); an unknown code is None.
package com.ixrivan.lib.system.device.type;

public enum RfidModuleType {
    None(0),
    IxrivanX00S_1(1);

    private final int code;

    RfidModuleType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static RfidModuleType valueOf(int code) {
        for (RfidModuleType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return None;
    }
}
