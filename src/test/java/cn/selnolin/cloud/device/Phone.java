package cn.selnolin.cloud.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.service.UpLoadService;
import cn.selnolin.cloud.service.presenter.OffLineDataPresenter;
import cn.selnolin.cloud.stub.pen.DwPen;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone the pen tests run on: the app has been opened before (its first-start guide is done),
 * the user has allowed its permissions and switched Bluetooth and location on, the system binds the app's UpLoadService when MainActivity asks, and
 * a phone number is signed in.
 */
final class Phone {

    private static final List<IBinder> binders = new ArrayList<>();

    private Phone() {
    }

    /**
     * Ends the loops of the services bound in this test (auto-connect, offline upload): they run on
     * their own threads and would go on into later tests of this JVM (nothing in the app stops them).
     */
    static void close() throws ReflectiveOperationException {
        for (IBinder binder : binders) {
            ExecutorService upload = ((OffLineDataPresenter) field(binder, "offLineDataPresenter")).mScheduledExecutorService;
            if (upload != null) {
                upload.shutdownNow();
            }
            Object presenter = field(binder, "autoConnectBlueDevicePresenter");
            for (String loop : new String[]{"mScheduledExecutorService", "mScheduledExecutorService2"}) {
                ExecutorService executor = (ExecutorService) field(presenter, loop);
                if (executor != null) {
                    executor.shutdownNow();
                }
            }
        }
        binders.clear();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static Application ready(String phone) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Handlers of screens from earlier tests in this JVM would hear this test's pen.
        DeviceEventDispatcher.getInstance().deleteHandlers();
        app.getSharedPreferences("guide", 0).edit().putBoolean("isFirstStart", false).commit();
        shadowOf(app).grantPermissions(PermissionUtils2.getAllPermission());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        IBinder binder = Robolectric.buildService(UpLoadService.class).create().get().onBind(new Intent());
        binders.add(binder);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpLoadService.class), binder);
        TestSession.signIn(app, phone);
        // A singleton that outlives a test's Application: point it at this one's session.
        RequestManager.getInstance(app).setContext(app);
        return app;
    }

    /** The home screen, its service bound (auto-connect and discovery start). */
    static MainActivity home() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A pen the user has bound (reversedMac as the server keeps it), connected by the home screen's
     * auto-connect, its versions and memory reported; returns the home screen.
     */
    static ActivityController<MainActivity> connectBound(Application app, DwPen pen, String reversedMac) throws IOException {
        bindOnServer(app, reversedMac, pen.name, pen.pin);
        pen.placeInRange();
        Robolectric.setupContentProvider(PicassoProvider.class);
        boolean[] memory = new boolean[1];
        DeviceEventHandler report = new DeviceEventHandler() {
            @Override
            public void onReportMemorySize(int kb) {
                memory[0] = true;
            }
        };
        DeviceEventDispatcher.getInstance().addHandler(report);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() != null && DeviceUtils.getConnectDevice().getFirVer() != null && memory[0]);
        DeviceEventDispatcher.getInstance().deleteHandler(report);
        return home;
    }

    /** The device screen, opened with the home screen's device button. */
    static DeviceManageActivity2 deviceScreen(MainActivity home) {
        home.findViewById(R.id.btn_device).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DeviceManageActivity2.class, open).setup().get();
    }

    static String token(Application app) {
        return app.getSharedPreferences("token1", 0).getString("token1", "");
    }

    /** The user's pens as the server lists them. */
    static JsonArray serverDevices(Application app) {
        try {
            return TestSession.call("GET", "system-userInfo/userDevice/findUserDevice?userId=0", null, token(app)).getAsJsonArray("data");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** How many pages and notebooks the user has on the server outside any notebook (the home list). */
    static int serverPages(Application app) {
        try {
            return TestSession.call("GET", "system-picture/homePage/getNoteContent?pageSize=100&noteId=0", null, token(app))
                    .getAsJsonArray("data").size();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A pen bound with its PIN, as the app binds it (bind521Device), by the account signed in. */
    static void bindOnServer(Application app, String reversedMac, String name, String pin) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("deviceMac", reversedMac);
        body.addProperty("deviceStyle", "521");
        body.addProperty("deviceName", name);
        body.addProperty("devicePin", pin);
        TestSession.call("POST", "system-userInfo/userDevice/addUserDevice", body, token(app));
    }
}
