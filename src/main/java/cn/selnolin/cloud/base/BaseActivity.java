/*
 * Base activity for the app's screens. In onCreate it registers with EventBus, the device event
 * dispatcher and the application's activity list, sets a translucent status bar with dark icons,
 * and applies the language read from SPUtil; onDestroy undoes each registration. A shared
 * pen-event handler acts only while the screen is in front, which onResume and onPause track
 * through isOnScreen. It creates a new note page through tBWrite or next and opens the note
 * editor, and canTbWrite blocks a second pen trigger until the next onResume. Loading dialogs,
 * keyboard hiding, avatar crop and upload, aspect-ratio fitting, phone checks and language
 * switching are shared helpers.
 */
package cn.selnolin.cloud.base;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.LocaleList;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.device.DeviceEventHandler;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.login.LoginActivity;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.main.fragment.UpdateHead;
import cn.selnolin.cloud.multilanguage.LanguageUtils;
import cn.selnolin.cloud.multilanguage.SPUtil;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteEditActivity3;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.OfflineCustomDialog;
import cn.selnolin.cloud.view.SlideImageDialog;
import cn.selnolin.cloud.view.SlideImageInstance;
import cn.selnolin.cloud.widget.LoadingDialog;
import cn.selnolin.support.base.UGEEFactory;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import util.SharedPreferencesUtils;

public class BaseActivity extends RxAppCompatActivity implements IBaseDisplay, EasyPermissions.RationaleCallbacks {

    private static final int RC_LOCATION_CONTACTS_File = 124;
    protected static final int REQUEST_PERMISSION_CODE = 12345;
    protected final int REQUEST_CODE = 27;
    protected final int REQUEST_CODE_2 = 28;
    //所需的全部权限
    protected final List<String> missingPermission = new ArrayList<>();

    protected LoadingDialog dialog;

