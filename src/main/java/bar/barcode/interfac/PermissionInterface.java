/*
 * Callback told whether a permission request, identified by its request code, succeeded or failed.
 */
package bar.barcode.interfac;

/**
 * @Function:权限请求回调
 */
public interface PermissionInterface {
    void requestPermissionsSuccess(int requestCode);

    void requestPermissionsFail(int requestCode);
}
