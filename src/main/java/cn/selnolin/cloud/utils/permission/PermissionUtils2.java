/*
 * Permission helpers for the app's separate scenarios: version-aware permission lists, synchronous
 * has-checks and an asynchronous request flow. Getter methods choose between pre- and post-API 31
 * Bluetooth lists and pre- and post-API 33 media lists, so callers pass one array whatever the
 * SDK. checkPermissionReq is the main entry: it calls PermissionReqInstance.complete at once when
 * everything is granted. Otherwise it requests only the missing names through RxPermissions and
 * sorts each answer into granted, denied or never-ask lists. It then completes, or shows a dialog
 * leading to the app's settings page when every answer is never-ask. checkALLFilePermission
 * separately handles all-files access on API 30 to 32.
 */
package cn.selnolin.cloud.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

//这个是针对多场景，权限管理
public class PermissionUtils2 {

    //各场景的权限请求码
    public static int HOME_FIST = 9001;
    /**
     * Codes run from 9001 to 9013, one per scenario; they are public static but not final, so any
     * class can reassign them.
     */
    public static int HOME_JUMP_SCAN = 9002;
    public static int ME_JUMP_SCAN = 9003;
    public static int HOME_SHOW_POP_MENU = 9004;
    public static int HOME_LONG_CLICK = 9005;
    public static int HOME_ITE_CLICK = 9006;
    public static int HOME_SHOW_DIALOG = 9007;
    public static int USER_HEAD_CAMERA = 9008;
    public static int USER_HEAD_PHOTO = 9009;
    public static int ACCOUNT_HEAD_CAMERA = 9010;
    public static int ACCOUNT_HEAD_PHOTO = 9011;
    public static int PREW_INTO_CONNECT = 9012;
    public static int SET_LOG = 9013;

    /**
     * Holds the same value, 9012, as PREW_INTO_CONNECT.
     */
    public static int PREW_VIDEO = 9012;

    //蓝牙权限时使用，Android 12及以上
    public static final String[] REQUIRED_BLUE_PERMISSION_LIST2 = new String[]{
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN

    };

