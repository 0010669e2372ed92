/*
 * Completion callbacks that carry the caller's request code; PermissionUtils calls them only when
 * the checked group is already granted or the device is below M.
 */
package cn.selnolin.cloud.utils.permission;

//各类权限检查完成后的回调
public interface PermissionInstance {
    void checkBluePermissionComplete(int reqCode);
    void checkLocationPermissionComplete(int reqCode);
    void checkAllPermissionComplete(int reqCode);
    void checkReadAndWirtePermissionComplete(int reqCode);
    void checkCameraPermissionComplete(int reqCode);
}
