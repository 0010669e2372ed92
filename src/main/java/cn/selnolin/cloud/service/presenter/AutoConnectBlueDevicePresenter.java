/*
 * Keeps the current user's saved Bluetooth pens reconnected automatically. checkBlueDeviceSearch
 * refreshes the saved-device list from the server into the local database and starts two
 * schedulers. The first starts a discovery scan every 5 seconds. The second runs the connect loop
 * every 3 seconds, which matches stored MACs against scanned devices, drops any the user
 * disconnected by hand (recorded through addUserDisscon) and connects the first match. The
 * volatile autoModel flag marks a pending attempt; device state callbacks, registered by
 * addListener, clear it, and setIsConnectView can hold the loop off entirely.
 */
package cn.selnolin.cloud.service.presenter;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.device.BluetoothUtils;
import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.device.DeviceEventHandler;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.device.ScanResultAdapter;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.service.presenter.bean.AutoBlueAddDissCon;
import cn.selnolin.cloud.service.presenter.bean.GetMyDeviceEvent;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.MyDeviceBean;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.support.base.UGEEFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import util.SimpleJsonParser;

public class AutoConnectBlueDevicePresenter {
    private final Context context;
    private final IBaseDisplay iBaseDisplay;
    /**
     * Reset to 0 before every attempt and not changed elsewhere here, so each pass connects only
     * the first matching device; it also numbers the attempt in the log.
     */
    private int index = 0;
    /**
     * Volatile because the connect loop reads it on a scheduler thread; while true the loop
     * returns before doing anything.
     */
    private volatile boolean isConnectView = false;
    /**
     * Set by state 5 so that a following state 101 passes false to receiverDissConnect, which
     * clears it again.
     */
    private boolean isTimeOut = false;
    /**
     * Guarded by its own monitor because the loop reads it on a scheduler thread; entries are only
     * added in this class, so a hand-disconnected MAC stays excluded for the presenter's lifetime.
     */
    private final List<ScanResultAdapter.DeviceWrap> userdissConnectList = new ArrayList<>();
    /**
     * Both executors are created lazily and at most once, so calling checkBlueDeviceSearch again
     * does not stack duplicate periodic tasks.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private ScheduledExecutorService mScheduledExecutorService2;

    public AutoConnectBlueDevicePresenter(Context context,
                                          IBaseDisplay iBaseDisplay) {
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
    }

    private final DeviceEventHandler mOnUiCallback = new DeviceEventHandler() {
        @Override
        public void onStateChanged(int state, String msg) {
            // States other than these five are ignored. For 5 and 3 the toast appears only when
            // autoModel is false, so failures of automatic attempts stay silent and only other
            // connect attempts are reported.
            switch (state) {
                case 101:
                    Log.w("AutoConnectBlueDevicePresenter", "手动断开蓝牙连接");
                    // With isTimeOut set by an earlier state 5 this passes false, otherwise true;
                    // either way receiverDissConnect resets isTimeOut.
                    receiverDissConnect(!isTimeOut);
                    break;
                case 100:
                    Log.w("AutoConnectBlueDevicePresenter", "被动断开蓝牙连接");
                    receiverDissConnect(true);
                    break;
                case 6:
                    Log.w("AutoConnectBlueDevicePresenter", "蓝牙连接成功");
                    ToastUtils.showToast(context.getResources().getString(R.string.device_tips_connected));
                    // Clearing the flag here is safe for the loop, which then returns early as
                    // long as DeviceUtils reports a connected device.
                    autoModel = false;

                    // Stored memory is only requested for devices whose name contains "SmartPen".
                    if (DeviceUtils.getConnectDevice() != null
                            && DeviceUtils.getConnectDevice().getName().contains("SmartPen")) {
                        Log.w("AutoConnectBlueDevicePresenter", "获取离线数据：");
                        UGEEFactory.getInstance().getMemorySize();
                    }
                    break;
                case 5:
                    isTimeOut = true;
                    BaseApplication.isHasData = false;
                    if (!autoModel) {
                        ToastUtils.showToast(context.getResources().getString(R.string.device_tips_timeout));
                    }
                    autoModel = false;
                    break;
                case 3:
                    if (!autoModel) {
                        ToastUtils.showToast(context.getResources().getString(R.string.device_pin_failed));
                    }
                    autoModel = false;
                    break;
            }
        }
    };

    public void addListener() {
        DeviceEventDispatcher.getInstance().addHandler(mOnUiCallback);
    }

    public void removeListener() {
        DeviceEventDispatcher.getInstance().deleteHandler(mOnUiCallback);
    }

    /**
     * True from the moment the loop claims an attempt until a state callback, a failed PIN parse,
     * an early loop exit or setIsConnectView clears it; while true the loop skips, and toasts for
     * failures are suppressed.
     */
    private volatile boolean autoModel = false;

    public void stop() {

    }


