// Stand-in for BGAQRCode's ScanBoxView (cn.bingoogolapple:bga-qrcode-zxing, not served by any
// registry here): the scan frame over the preview, holding the tip text shown under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }
}
