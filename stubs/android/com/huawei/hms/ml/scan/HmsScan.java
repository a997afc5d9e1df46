// Stand-in for HMS Scan Kit's HmsScan (com.huawei.hms:scan, not served by any registry here): one
// decoded code; the app reads only its text (originalValue / getOriginalValue()).
package com.huawei.hms.ml.scan;

public class HmsScan {
    public String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
