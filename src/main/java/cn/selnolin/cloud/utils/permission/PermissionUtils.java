/*
 * Checks fixed groups of runtime permissions through EasyPermissions against the Context given at
 * construction. When nothing needs asking it reports to a PermissionInstance. If a group is fully
 * granted, or the device is below Android 6.0 (M), the matching callback fires at once with the
 * caller's reqCode. Otherwise the missing group is requested directly with no rationale dialog and
 * no callback is made here; the user's answer arrives through the Activity's own permission-result
 * handling under that same reqCode.
 */
package cn.selnolin.cloud.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

//检查权限，已授予时通过PermissionInstance回调，否则直接发起请求
public class PermissionUtils {
    /**
     * Receives the completion callbacks; it is only called on the already-granted and pre-M paths.
     */
    private final PermissionInstance permissionInstance;

    public PermissionUtils(Context context, PermissionInstance permissionInstance) {
        this.context = context;
        this.permissionInstance = permissionInstance;
    }

    public static final String[] CHECK_BLUEPERMISSIN_LIST = new String[]{Manifest.permission.BLUETOOTH_ADMIN};
    /**
     * Request code 124, used here only as the value of the annotation on
     * checkReadAndWritePermission.
     */
    public static final int RC_LOCATION_CONTACTS_File = 124;
    public static final String[] CHECK_LOCATION_PERMISSIN_LIST = new String[]
            {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    //蓝牙权限时使用
    public static final String[] REQUIRED_BLUEPERMISSION_LIST = new String[]{
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };
    public static final String[] CHECK_READ_WIRTE_PERMISSION_LIST = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] CHECK_CAMERA_PERMISSION_LIST = new String[]{
            Manifest.permission.CAMERA
    };
    //读写权限
    public static final String[] REQUIRED_READWIRTEPERMISSION_LIST = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,//读
            Manifest.permission.WRITE_EXTERNAL_STORAGE//写
    };

    //相机及读写权限
    public static final String[] REQ_CAMERA_PERMISSION_LIST = new String[]{
            Manifest.permission.CAMERA,//相机拍照
            Manifest.permission.READ_EXTERNAL_STORAGE,//读
            Manifest.permission.WRITE_EXTERNAL_STORAGE//写
    };
    //蓝牙、定位及读写权限
    public static final String[] REQUI_ALL_PERMISSION_LIST = new String[]{
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,//读
            Manifest.permission.WRITE_EXTERNAL_STORAGE//写
    };
    /**
     * Used for the permission checks and cast to Activity when a request must be made, so callers
     * that may trigger a request must pass an Activity or the cast throws ClassCastException.
     */
    private final Context context;

    /**
     * Camera and both storage permissions form one group, so all three must be granted for the
     * callbacks to fire; a success reports both the camera and the read/write callbacks.
     */
    public void checkCameraPermission(int reqCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(context, REQ_CAMERA_PERMISSION_LIST)) {
                permissionInstance.checkCameraPermissionComplete(reqCode);
                permissionInstance.checkReadAndWirtePermissionComplete(reqCode);
            } else {
                //权限未全部授予，直接发起请求
                new PermissionRequest
                        .Builder((Activity) context, reqCode, REQ_CAMERA_PERMISSION_LIST)
                        .build().getHelper().directRequestPermissions(reqCode, REQ_CAMERA_PERMISSION_LIST);
            }
        } else {
            // Below M the same two callbacks fire, but read/write first and camera second, the
            // reverse of the granted path above.
            permissionInstance.checkReadAndWirtePermissionComplete(reqCode);
            permissionInstance.checkCameraPermissionComplete(reqCode);
        }
    }

    /**
     * Bluetooth admin, both location permissions and storage read/write are checked as one group;
     * a single missing one triggers a request for the whole list, including those already granted.
     */
    public void checkAllPermission(int reqCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(context, REQUI_ALL_PERMISSION_LIST)) {
                permissionInstance.checkAllPermissionComplete(reqCode);
            } else {
                //权限未全部授予，直接发起请求
                new PermissionRequest
                        .Builder((Activity) context, reqCode, REQUI_ALL_PERMISSION_LIST)
                        .build().getHelper().directRequestPermissions(reqCode, REQUI_ALL_PERMISSION_LIST);
            }
        }else
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                if (EasyPermissions.hasPermissions(context, REQUI_ALL_PERMISSION_LIST)) {
                    permissionInstance.checkAllPermissionComplete(reqCode);
                } else {
                    //权限未全部授予，直接发起请求
                    new PermissionRequest
                            .Builder((Activity) context, reqCode, REQUI_ALL_PERMISSION_LIST)
                            .build().getHelper().directRequestPermissions(reqCode, REQUI_ALL_PERMISSION_LIST);
                }
            } else {
            // Below M no runtime request is made, so success is reported straight away.
            permissionInstance.checkAllPermissionComplete(reqCode);
        }
    }

    @AfterPermissionGranted(RC_LOCATION_CONTACTS_File)
    public void checkReadAndWritePermission(int reqCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Needs both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE; either one missing
            // leads to a request for the pair.
            if (EasyPermissions.hasPermissions(context, REQUIRED_READWIRTEPERMISSION_LIST)) {
                permissionInstance.checkReadAndWirtePermissionComplete(reqCode);
            } else {
                //权限未全部授予，直接发起请求
                new PermissionRequest
                        .Builder((Activity) context, reqCode, REQUIRED_READWIRTEPERMISSION_LIST)
                        .build().getHelper().directRequestPermissions(reqCode, REQUIRED_READWIRTEPERMISSION_LIST);
            }
        } else {
            permissionInstance.checkReadAndWirtePermissionComplete(reqCode);
        }
    }
}