    /**
     * Call addListener before this: without the state handler nothing clears autoModel after a
     * successful connect call, so the loop would stop after its first attempt.
     */
    public void checkBlueDeviceSearch() {
        Log.w("AutoConnectBlueDevicePresenter", "checkBlueDeviceSearch");
        BluetoothUtils.getInstance().initBluetooth(context.getApplicationContext());
        // Replaces any earlier listener with a no-op; the loop reads BluetoothUtils.getDeviceBeans
        // directly instead of collecting scan results here.
        BluetoothUtils.getInstance().setBluetoothListener(new BluetoothUtils.BluetoothInterface() {
            @Override
            public void getBluetoothList(ScanResultAdapter.DeviceWrap deviceWrap) {

            }
        });

        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = new ScheduledThreadPoolExecutor(6);
            mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The isDiscovering check avoids restarting a scan that is still running, and
                    // discovery also waits for GPS to be on.
                    if (BaseApplication.isBlueEnable() && BaseApplication.gpsIsOpen(context) &&
                            BluetoothUtils.getInstance().isEnabled() &&
                            !BluetoothUtils.getInstance().isDiscovering()) {
                        BluetoothUtils.getInstance().startDiscovery();
                    }
                }
            }, 0, 5, TimeUnit.SECONDS);
        }
        // getMyDevice is asynchronous, so the loop's first pass at delay 0 may read the database
        // before the server refresh has replaced it.
        getMyDevice();
        tryConnect();
    }

    private void tryConnect() {
        if (mScheduledExecutorService2 == null) {
            mScheduledExecutorService2 = new ScheduledThreadPoolExecutor(6);
            mScheduledExecutorService2.scheduleAtFixedRate(runnable, 0, 3, TimeUnit.SECONDS);
        }
    }


    /**
     * Checks run cheapest first and each early return leaves autoModel false, so a later pass can
     * try again; fixed-rate scheduling never overlaps runs of this task, so the flag guards the
     * asynchronous connect, not concurrent passes.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isConnectView) {
                return;
            }
            Log.w("AutoConnectBlueDevicePresenter", "===========================================");

            if (!BaseApplication.isBlueEnable()) {
                Log.w("AutoConnectBlueDevicePresenter", "蓝牙不可用");
                return;
            }
            if (DeviceUtils.getConnectDevice() != null) {
                Log.w("AutoConnectBlueDevicePresenter", "设备已连接:");
                Log.w("AutoConnectBlueDevicePresenter", "当前连接设备:" + DeviceUtils.getConnectDevice());
                return;
            }
            if (autoModel) {
                Log.w("AutoConnectBlueDevicePresenter", "当前正在执行自动连接");
                return;
            }
            // Claimed before the database read so a state callback arriving during the attempt is
            // treated as automatic.
            autoModel = true;
            DBDao<MyDeviceBean> deviceBeanDBDao = new DBDao<>(context, MyDeviceBean.class);
            // The numeric user id is turned into a string to match the stored userId column.
            List<MyDeviceBean> beanList = deviceBeanDBDao.getDataByPrams("userId", RequestManager.getInstance(context).getUserInfo().id + "");
            if (beanList.size() == 0) {
                Log.w("AutoConnectBlueDevicePresenter", "没有我的设备");
                autoModel = false;
                return;
            }
            if (BluetoothUtils.getInstance().getDeviceBeans().size() == 0) {
                Log.w("AutoConnectBlueDevicePresenter", "没有扫描到任何设备");
                autoModel = false;
                return;
            }

            List<MyDeviceBean> deviceBeans = new ArrayList<>();

            // Compares every saved device with every scan entry; with 2 saved and 5 scanned
            // devices that is 10 comparisons, and a MAC seen in two scan entries is added twice,
            // which only matters for order.
            for (MyDeviceBean myDevice : beanList) {
                for (ScanResultAdapter.DeviceWrap deviceWrap : BluetoothUtils.getInstance().getDeviceBeans()) {
                    if (myDevice.getDeviceMac().equals(deviceWrap.getMac())
                            && isDissByUser(myDevice)) {
                        deviceBeans.add(myDevice);
                    }
                }
            }

            if (deviceBeans.size() == 0) {
                Log.w("AutoConnectBlueDevicePresenter", "当前附近没有扫描到我的设备");
                autoModel = false;
                return;
            }
            index = 0;
            Log.w("AutoConnectBlueDevicePresenter", "开始自动连接");
            doConnectByIndex(deviceBeans.get(index));
        }
    };

    /**
     * The isError argument does not change the outcome: the toast depends on autoModel alone, and
     * clearing autoModel lets the next loop pass reconnect.
     */
    private void receiverDissConnect(boolean isError) {
        if (!autoModel) {
            ToastUtils.showToast(context.getResources().getString(R.string.device_tips_dissconnected));
        }
        autoModel = false;
        BaseApplication.isHasData = false;
        if (isTimeOut) {
            isTimeOut = false;
        }
    }

    /**
     * Both branches pass the stored MAC through BaseApplication.reverseMac; after a call that does
     * not throw, autoModel stays true until a state callback clears it.
     */
    private void doConnectByIndex(MyDeviceBean myDeviceBean) {
        Log.w("AutoConnectBlueDevicePresenter", "尝试第" + (index + 1) + "自动连接");
        // Devices whose name contains "SmartPen" connect without a PIN. Others switch PIN mode
        // off, store the PIN and pass it as an int. A non-numeric PIN skips the attempt and
        // reopens the loop.
        if (myDeviceBean.getDeviceName().contains("SmartPen")) {
            UGEEFactory.getInstance().connectBle(BaseApplication.reverseMac(myDeviceBean.getDeviceMac()),
                    myDeviceBean.getDeviceName());
        } else {
            Log.w("AutoConnectBlueDevicePresenter", "mac:" + BaseApplication.reverseMac(myDeviceBean.getDeviceMac()));
            DeviceUtils.setPinModel(context, false);
            DeviceUtils.setPin(context, myDeviceBean.getDevicePin());
            try {
                UGEEFactory.getInstance().connectBlePin(BaseApplication.reverseMac(myDeviceBean.getDeviceMac()),
                        myDeviceBean.getDeviceName(),
                        Integer.valueOf(myDeviceBean.getDevicePin()));
            } catch (NumberFormatException e) {
                Log.w("AutoConnectBlueDevicePresenter", "pin invalid");
                autoModel = false;
            }
        }

    }


    /**
     * Returns true when the MAC is absent from the hand-disconnected list, so true means the
     * device may be auto-connected; a MAC equal to any entry returns false and is skipped.
     */
    private boolean isDissByUser(MyDeviceBean myDeviceBean) {
        boolean isFind = true;
        synchronized (userdissConnectList) {
            for (ScanResultAdapter.DeviceWrap deviceWrap : userdissConnectList) {
                if (myDeviceBean.getDeviceMac().equals(deviceWrap.getMac())) {
                    isFind = false;
                    break;
                }
            }
        }
        if (!isFind) {
            Log.w("AutoConnectBlueDevicePresenter", "当前用户主动断开设备下一个:");
        }
        return isFind;
    }


    /**
     * On success the user's rows are deleted before the parsed list is inserted, so the table
     * mirrors the server; an empty list leaves no rows and the loop then stops at its saved-device
     * check. GetMyDeviceEvent is posted in both cases.
     */
    private void getMyDevice() {
        DBDao<MyDeviceBean> deviceBeanDBDao = new DBDao<>(context, MyDeviceBean.class);
        RxCallback rxCallback = new RxCallback(iBaseDisplay) {
            @Override
            public void onApiSuccess(ResultBean result) {
                super.onApiSuccess(result);
                deviceBeanDBDao.delDatas(deviceBeanDBDao.getDataByPrams("userId",
                        RequestManager.getInstance(context).getUserInfo().id + ""));
                Type collectionType = new TypeToken<List<MyDeviceBean>>() {
                }.getType();
                List<MyDeviceBean> myDeviceBeans = (List<MyDeviceBean>) SimpleJsonParser.parseJson(result.getData(), collectionType);
                Log.w("AutoConnectBlueDevicePresenter", "我得本地设备:" + myDeviceBeans.size());
                Log.w("AutoConnectBlueDevicePresenter", "扫描设备:" + BluetoothUtils.getInstance().getDeviceBeans().size());

                if (myDeviceBeans.size() > 0) {
                    deviceBeanDBDao.addDatas(myDeviceBeans);
                }

                EventBus.getDefault().post(new GetMyDeviceEvent());
            }

            @Override
            public void onApiException(ApiException exception) {
                // Only the base handling runs on failure; the database keeps its previous rows.
                super.onApiException(exception);

            }
        };
        RequestManager.getInstance(context).getUserDevice(rxCallback, iBaseDisplay);
    }

    /**
     * A null wrap is ignored, and a MAC already in the list is not added again.
     */
    public void addUserDisscon(AutoBlueAddDissCon autoBlueAddDissCon) {
        if (autoBlueAddDissCon.getDeviceWrap() != null) {
            Log.w("AutoConnectBlueDevicePresenter", "手动断开得设备:" + autoBlueAddDissCon.getDeviceWrap().getName());
            Log.w("AutoConnectBlueDevicePresenter", "手动断开得MAC:" + autoBlueAddDissCon.getDeviceWrap().getMac());
            boolean isAdd = true;
            synchronized (userdissConnectList) {
                for (ScanResultAdapter.DeviceWrap deviceWrap : userdissConnectList) {
                    if (deviceWrap.getMac().equals(autoBlueAddDissCon.getDeviceWrap().getMac())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    userdissConnectList.add(autoBlueAddDissCon.getDeviceWrap());
                }
            }
        }

    }

    public void updateMyDevice() {
        Log.w("AutoConnectBlueDevicePresenter", "后台刷新我的设备:");
        getMyDevice();
    }

    /**
     * Clearing autoModel here lets the loop start a fresh attempt once the view flag turns false,
     * even if an earlier attempt never reported back.
     */
    public void setIsConnectView(boolean isConnectView) {
        Log.w("AutoConnectBlueDevicePresenter", "当前是否是设备连接View:" + isConnectView);
        this.isConnectView = isConnectView;
        autoModel = false;
    }
}