    /**
     * Bluetooth set below API 31: the admin permission plus both location permissions, used by
     * hasBluePermission on those versions.
     */
    public static final String[] REQUIRED_BLUE_PERMISSION_LIST = new String[]{
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,

    };
    public static final String[] CHECK_READ_WIRTE_PERMISSION_LIST = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //读写权限
    public static final String[] REQUIRED_READWIRTEPERMISSION_LIST = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,//读
            Manifest.permission.WRITE_EXTERNAL_STORAGE//写
    };
    public static final String[] REQUIRED_IMAGES_LIST = new String[]{

            Manifest.permission.READ_MEDIA_IMAGES//Android 13后，读取图片权限
    };

    public static final String[] REQUIRED_VIDEO_LIST = new String[]{

            Manifest.permission.READ_MEDIA_VIDEO//Android 13后，读取视频权限
    };
    /**
     * API 33 and above gets READ_MEDIA_VIDEO alone; lower versions get the read and write storage
     * pair.
     */
    public static String[] getVideoPermission(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? REQUIRED_VIDEO_LIST : REQUIRED_READWIRTEPERMISSION_LIST;
    }
    /**
     * Same split as getVideoPermission, with READ_MEDIA_IMAGES on API 33 and above.
     */
    public static String[] getImagesPermission(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? REQUIRED_IMAGES_LIST : REQUIRED_READWIRTEPERMISSION_LIST;
    }

    //相机及读写权限
    public static final String[] REQ_CAMERA_PERMISSION_LIST = new String[]{
            Manifest.permission.CAMERA,//相机拍照
            Manifest.permission.READ_EXTERNAL_STORAGE,//读
            Manifest.permission.WRITE_EXTERNAL_STORAGE//写
    };

    //相机及读取图片权限，Android 13及以上
    public static final String[] REQ_CAMERA_PERMISSION_LIST2 = new String[]{
            Manifest.permission.CAMERA,//相机拍照
            Manifest.permission.READ_MEDIA_IMAGES, //        Android 13后，读取图片权限

    };

    /**
     * API 33 and above gets camera plus READ_MEDIA_IMAGES; lower versions get camera plus the read
     * and write storage pair.
     */
    public static String[] getCamerasPermission(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? REQ_CAMERA_PERMISSION_LIST2 : REQ_CAMERA_PERMISSION_LIST;
    }


    //蓝牙及定位权限
    public static final String[] REQUI_ALL_PERMISSION_LIST = new String[]{
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    //蓝牙及定位权限，Android 12及以上
    public static final String[] REQUI_ALL_PERMISSION_LIST2 = new String[]{
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * API 31 (S) and above gets the three newer Bluetooth permissions plus both location ones;
     * lower versions get Bluetooth admin plus both location ones.
     */
    public static String[] getAllPermission(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? REQUI_ALL_PERMISSION_LIST2 : REQUI_ALL_PERMISSION_LIST;
    }


    //检查是否获取所有文件权限，有就返回true 没有则弹窗提示前往设置，返回false
    public static boolean checkALLFilePermission(Activity cont,int reqCode) {
        //是否有存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 33 this returns true without any check, so all-files access is only
            // examined on API 30 to 32.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13，以及后来，权限结构变了
                return true;
            }
            // Without all-files access the dialog is shown and false is returned at once, before
            // the user answers, so the caller has to check again later.
            if (!Environment.isExternalStorageManager()) {
                new AlertDialog.Builder(cont)
                        .setTitle("提示")
                        .setMessage("app需要读写权限，在此之前需要进入系统设置开启所有文件访问权限")
                        .setPositiveButton(cont.getResources().getString(R.string.del_dg_sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //允许权限，手动进入系统设置界面 android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION
                                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);// 打开所有文件访问权限开启页面
                                // startActivityForResult with reqCode sends the return from the
                                // settings screen to this Activity's onActivityResult under that
                                // code; nothing here rechecks the access.
                                cont.startActivityForResult(intent, reqCode);
                            }
                        })
                        .setNegativeButton(cont.getResources().getString(R.string.del_dg_esc), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return false;
            } else {
                return true;
            }
        }else {
            // Below API 30 true is returned without checking the storage runtime permissions.
            return true;
        }
    }

    //检查是否有蓝牙权限
    public static boolean hasBluePermission(Context context) {
        // From API 31 only the three newer Bluetooth permissions count, with no location check; on
        // lower versions Bluetooth admin and both location permissions must all be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(context, REQUIRED_BLUE_PERMISSION_LIST2)) {
                return true;
            }
        } else if (EasyPermissions.hasPermissions(context, REQUIRED_BLUE_PERMISSION_LIST)) {
            return true;
        }
        return false;
    }

    //检查是否有读写权限，有就返回true 没有那不会执行任何逻辑，返回false
    public static boolean hasReadAndWirtePermission(Context context) {
        // From API 30 both all-files access and the runtime read/write pair are required, so a
        // device with all-files access but a missing runtime grant still gets false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11及以上
            if (Environment.isExternalStorageManager() //判断是否有两个权限
                    && EasyPermissions.hasPermissions(context, REQUIRED_READWIRTEPERMISSION_LIST))
            {
                return true;
            }

        } else if (EasyPermissions.hasPermissions(context, REQUIRED_READWIRTEPERMISSION_LIST)) {
            return true;
        }
        return false;
    }


    //提供多权限请求状态监听，以及可以查看详细权限
    //权限{REQUI_ALL_PERMISSION_LIST} 检测与请求结果回调通过 permissionReqInstance回调
    public static void checkPermissionReq(Activity activity,
                                          String[] REQUI_ALL_PERMISSION_LIST,
                                          PermissionReqInstance permissionReqInstance) {
        //判断一下 授权了的话，就直接跳转
        if (EasyPermissions.hasPermissions(activity, REQUI_ALL_PERMISSION_LIST)) {
            //有需要的权限
            permissionReqInstance.complete();
        } else {
            // The parameter named REQUI_ALL_PERMISSION_LIST hides the static field of the same
            // name, so every use in this method means the caller's array. Below M the else branch
            // calls complete without requesting anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The subscriber below captures these lists and fills them across all emissions of
                // this one request; each call makes a fresh set.
                final List <String> grantedlist=new ArrayList<>();
                final List <String> deniedlist=new ArrayList<>();
                final List <String> neverlist=new ArrayList<>();

                // Only the names still missing are requested, in their original order, so names
                // already granted neither reappear in a dialog nor enter the counts.
                String[] str =getNoPermission(activity,REQUI_ALL_PERMISSION_LIST);
                if (str.length == 0) {
                    //有需要的权限
                    permissionReqInstance.complete();
                } else {
                    for (String value : str) {
                        Log.w("PermissionUtils2", "缺少权限: "+value);
                    }

                    // requestEach emits one Permission per requested name, so the consumer runs
                    // once per entry of str before the totals below can match.
                    new RxPermissions(activity).requestEach(str)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    // Granted and plain-denied answers are written to 权限日志.txt
                                    // under BaseApplication.basePath as well as to logcat;
                                    // never-ask answers go only to logcat.
                                    if (permission.granted) {
                                        Log.w("PermissionUtils2", "checkPermissionReq: " + permission.name + " request granted");
                                        grantedlist.add(permission.name);
                                        // 用户已经同意该权限
                                        SaveDeviceMessageInfo.writeTxtToFile("checkPermissionReq " + permission.name + " request granted", BaseApplication.basePath, "权限日志.txt");
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        // A rationale flag of true means denied without
                                        // never-ask-again; those names land in deniedlist and
                                        // never lead to the settings dialog.
                                        Log.w("PermissionUtils2", "onPermissionsDenied() : " + permission.name + " request denied");
                                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                        deniedlist.add(permission.name);
                                        SaveDeviceMessageInfo.writeTxtToFile("checkPermissionReq " + permission.name + "request denied", BaseApplication.basePath, "权限日志.txt");

                                    } else {
                                        // 用户拒绝了该权限，并且选中『不再询问』
                                        Log.w("PermissionUtils2", "checkPermissionReq: this " + permission.name + " other");
                                        // This second rationale check decides whether the name is
                                        // counted; if it returns true the name enters no list, so
                                        // the totals below never reach str.length for this request
                                        // and neither outcome runs.
                                        if(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.name)) {
                                            neverlist.add(permission.name);
                                        }
                                    }

                                    //只统计本次请求的权限
                                    if(grantedlist.size() + deniedlist.size() + neverlist.size() == str.length){
                                        // Only two outcomes act: all granted calls complete, and
                                        // all never-ask shows the settings dialog. A mix, such as
                                        // three missing names with two granted and one denied (2 +
                                        // 1 + 0 = 3), reaches this check but calls nothing, so the
                                        // caller gets no callback.
                                        if(grantedlist.size() == str.length){
                                            //有需要的权限
                                            permissionReqInstance.complete();
                                        }else if(neverlist.size() == str.length){
                                            //只拒绝并不再提示 导致永远失败的。
                                            getNeverShow(activity,neverlist);
                                        }
                                    }
                                }
                            });
                }
            } else {
                //手动返回，进入正常流程
                permissionReqInstance.complete();
            }
        }
    }

    /**
     * Each name is checked on its own and the missing ones are kept in input order; an all-granted
     * list yields an empty array.
     */
    private static String[] getNoPermission(Context context, String[] permissionList) {
        List<String> noPermissionList = new ArrayList<>();
        for (String s : permissionList) {
            if (!EasyPermissions.hasPermissions(context, s)) {
                noPermissionList.add(s);
            }
        }
        // toArray fills the presized array, which already has exactly the right length.
        String[] noPermission = new String[noPermissionList.size()];
        noPermission = noPermissionList.toArray(noPermission);
        return noPermission;
    }

    //最终权限提示
    private static void getNeverShow(Context context,List<String> neverlist) {
        // Only CAMERA, READ_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION and BLUETOOTH_SCAN add a
        // label; names such as WRITE_EXTERNAL_STORAGE or ACCESS_FINE_LOCATION add nothing, so the
        // message can stay empty and read 缺少权限. Example: [CAMERA, WRITE_EXTERNAL_STORAGE,
        // READ_EXTERNAL_STORAGE] gives 相机、读写.
        String message="";
        for (String name: neverlist){
            // 用户拒绝了该权限，并且选中『不再询问』
            if(name.equals( Manifest.permission.CAMERA)){
                message=getMessage(message,"相机");

            }else if(name.equals( Manifest.permission.READ_EXTERNAL_STORAGE)){
                message=getMessage(message,"读写");

            }else if(name.equals( Manifest.permission.ACCESS_COARSE_LOCATION)){
                message=getMessage(message,"定位");

            }else if(name.equals( Manifest.permission.BLUETOOTH_SCAN)){
                message=getMessage(message,"蓝牙");

            }else if(name.equals( Manifest.permission.BLUETOOTH_SCAN)){
                message=getMessage(message,"蓝牙");

            }
        }
        String msg="缺少"+message+"权限,请前往设置界面开启权限";

        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
                .setPositiveButton(context.getResources().getString(R.string.del_dg_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //当前app详细权限界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI opens this app's own details page; plain startActivity
                        // is used, so no result comes back and nothing rechecks the permissions
                        // afterwards.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.del_dg_esc), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Joins labels with 、: an empty message becomes the label alone, otherwise the label is
     * appended, so 相机 followed by 定位 gives 相机、定位.
     */
    private static String getMessage(String message,String s) {
            if(!message.isEmpty()){
                message = message + "、" + s;
            }else{
                message = s;
            }
            return message;
    }

}
