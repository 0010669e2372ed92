/*
 * Declares one no-argument callback, getUserInfoCompile.
 */
package cn.selnolin.cloud.user;

public interface UserInfoInterface {
    void getUserInfoCompile();
}
