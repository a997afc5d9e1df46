// Stand-in for the vendor device library's BarcodeModuleType (com.ixrivan.lib.system.device.type,
// not served by any registry here): the barcode module of the device, by its code in the device
// option file (DeviceOptions); an unknown code is None.
package com.ixrivan.lib.system.device.type;

public enum BarcodeModuleType {
    None(0),
    Ixrivan2D4710M_1(1);

    private final int code;

    BarcodeModuleType(int code) {
        this.code = code;
    }

    public static BarcodeModuleType valueOf(int code) {
        for (BarcodeModuleType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return None;
    }
}
