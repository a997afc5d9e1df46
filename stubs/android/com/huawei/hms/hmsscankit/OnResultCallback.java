// Stand-in for HMS Scan Kit's OnResultCallback (com.huawei.hms:scan, not served by any registry
// here): RemoteView calls it on the main thread with the codes it has read.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
