/*
 * Empty subclass that inherits all BaseActivity behaviour without adding or overriding anything.
 */
package cn.selnolin.cloud.base;

public class BaseEditActivity extends BaseActivity {
}
