/*
 * Callback pair for per-permission results and for the end of a permission batch.
 */
package cn.selnolin.cloud.utils.permission;

import com.tbruyelle.rxpermissions2.Permission;

public interface PermissionEachInstance {
    void complete(Permission permission);
    void completeAll();
}
