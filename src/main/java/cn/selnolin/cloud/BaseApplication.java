package cn.selnolin.cloud;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.guide.FirstActivity;
import cn.selnolin.support.base.UGEEFactory;
import cn.selnolin.support.utils.ByteUtil;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Application of the app: holds the open activities, the shared request/result codes, the
 * debug switches and the app-wide helpers (paths, versions, network and device state).
 */
public class BaseApplication extends Application {

    /**
     * Result codes: distinct from each other and from RESULT_OK / RESULT_CANCELED /
     * RESULT_FIRST_USER.
     */
    public static final int RESDELE = 2001;
    public static final int RESBLUECONNECT = 2002;
    public static final int RESADVIDE = 2003;
    public static final int RESPIN = 2004;
    public static final int RESEXIT = 2005;
    public static final int RESPLAY = 2006;
    public static final int EDIT_RES = 2007;
    public static final int CREATE_NOTEBOOK_RES = 2008;
    public static final int UPDATE_NOTEBOOK_RES = 2009;
    public static final int ENCRT_RES = 2010;
    public static final int TRIM_VIDEO_RES = 2011;

    /**
     * Request codes: 16 bits (fragments start activities with them too), clear of the codes the
     * screens define themselves.
     */
    public static final int REQDELE = 1001;
    public static final int REQBLUECONNECT = 1002;
    public static final int REQDEVCONNECT = 1003;
    public static final int REQADVIDE = 1004;
    public static final int REQPIN = 1005;
    public static final int REQEXIT = 1006;
    public static final int REQPLAY = 1007;
    public static final int EDIT_REQ = 1008;
    public static final int CREATE_NOTEBOOK_REQ = 1009;
    public static final int UPDATE_NOTEBOOK_REQ = 1010;
    public static final int ENCRT_REQ = 1011;
    public static final int TRIM_VIDEO_REQ = 1012;

    /**
     * Folder of the text logs written through SaveDeviceMessageInfo, set in onCreate.
     */
    public static String basePath;
    /**
     * The pen reported offline data waiting to be imported.
     */
    public static boolean isHasData = false;
    public static boolean isDebug = false;
    /**
     * Delete the offline data from the pen once it has been imported.
     */
    public static boolean isDelOffLine = false;

    private static BaseApplication application;
    private static final List<Activity> activities = new ArrayList<>();

    static {
        // Every SmartRefreshLayout pulls with the classic header and footer (texts set in BaseActivity).
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        basePath = createPath(this, "log/");
        // Screens a restored task opens first (login, main) use the pen facade in onCreate.
        initUGEE();
    }

    public static BaseApplication getApplication() {
        return application;
    }

    /**
     * Creates the pen facade, which reports to DeviceEventDispatcher. It needs the main looper,
     * so a call from another thread is posted there.
     */
    public static void initUGEE() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new UGEEFactory(DeviceEventDispatcher.getInstance(), application);
        } else {
            new Handler(Looper.getMainLooper()).post(BaseApplication::initUGEE);
        }
    }

    /**
     * Runs once the user has accepted the privacy terms. The sharing service this app uses here is
     * a stand-in that needs no setup.
     */
    public static void initUm() {
        Log.w("BaseApplication", "initUm");
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity except keep.
     */
    public static void removeAllActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    public static void removeAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Starts the app again from FirstActivity, which goes straight to the main screen on the
     * "restart" extra.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, FirstActivity.class);
        intent.putExtra("restart", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns files dir + "/" + sub, ending with "/", and creates the folder.
     */
    public static String createPath(Context context, String sub) {
        String path = context.getFilesDir().getAbsolutePath() + "/" + sub;
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * Reverses the byte groups of a MAC address ("AA:BB:..:FF" gives "FF:..:BB:AA").
     */
    public static String reverseMac(String mac) {
        return ByteUtil.reverseMac(mac);
    }

    public static boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean gpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * True for null or a string of whitespace only.
     */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The home screen guide: true only the first time it is asked.
     */
    public static boolean isFirstStart() {
        return isFirst("isFirstStart");
    }

    /**
     * The editor guide: true only the first time it is asked.
     */
    public static boolean isFirstEdit() {
        return isFirst("isFirstEdit");
    }

    /**
     * The preview guide: true only the first time it is asked.
     */
    public static boolean isFirstPrew() {
        return isFirst("isFirstPrew");
    }

    private static boolean isFirst(String key) {
        SharedPreferences preferences = application.getSharedPreferences("guide", MODE_PRIVATE);
        boolean first = preferences.getBoolean(key, true);
        if (first) {
            preferences.edit().putBoolean(key, false).apply();
        }
        return first;
    }
}
