package com.tbruyelle.rxpermissions2;

/*
 * Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not served): the outcome of
 * one requested permission.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and the system would still show the request again (no "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