    protected boolean isloadOfflineData = false;//离线数据创建完成
    protected boolean isGetBluePermission = false;//获取蓝牙权限
    protected boolean isGetReadAndWritePermission = false;//获取读写sd权限
    protected boolean isGetLocationPermission = false;//获取定位权限
    protected boolean isGetCameraPermission = false;//获取相机权限
    protected int pageId = -1;
    protected boolean isDele = false;//是否是删除操作
    protected boolean isUpLoad = false;//是否在上传
    /**
     * Cleared when a pen event starts a new note and set again in onResume, so one pen gesture
     * opens at most one editor for each visit to the screen.
     */
    protected boolean canTbWrite = true;
    /**
     * This field is package-private and is only dismissed here, so a subclass or another class in
     * this package has to assign it.
     */
    OfflineCustomDialog dalog;
    /**
     * 设置状态栏图标颜色风格
     *
     * @param activity 需要设置的页面
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // The whole flag set is replaced. LAYOUT_FULLSCREEN lets content draw under the status
            // bar, and LIGHT_STATUS_BAR switches its icons and text to dark.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 根据手机分辨率从dp的单位 转成px
     */

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5, plus 0.5 is 28.0, so the result is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest the same way: 100px at density 3 gives 33.33, plus 0.5 truncates to
        // 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public void showLoading(String message) {
        // The dialog is reused while it exists, so the message only takes effect on creation:
        // showLoading("A") then showLoading("B") still shows "A".
        if (dialog == null) {
            dialog = new LoadingDialog(this, message, true);
        }
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference makes the next showLoading build a new dialog that carries
            // its own message.
            dialog = null;
        }
    }

    /**
     * Hook run by the pen handler on a type 17 event; subclasses can override it, and by default
     * it creates a page the same way a key press does.
     */
    protected void tBWrite() {
        next();
    }

    protected void next() {
        // A new page is made only while a pen device is connected; createNewPage("0", 0) asks for
        // page number "1".
        if (DeviceUtils.getConnectDevice() != null) {
            createNewPage("0", 0);
        }
    }

    /**
     * True only between onResume and onPause; both device callbacks ignore events while it is
     * false.
     */
    private boolean isOnScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so that they are in place before any content
        // view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        new SharedPreferencesUtils(this, "application_language");
        super.onCreate(savedInstanceState);
        // EventBus throws if a registered object has no @Subscribe method, so switchLanguageEvent
        // must stay; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //把app默认语言改为系统语言
        Resources resources = getResources();
        // Resets resources to a default configuration first; setLanguage below then overrides only
        // the locale on top of this reset.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        setStatusBarTranslucent();

        // Paired with deleteHandler in onDestroy; without it the dispatcher would keep calling
        // into a destroyed activity.
        DeviceEventDispatcher.getInstance().addHandler(nextHander);
        BaseApplication.addActivity(this);

        setLanguage(SPUtil.getInstance(this).getSelectLanguage());

        // 上拉加载
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.load_more);
        // 释放刷新
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.load_more);
        // 加载完成
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.welecome_complie);
    }

    /**
     * Maps "en", "ja" and "ko" to their locales; null or any other code, such as "fr", falls back
     * to simplified Chinese. It changes the activity's own resource configuration in place.
     */
    private void setLanguage(String languageToLoad) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (languageToLoad == null) {
            configuration.setLocale(Locale.SIMPLIFIED_CHINESE); // 切换为简体中文
        } else {
            if (languageToLoad.equals("en")) {
                configuration.setLocale(Locale.ENGLISH); // 切换为英文
            } else if (languageToLoad.equals("ja")) {
                configuration.setLocale(Locale.JAPAN); // 切换为日文
            } else if (languageToLoad.equals("ko")) {
                configuration.setLocale(Locale.KOREA); // 切换为韩文
            } else {
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE); // 切换为简体中文
            }
        }
        resources.updateConfiguration(configuration, dm);
    }


    /**
     * Copies the base context's configuration into the override but keeps the override's uiMode,
     * so the night-mode setting survives while locale and other fields come from the base
     * resources.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnScreen = true;
        canTbWrite = true;
        // The pen SDK is initialised again here if its singleton is missing when a screen comes
        // back to the front.
        if (UGEEFactory.getInstance() == null) {//检测到sdk未初始化,执行初始化
            Log.w("BaseActivity", "检测到SDK未初始化,执行初始化");
            BaseApplication.initUGEE();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        isOnScreen = false;
    }

    /**
     * All three permission flags must be set; Bluetooth permission alone returns false.
     */
    protected boolean isBlueAble() {
        if (isGetBluePermission && isGetLocationPermission &&
                isGetReadAndWritePermission) {
            return true;
        }
        return false;
    }

    /**
     * Joins with a comma: ("", "done") gives "done" and ("a", "done") gives "a,done".
     */
    private String getMessage(String message, String isfinish) {
        return message.isEmpty() ? isfinish : message + "," + isfinish;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * 打开应用的具体设置界面
     */
    private void toSettingPage() {
        // Opens the system details page for this app's package, where the user can change its
        // permissions.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public void setBgColor(View view, int color) {
        // Animates the background from the given color to light grey over 200 ms. ArgbEvaluator
        // blends each color channel separately, whereas blending the raw ints would pass through
        // unrelated colors.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(view, "backgroundColor",
                color, 0XFFF0F0F0);
        valueAnimator.setDuration(200);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.start();
    }

    @Override
    public void logoutFinish() {
        // Finishes the other tracked activities first; disconnect errors are caught so that logout
        // still reaches the login screen.
        BaseApplication.removeAllActivity(this);
        try {
            if (DeviceUtils.getConnectDevice() != null) {
                UGEEFactory.getInstance().disConnectBle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
        finish();
    }

    public int getStatusBarHeight(Context mContext) {
        // Looks up the framework dimension by name and returns 0 when it is not defined.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    protected void setStatusBar(){
        StatusBarUtil.setTranslucent(this,0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps a still-showing loading dialog from outliving its window.
        if (dialog != null) {
            dialog.dismiss();
        }
        DeviceEventDispatcher.getInstance().deleteHandler(nextHander);
        BaseApplication.removeActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on to super, so hiding the
        // keyboard never consumes a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏。
     *
     * @param view
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View view, MotionEvent event) {
        // Only a focused EditText counts. The tap is compared with its window bounds using strict
        // inequalities, so a tap exactly on the edge counts as outside and hides the keyboard.
        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略。
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open when the user forced it open explicitly.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setStatusBarTranslucent() {
        // Makes the status bar fully transparent (alpha 0) with no offset view, then switches its
        // icons to dark.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Registered in onCreate and removed in onDestroy; every activity built on this base has its
     * own instance.
     */
    private final DeviceEventHandler nextHander = new DeviceEventHandler() {
        @Override
        public void onPenPositionChanged(float x, float y, float force, int type, int pageId,
                                         int bookId, long time) {
            super.onPenPositionChanged(x, y, force, type, pageId, bookId, time);
            // The checks run in order: not in front, uploading, or already triggered each drop the
            // event, and only event type 17 goes on to tBWrite.
            if (!isOnScreen) {//当前页面不处于前台
                return;
            }
            if (isUpLoad) {//正在上传
                return;
            }
            if (!canTbWrite) {//已经触发了新建笔记
                return;
            }
            if (type == 17) {
                // Cleared before tBWrite runs, so pen events arriving while the page is being
                // created are ignored until onResume.
                canTbWrite = false;//避免重复触发
                tBWrite();
            }
        }

        @Override
        public void onUgeeKeyEvent(int key) {
            super.onUgeeKeyEvent(key);
            // Key 1 goes straight to next(), without the isUpLoad or canTbWrite checks the pen
            // path uses, and it closes any loading dialog first.
            if (key == 1) {
                Log.w("BaseActivity", "1111");
                if (!isOnScreen) {//当前页面不处于前台
                    return;
                }
                Log.w("BaseActivity", "2222");
                dismissLoading();
                Log.w(this.getClass().getSimpleName(), "翻页");
                next();
            }
        }
    };

    protected void dissmessDialogOffline() { // 关闭弹窗
        if (dalog == null) {
            return;
        }
        if (dalog.isShowing()) {
            dalog.dismiss();
        }
    }

    public void cropRawPhoto(Uri uri) {

        BaseApplication.createPath(getContext(), "head/");
        // Directory for the cropped avatar; createOrExistsDir below makes sure it exists before
        // UCrop writes upload.jpg into it.
        String path = BaseApplication.createPath(getContext(), "head/");
        UCrop.Options options = new UCrop.Options();
        //设置状态栏颜色
        options.setToolbarColor(getResources().getColor(R.color.black));
        //设置状态栏颜色
        options.setStatusBarColor(getResources().getColor(R.color.black));

        //设置顶部控件颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));

        //隐藏底部工具

        options.setHideBottomControls(true);

        //图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setFreeStyleCropEnabled(false);
        options.setCompressionQuality(100);
        options.setCircleDimmedLayer(false);
        options.setShowCropGrid(false);
        options.setMaxBitmapSize(100);

        FileUtils.createOrExistsDir(path);

        // Crops to a square of at most 350x350 and overwrites head/upload.jpg; UCrop returns the
        // result to this activity's onActivityResult.
        UCrop.of(uri, Uri.fromFile(new File(path, "upload.jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(350, 350)
                .withOptions(options)
                .start(this);
    }

    protected void updateUserPhoto(final String headPath) {
        File file = new File(headPath);
        // A missing file shows a toast on the UI thread and returns without sending any request.
        if (!file.exists()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("图片路径不正确");
                }
            });
            return;
        }
        RequestManager.getInstance(getContext()).updateUserHead(file, new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                ToastUtils.showToast(resultBean.getMessage());
                Log.w("UserHead", "resultBean:" + resultBean);
                // Stores the returned data under "userInfo" in the "token1" preferences before
                // posting UpdateHead, so subscribers read the new value when they reload.
                BaseActivity.this.getSharedPreferences("token1", MODE_PRIVATE).edit()
                        .putString("userInfo", resultBean.getData()).apply();
                EventBus.getDefault().post(new UpdateHead());
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                Log.w("UserHead", "上传头像失败:" + e.getMessage());
                ToastUtils.showToast(e.getMessage());
            }
        }, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void sendImgCheck(String sendPath, String keyType, String stringExtra,
                                final SlideImageInstance slideImageInstance) {
        // Built so it cannot be cancelled by back or by an outside tap. setData runs after show(),
        // once the dialog has been created.
        final SlideImageDialog dailog = new SlideImageDialog(getContext(), this
                , slideImageInstance);
        dailog.setCancelable(false);
        dailog.create();
        dailog.setCanceledOnTouchOutside(false);
        dailog.show();
        dailog.setData(sendPath, keyType, stringExtra);
    }

    protected void setParams(View view, int realWidth, int realHeight) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int oldWidth = view.getWidth();
        int oldHeight = view.getHeight();
        // Zero sizes are skipped: a view before layout reports 0, and a zero real size would
        // divide by zero below.
        if (oldWidth == 0 || oldHeight == 0 || realHeight == 0 || realWidth == 0) {
            return;
        }
        // Cross-multiplying in long avoids overflow. View 1000x800 with real 400x300: 320000 >=
        // 300000, so width stays 1000 and height becomes 1000*300/400 = 750.
        if ((long) oldHeight * realWidth >= (long) realHeight * oldWidth) {
            view.getLayoutParams().width = oldWidth;
            view.getLayoutParams().height = oldWidth * realHeight / realWidth;
        } else {
            view.getLayoutParams().height = oldHeight;
            view.getLayoutParams().width = oldHeight * realWidth / realHeight;
        }
        view.setLayoutParams(view.getLayoutParams());
    }

    protected void setParams2(View view, int realWidth, int realHeight, int offset) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int oldWidth = view.getWidth();
        int oldHeight = view.getHeight();
        if (oldWidth == 0 || oldHeight == 0 || realHeight == 0 || realWidth == 0) {
            return;
        }
        // Same choice as setParams, but offset is taken off the limiting side first: 1000x800,
        // real 400x300, offset 20 gives 980 x 735.
        if ((long) oldHeight * realWidth >= (long) realHeight * oldWidth) {
            view.getLayoutParams().width = oldWidth - offset;
            view.getLayoutParams().height = (oldWidth - offset) * realHeight / realWidth;
        } else {
            view.getLayoutParams().height = oldHeight - offset;
            view.getLayoutParams().width = (oldHeight - offset) * realWidth / realHeight;
        }
        view.setLayoutParams(view.getLayoutParams());
    }

    /**
     * Whether the view has the realWidth x realHeight proportions, up to the rounding setParams
     * and setParams2 leave on the side they compute.
     */
    protected static boolean hasProportions(View view, int realWidth, int realHeight) {
        // Tolerance covers integer division: 1000 wide for 300x100 gives height 333, and |333*300
        // - 1000*100| = 100 < 300, so it counts as matching.
        return Math.abs((long) view.getHeight() * realWidth - (long) view.getWidth() * realHeight) < Math.max(realWidth, realHeight);
    }

    protected boolean isChinaPhoneLegal2(String str) throws PatternSyntaxException {
        // Any 11 digits starting with 1, for example 10000000000; there is no check on the second
        // digit.
        String regExp = "^1\\d{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    protected boolean isMobile(final String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Same rule as isChinaPhoneLegal2: a 1 followed by exactly ten digits.
        p = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    protected boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // ^ 匹配输入字符串开始的位置
        // \d 匹配一个或多个数字，其中 \ 要转义，所以是 \\d
        // $ 匹配输入字符串结尾的位置
        String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(14[57]))\\d{8}$";
        // Only listed three-digit prefixes pass, each followed by 8 digits: "13812345678" matches,
        // while "14612345678" fails because 14 allows only 5 or 7 next.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public Context getContext() {
        // Satisfies IBaseDisplay, so RxCallback and the dialogs get this activity as their
        // context.
        return this;
    }

    /**
     * Copies the list into an array in the same order and logs each entry; an empty list gives an
     * empty array.
     */
    private String[] getPermission(List<String> missingpermission) {
        String[] permissions;
        permissions = new String[missingpermission.size()];
        int i = 0;
        for (String permission : missingpermission) {
            permissions[i] = permission;
            i++;
            Log.w("BaseActivity", "pem:" + permission);
        }
        return permissions;
    }


    protected void createNewPage(final String action, final int page) {

            // page is zero-based and becomes the one-based string 1+page; the page built here is
            // sent to NoteEditActivity3 with request code 255.
            CreateNewNotePage createNewNotePage = new CreateNewNotePage(BaseActivity.this);
            NotePageInfo notePageInfo= createNewNotePage.createNewPage(
                    action,(1+page)+"","0","0");

            Log.w("TAG","新建笔记页:"+new Gson().toJson(notePageInfo));
            NoteEditActivity3.launch(BaseActivity.this,notePageInfo,255);
    }
    protected void setBgImage(final String md5,final String url,final SimpleTarget<Drawable> simpleTarget){
        final String noteFolder="/prew/";
        // A local copy at files/prew/<md5>.jpg is preferred over the URL. The disk cache is off,
        // and a failed load shows white.
        final String imgMd5Path=getFilesDir().getAbsolutePath() + noteFolder;
        File imgFile=new File(imgMd5Path+md5+".jpg");
        RequestOptions requestOptions = new RequestOptions()
                .autoClone()
                .error(R.color.white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        if(imgFile.exists()) {
            Glide.with(this).load(imgMd5Path + md5 + ".jpg").apply(requestOptions)
                    .into(simpleTarget);
        }else{
            Glide.with(this).load(url).apply(requestOptions)
                    .into(simpleTarget);
        }
    }
    //转换语言方法，确保一进入项目就是统一的语言
    private void setLanguage(int languageType) {
        //-1代表跟随系统语言
        if (languageType==-1) {
            //英语的区域资源名称为：en，而中文是zh
            Locale locale = Locale.getDefault();
            // -1 follows the system language for zh, ja, en or ko, and falls back to simplified
            // Chinese for any other, such as "fr"; any other value takes the locale from
            // LanguageUtils.
            if (locale.getLanguage().equals("zh")) {
                setApplicationLanguage(Locale.SIMPLIFIED_CHINESE);
            } else if (locale.getLanguage().equals("ja")) {
                setApplicationLanguage(Locale.JAPAN);
            } else if (locale.getLanguage().equals("en")) {
                setApplicationLanguage(Locale.ENGLISH);
            } else if (locale.getLanguage().equals("ko")) {
                setApplicationLanguage(Locale.KOREA);
            } else {
                setApplicationLanguage(Locale.SIMPLIFIED_CHINESE);
            }
        }else{
            setApplicationLanguage(LanguageUtils.getSetLanguageLocale(getContext()));
        }
    }

    public void setApplicationLanguage(Locale mLocale) {
        Resources resources = getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Changes the application resources rather than the activity's own, so screens that are
        // already open keep their text until they are recreated.
        config.locale = mLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //强制调整SDK版本24以上的语言：先保存，再设置，再创建资源上下文，再设置默认
            LocaleList localeList = new LocaleList(mLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(mLocale);
        }
        resources.updateConfiguration(config, metrics);
    }

    @Subscribe
    public void switchLanguageEvent(SwitchLanguageEvent event) {
        // recreate() runs onCreate again, which reapplies the chosen language and the footer
        // strings.
        recreate();
    }
}
