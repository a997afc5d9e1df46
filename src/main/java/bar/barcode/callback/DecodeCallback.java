package bar.barcode.callback;

import bar.barcode.decode.SizedLuminanceSource;

/**
 * 解码结果回调
 */
public interface DecodeCallback {
    /**
     * 解析成功
     *
     * @param result 解析结果
     * @param place  解析结果格式
     * @param data   预览数据
     */
    void onResult(String result, String place, SizedLuminanceSource data);

    /**
     * 解析失败
     *
     * @param data 预览数据
     */
    void onFailure(SizedLuminanceSource data);
}
