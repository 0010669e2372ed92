/*
 * Argument-less callback that PermissionUtils2.checkPermissionReq calls when every requested
 * permission is granted, or directly below M.
 */
package cn.selnolin.cloud.utils.permission;

//权限请求全部通过后的回调
public interface PermissionReqInstance {
    void complete();
}
