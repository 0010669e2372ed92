/*
 * Shows a Bluetooth device screen with two lists: devices found by the current scan, and the
 * user's saved devices read from the local database. The user picks an entry, then connects,
 * disconnects, or binds it through a server call. A tap in either list sets deviceWrap and
 * connectType. The connect button uses them to choose a direct connection, a server bind or a PIN
 * lookup, and every path ends in doconnect. Connection states arrive through deviceStatusCallBack,
 * which is registered with DeviceEventDispatcher. EventBus subscriber methods rebuild the lists on
 * scan, search-complete, Bluetooth and refresh events, while a location broadcast receiver and
 * initBlueStatus choose between the lists and a hint view.
 */
package cn.selnolin.cloud.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseOfflineActivity;
import cn.selnolin.cloud.databinding.DeviceManageActivityLayoutBinding;
import cn.selnolin.cloud.device.bean.BindBean;
import cn.selnolin.cloud.device.bean.BlueDeviceUIEvent;
import cn.selnolin.cloud.device.bean.BlueOpenEvent;
import cn.selnolin.cloud.device.bean.PinBean;
import cn.selnolin.cloud.device.bean.RefreshLocalDataEvent;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.service.presenter.bean.AutoBlueAddDissCon;
import cn.selnolin.cloud.service.presenter.bean.AutoBlueUpdateMyDevice;
import cn.selnolin.cloud.service.presenter.bean.BlueDeviceRecEvent;
import cn.selnolin.cloud.service.presenter.bean.BlueDeviceSearchComplieEvent;
import cn.selnolin.cloud.service.presenter.bean.BlueDeviceSearchReset;
import cn.selnolin.cloud.service.presenter.bean.GetMyDeviceEvent;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.MyDeviceBean;
import cn.selnolin.cloud.sql.table.NotePageInfoOffline;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.support.base.UGEEFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.SimpleJsonParser;

/**
 * Keeps the screen on while visible: the flag is added in onCreate and onResume and cleared in
 * onPause.
 */
public class DeviceManageActivity2 extends BaseOfflineActivity {

    private DeviceManageActivityLayoutBinding binding;

    private ScanResultAdapter scanResultAdapter;
    private ScanResultAdapter myResultAdapter;
    /**
     * Entry last tapped in either list; null until the first tap. doconnect, getPinCode, both bind
     * calls and onActivityResult all read it, so they rely on a selection having been made.
     */
    private ScanResultAdapter.DeviceWrap deviceWrap;
    /**
     * Set by the two list click listeners. The connect button reads it to apply the history rules:
     * connect directly and turn PIN mode off for DW names.
     */
    private int connectType = 0;    //0为扫描列表的连接，1为历史列表的连接。
    private Receiver receiver;
    /**
     * Location provider change broadcast; registered in observeWifiSwitch and checked again in
     * Receiver.onReceive.
     */
    private final String GPS_ACTION = "android.location.PROVIDERS_CHANGED";

    /**
     * Advances through the base class and closes this page only while a device is connected;
     * otherwise the call does nothing.
     */
    @Override
    protected void next() {
        Log.w("DeviceManageActivity2", "新建一页");
        if (DeviceUtils.getConnectDevice() != null) {
            super.next();
            finish();
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DeviceManageActivity2.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeviceManageActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initViews must run before initBlueStatus, because initBlueStatus fills the adapters that
        // initViews creates and touches views through binding.
        initViews();
        observeWifiSwitch();
        // The same event instance is posted again with false in onDestroy, so subscribers see a
        // matching show/hide pair.
        blueDeviceUIEvent.setShow(true);
        EventBus.getDefault().post(blueDeviceUIEvent);
        DeviceEventDispatcher.getInstance().addHandler(deviceStatusCallBack);
        initBlueStatus();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initViews() {

        LinearLayoutManager scanlLayoutManager = new LinearLayoutManager(DeviceManageActivity2.this,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁止那个scrollview嵌套滑动
            }
        };

        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(DeviceManageActivity2.this,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁止那个scrollview嵌套滑动
            }
        };

        binding.historyRlv.setLayoutManager(historyLayoutManager);
        binding.rlv.setLayoutManager(scanlLayoutManager);

        // Each row view carries its DeviceWrap as the view tag, which the listener reads instead
        // of indexing by position.
        scanResultAdapter = new ScanResultAdapter(DeviceManageActivity2.this, new ScanResultAdapter.MyClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                connectType = 0;
                deviceWrap = (ScanResultAdapter.DeviceWrap) view.getTag();
                updateSelect();
            }
        });
        binding.ivDivide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is active only when selected, and showLocalData selects it only when
                // offline data exists.
                if (!binding.ivDivide.isSelected()) return;

                // With a device connected, it sets the inherited isCheckLocal flag and asks the
                // device for its memory size; with no device, it uploads the stored data straight
                // away.
                if (DeviceUtils.getConnectDevice() != null) {
                    isCheckLocal = true;
                    UGEEFactory.getInstance().getMemorySize();
                } else {
                    uploadLocalData();
                }
            }
        });
        //历史设备列表
        myResultAdapter = new ScanResultAdapter(DeviceManageActivity2.this, new ScanResultAdapter.MyClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                connectType = 1;
                deviceWrap = (ScanResultAdapter.DeviceWrap) view.getTag();
                updateSelect();
            }
        });

        binding.rlv.setAdapter(scanResultAdapter);
        binding.historyRlv.setAdapter(myResultAdapter);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        // Only the scan list is put in scan mode; the history adapter keeps its default.
        scanResultAdapter.setScanModel(true);
        binding.hidePin.setSelected(false);
        binding.hidePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state and the history adapter's hide-PIN flag are toggled
                // together so they stay in step.
                if (binding.hidePin.isSelected()) {
                    binding.hidePin.setSelected(false);
                    myResultAdapter.setHidPinAble(false);
                } else {
                    binding.hidePin.setSelected(true);
                    myResultAdapter.setHidPinAble(true);
                }
            }
        });
        binding.tvGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开系统设置GPS开关
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        binding.tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Bluetooth settings only while Bluetooth is off; a tap with
                // Bluetooth on does nothing.
                if (!BaseApplication.isBlueEnable()) {
                    //打开系统设置系统设备列表
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }

            }
        });
        binding.tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceWrap == null) {
                    ToastUtils.showToast("未选中需要连接的设备");
                    return;
                }
                // The name must contain one of four substrings; any other name gets the same toast
                // as no selection. Example: "SmartPen-01" passes, "Headset" is rejected.
                if (!deviceWrap.getName().contains("BKGA") && !deviceWrap.getName().contains("SmartPen") && !deviceWrap.getName().contains("DW") && !deviceWrap.getName().contains("EWR")) {
                    ToastUtils.showToast("未选中需要连接的设备");
                    return;
                }
                if (DeviceUtils.getConnectDevice() == null) {
                    // Resets state from a previous server PIN lookup, so that a later state 4 does
                    // not call bind521Device for this device.
                    isFirstBind = false;
                    pinBean = null;
                    // Routing: history entries and BKGA names connect directly. A SmartPen scan
                    // entry is bound on the server first. Any other scan entry (DW or EWR) asks
                    // the server for its PIN. Example: a scanned "DW88" goes to getPinCode, while
                    // the same device taken from history calls doconnect with PIN mode off.
                    if (connectType == 1 || deviceWrap.getName().contains("BKGA")) {
                        if (connectType == 1) {
                            if (deviceWrap.getName().contains("DW")) {
                                //历史设备连接时不使用pin码模式
                                deviceWrap.setPinAble(false);
                            }
                        }
                        doconnect();
                    } else {
                        if (deviceWrap.getName().contains("SmartPen")) {
                            //添加设备
                            bindSmartDevice();
                        } else {
                            getPinCode();
                        }
                    }
                } else {
                    // While connected, the button acts as disconnect. It posts the connected
                    // device, converted to a DeviceWrap, and then drops the link. The screen is
                    // reset once the dispatcher reports a disconnect state.
                    AutoBlueAddDissCon autoBlueAddDissCon = new AutoBlueAddDissCon();
                    autoBlueAddDissCon.setDeviceWrap(DeviceUtils.setUgeeToApp(DeviceUtils.getConnectDevice()));
                    EventBus.getDefault().post(autoBlueAddDissCon);
                    UGEEFactory.getInstance().disConnectBle();
                }
            }
        });

    }

    /**
     * Both the back arrow and the back key come here, so the caller always gets RESBLUECONNECT as
     * the result code.
     */
    private void finishPage() {
        setResult(BaseApplication.RESBLUECONNECT);
        finish();
    }

    /**
     * Shows the connect button for the new selection and clears the click flags of the other list,
     * so only one list shows a highlighted row.
     */
    private void updateSelect() {
        binding.tvConnect.setVisibility(View.VISIBLE);
        binding.tvConnect.setText(getResources().getString(R.string.device_connect));
        // A wrap's MAC and a device address are in opposite forms linked by reverseMac, so the
        // address is reversed before comparing. doconnect reverses the wrap MAC back before
        // connecting.
        if (DeviceUtils.getConnectDevice() != null && BaseApplication.reverseMac(DeviceUtils.getConnectDevice().getAddress()).equals(deviceWrap.getMac())) {
            binding.tvConnect.setText(getResources().getString(R.string.device_un_connect));
        }
        // A fresh selection starts without PIN mode; getPinCode and onActivityResult set it again
        // when a PIN applies.
        deviceWrap.setPinAble(false);
        if (connectType == 0) {
            for (int i = 0; i < myResultAdapter.getData().size(); i++) {
                myResultAdapter.getData().get(i).setClick(false);
            }
            myResultAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < scanResultAdapter.getData().size(); i++) {
                scanResultAdapter.getData().get(i).setClick(false);
            }
            scanResultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The loading dialog stays up until deviceStatusCallBack reports any state, and every state
     * dismisses it.
     */
    private void doconnect() {
        showLoading(getResources().getString(R.string.device_tips_connecting) + "...");
        // For DW names, an empty pin gives pin 0 with PIN mode off; otherwise the pin string is
        // parsed and the mode comes from pinAble. Both are saved through DeviceUtils before the
        // PIN connect. Example: pin "1234" with pinAble true saves "1234" and true, then connects
        // with 1234.
        if (deviceWrap.getName().contains("DW")) {
            int pin = 0;
            boolean isUsePimCode = false;
            if (!deviceWrap.pin.isEmpty()) {
                pin = Integer.valueOf(deviceWrap.getPin());
                isUsePimCode = deviceWrap.isPinAble();
            }
            DeviceUtils.setPinModel(getContext(), isUsePimCode);
            DeviceUtils.setPin(getContext(), String.valueOf(pin));
            UGEEFactory.getInstance().connectBlePin(BaseApplication.reverseMac(deviceWrap.getMac()), deviceWrap.getName(), pin);
        } else {
            // Names other than DW connect without a PIN.
            UGEEFactory.getInstance().connectBle(BaseApplication.reverseMac(deviceWrap.getMac()), deviceWrap.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Lists are shown only when Bluetooth and location are both on. All sections are hidden first,
     * and openBlueDev then reveals the ones it fills. Called from onCreate, on GetMyDeviceEvent,
     * and from Receiver when location changes.
     */
    private void initBlueStatus() {
        if (BaseApplication.isBlueEnable() && BaseApplication.gpsIsOpen(DeviceManageActivity2.this)) {
            Log.w("DeviceManageActivity2", "打开蓝牙列表界面");
            binding.llBle.setVisibility(View.GONE);
            binding.llSearch.setVisibility(View.GONE);
            binding.historyView.setVisibility(View.GONE);
            binding.scanlView.setVisibility(View.GONE);
            binding.tvNoData.setVisibility(View.VISIBLE);
            binding.llDevice.setVisibility(View.VISIBLE);
            binding.noDeviceLl.setVisibility(View.GONE);
            openBlueDev();
        } else {
            Log.w("DeviceManageActivity2", "关闭蓝牙列表界面");
            closedBlueDev();
        }

    }

    /**
     * One reused instance, posted with show true in onCreate and with show false in onDestroy.
     */
    private BlueDeviceUIEvent blueDeviceUIEvent = new BlueDeviceUIEvent();
    /**
     * Filled only when the server returns a PIN in getPinCode.
     */
    private PinBean pinBean = null;
    /**
     * True only after getPinCode got a server PIN. State 4 checks it to call bind521Device.
     */
    private boolean isFirstBind = false;

    /**
     * Turns each saved row into a list entry. It copies id, version and size only when the row has
     * a device type, and marks the entry that matches the connected device as paired.
     */
    private void changeMyDeviceToDeviceWrap(List<MyDeviceBean> myDeviceBeans) {
        List<ScanResultAdapter.DeviceWrap> deviceWraps = new ArrayList<>();
        myResultAdapter.clearData();
        for (int i = 0; i < myDeviceBeans.size(); i++) {
            MyDeviceBean mb = myDeviceBeans.get(i);
            ScanResultAdapter.DeviceWrap deviceWrap = new ScanResultAdapter.DeviceWrap();
            deviceWrap.setName(mb.getDeviceName());
            deviceWrap.setMac(mb.getDeviceMac());
            deviceWrap.setDeviceStyle(mb.getDeviceStyle());
            deviceWrap.setClick(false);
            deviceWrap.setParid(false);
            deviceWrap.setPin(mb.getDevicePin());
            if (mb.getDeviceType() != null) {
                deviceWrap.setDeviceId(mb.getDeviceType().getDeviceId());
                deviceWrap.setDeviceVersion(mb.getDeviceType().getDeviceVersion());
                deviceWrap.setMaxX(mb.getDeviceType().getMaxX());
                deviceWrap.setMaxY(mb.getDeviceType().getMaxY());
            }


            if (DeviceUtils.getConnectDevice() != null) {
                if (deviceWrap.getMac().equals(BaseApplication.reverseMac(DeviceUtils.getConnectDevice().getAddress()))) {
                    Log.w("TGG", "当前连接设备：" + DeviceUtils.getConnectDevice().getName() + "  " + DeviceUtils.getConnectDevice().getAddress());
                    Log.w("TGG", "索引设备：" + deviceWrap.getName() + "  " + deviceWrap.getMac());
                    deviceWrap.setParid(true);
                }
            }
            myResultAdapter.addDataToGroup(deviceWrap, true);
        }
        // The history section is hidden when the list ends up empty.
        if (myResultAdapter.getData().size() == 0) {
            binding.historyView.setVisibility(View.GONE);
        } else {
            binding.historyView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The status icon shows connected first; with nothing connected it shows scanning or idle,
     * depending on whether discovery is running.
     */
    private void openBlueDev() {

        if (DeviceUtils.getConnectDevice() != null) {
            binding.connectStatu.setImageDrawable(getResources().getDrawable(R.mipmap.blue_connect));
        } else {
            if (BluetoothUtils.getInstance().isDiscovering()) {
                binding.connectStatu.setImageDrawable(getResources().getDrawable(R.mipmap.blue_scan));
            } else {
                binding.connectStatu.setImageDrawable(getResources().getDrawable(R.mipmap.blue_un_connect));
            }
        }
        // Saved devices are read by the logged-in user's id, so each account sees only its own
        // history.
        List<MyDeviceBean> myDeviceBeans = new DBDao<MyDeviceBean>(getContext(), MyDeviceBean.class)
                .getDataByPrams("userId", RequestManager.getInstance(getContext()).getUserInfo().id + "");
        Log.w("DeviceManageActivity2", "我的设备数量：" + myDeviceBeans.size());
        myResultAdapter.clearData();
        if (myDeviceBeans.size() > 0) {
            changeMyDeviceToDeviceWrap(myDeviceBeans);
        }
        // History must be loaded before initScanView, because enableAdd leaves out scan results
        // whose MAC is already in history.
        scanResultAdapter.clearData();
        initScanView();
        showLocalData();

    }

    @Subscribe
    public void refreshLocalData(RefreshLocalDataEvent refreshLocalDataEvent) {
        showLocalData();
    }

    /**
     * Re-selects the upload button whenever there is data to send: either the global flag is set
     * or this user has offline pages stored.
     */
    private void showLocalData() {
        Log.w("DeviceManageActivity2", "开始发送本地数据:");
        List<NotePageInfoOffline> list = new DBDao<NotePageInfoOffline>(getContext(), NotePageInfoOffline.class)
                .getDataByPrams("userId", RequestManager.getInstance(getContext()).getUserInfo().id + "");
        // The view change is posted to the UI thread because an EventBus subscriber such as
        // refreshLocalData runs on the thread that posted the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.w("DeviceManageActivity2", "isHasData:" + BaseApplication.isHasData);
                Log.w("DeviceManageActivity2", "list.size():" + list.size());
                binding.ivDivide.setSelected(BaseApplication.isHasData || list.size() > 0);
            }
        });
    }

    /**
     * True only when a connected device with a non-null name is in PIN mode, either because the
     * stored PIN model flag is on or because the name contains BKGA.
     */
    private boolean getPinModelMac() {
        //是否pin码连接模式
        if (DeviceUtils.getConnectDevice() != null && DeviceUtils.getConnectDevice().getName() != null) {
            if (DeviceUtils.getPinModel(getContext()) || DeviceUtils.getConnectDevice().getName().contains("BKGA")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the scan list. It first adds the connected PIN-mode device as a paired entry with
     * rssi 0. It then adds each cached scan result whose MAC is not already in history. Each step
     * is appended to a log file under basePath.
     */
    private void initScanView() {
        //添加已配对设备  pin码链接模式
        SaveDeviceMessageInfo.writeTxtToFile("++++++++++++++++++++", BaseApplication.basePath, "扫描页连接表示不刷新日志.txt");
        if (getPinModelMac()) {
            SaveDeviceMessageInfo.writeTxtToFile("当前pin码模式 ,mac地址:" + BaseApplication.reverseMac(DeviceUtils.getConnectDevice().getAddress()), BaseApplication.basePath, "扫描页连接表示不刷新日志.txt");
            ScanResultAdapter.DeviceWrap deviceWrap = new ScanResultAdapter.DeviceWrap();
            deviceWrap.setRssi(0);
            deviceWrap.setMac(BaseApplication.reverseMac(DeviceUtils.getConnectDevice().getAddress()));
            deviceWrap.setName(DeviceUtils.getConnectDevice().getName());
            deviceWrap.setDeviceStyle("0");
            deviceWrap.setScanAble(true);
            deviceWrap.setClick(false);
            deviceWrap.setParid(true);
            scanResultAdapter.addDataToGroup(deviceWrap, true);
        }
        List<ScanResultAdapter.DeviceWrap> deviceWraps = BluetoothUtils.getInstance().getDeviceBeans();
        // Entries come from the cache kept by BluetoothUtils, so the whole list can be rebuilt at
        // any time without a new scan.
        for (ScanResultAdapter.DeviceWrap wp : deviceWraps) {
            SaveDeviceMessageInfo.writeTxtToFile("wp：" + new Gson().toJson(wp), BaseApplication.basePath, "扫描页连接表示不刷新日志.txt");
            if (enableAdd(wp.getMac())) {
                SaveDeviceMessageInfo.writeTxtToFile("允许添加到扫描列表", BaseApplication.basePath, "扫描页连接表示不刷新日志.txt");
                wp.setClick(false);
                wp.setParid(false);
                scanResultAdapter.addDataToGroup(wp, true);
            }

        }

        // The scan section is shown even when no entry was added.
        binding.llBle.setVisibility(View.VISIBLE);
        binding.tvNoData.setVisibility(View.GONE);
        binding.scanlView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every list section, then picks a hint. Bluetooth off shows tvNoData. Bluetooth on with
     * location off shows llSearch. Both on also shows tvNoData.
     */
    private void closedBlueDev() {
        binding.llBle.setVisibility(View.GONE);
        binding.llSearch.setVisibility(View.GONE);
        binding.historyView.setVisibility(View.GONE);
        binding.scanlView.setVisibility(View.GONE);
        if (!BaseApplication.isBlueEnable()) {
            //蓝牙不可用
            binding.tvNoData.setVisibility(View.VISIBLE);
            binding.llSearch.setVisibility(View.GONE);
        } else {
            if (!BaseApplication.gpsIsOpen(getContext())) {
                binding.tvNoData.setVisibility(View.GONE);
                binding.llSearch.setVisibility(View.VISIBLE);
            } else {
                binding.tvNoData.setVisibility(View.VISIBLE);
                binding.llSearch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        blueDeviceUIEvent.setShow(false);
        // Posts show false and removes the receiver and the handler, so later broadcasts and state
        // callbacks no longer reach this screen's views.
        EventBus.getDefault().post(blueDeviceUIEvent);
        if (receiver != null) unregisterReceiver(receiver);
        DeviceEventDispatcher.getInstance().deleteHandler(deviceStatusCallBack);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first back press is acted on; repeated events from a held key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            finishPage();
        }
        return false;
    }

    /**
     * The scanning icon replaces the idle one only while nothing is connected. The list is cleared
     * so it can be refilled from the new scan.
     */
    @Subscribe
    public void getScanDevice(BlueDeviceSearchReset blueDeviceSearchReset) {
        if (DeviceUtils.getConnectDevice() == null) {
            binding.connectStatu.setImageDrawable(getResources().getDrawable(R.mipmap.blue_scan));
        }
        scanResultAdapter.clearData();
    }

    @Subscribe
    public void getScanDevice(BlueDeviceRecEvent blueDeviceRecEvent) {
        // The first result found swaps the no-device layout back to the device layout.
        if (binding.noDeviceLl.getVisibility() == View.VISIBLE) {
            binding.llDevice.setVisibility(View.VISIBLE);
            binding.noDeviceLl.setVisibility(View.GONE);
        }
        Log.w("DeviceManageActivity2", "接收到扫描设备:" + blueDeviceRecEvent.getBluetoothDevice().getName());
        // The whole list is rebuilt from the cache instead of appending the single device, so a
        // device reported twice still appears once.
        scanResultAdapter.clearData();
        initScanView();
    }

    /**
     * Keeps scan results whose MAC is not in history. Example: with history holding MAC A, a scan
     * of A returns false, and any MAC with an empty history returns true.
     */
    private boolean enableAdd(String mac) {
        if (myResultAdapter.getData().size() == 0) {
            return true;
        }
        for (int i = 0; i < myResultAdapter.getData().size(); i++) {
            if (myResultAdapter.getData().get(i).getMac().equals(mac)) {
                return false;
            }
        }
        return true;
    }

    private void getPinCode() {
        showLoading("正在获取设备绑定信息...");
        RxCallback rxCallback = new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean result) {
                super.onApiSuccess(result);
                DeviceManageActivity2.this.dismissLoading();
                // With no PIN stored on the server, the user enters one in InputPINActivity. The
                // result comes back through onActivityResult with REQPIN.
                if (result.getData() == null) {
                    isFirstBind = false;
                    Intent intent = new Intent(DeviceManageActivity2.this, InputPINActivity.class);
                    startActivityForResult(intent, BaseApplication.REQPIN);
                } else {
                    Log.w("DeviceManageActivity2", "获取pin信息:" + result.getData());
                    Type type = new TypeToken<PinBean>() {
                    }.getType();
                    pinBean = (PinBean) SimpleJsonParser.parseJson(result.getData(), type);
                    // The server PIN is used with pinAble false, so doconnect passes it but saves
                    // PIN mode off. Example: "5678" connects with 5678 and stores mode false.
                    isFirstBind = true;
                    deviceWrap.setPinAble(false);
                    deviceWrap.setPin(pinBean.getDevicePin());
                    doconnect();
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                DeviceManageActivity2.this.dismissLoading();
                ToastUtils.showToast(e.getMessage());
            }
        };
        RequestManager.getInstance(getContext()).getPinInfo(deviceWrap.getMac(), rxCallback, this);
    }

    /**
     * Called on state 4 after a first bind that used a server PIN. It registers the device with
     * the server using the selected MAC, name and pin.
     */
    private void bind521Device() {
        RxCallback rxCallback = new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean result) {
                super.onApiSuccess(result);
                Log.w("DeviceManageActivity2", "绑定回调:" + result.getData());
                if (result.getCode() == 200) {
                    ToastUtils.showToast(result.getMessage());
                    // The history refresh is posted only when the server returns data with code
                    // 200.
                    if (result.getData() != null) {

                        EventBus.getDefault().post(new AutoBlueUpdateMyDevice());

                    }
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                // A failed bind clears the PIN password held by the device factory singleton.
                UGEEFactory.getInstance().cleanPINPassword();
                ToastUtils.showToast(e.getMessage());
            }
        };
        RequestManager.getInstance(getContext()).bind521Device(deviceWrap.getMac(), "521", deviceWrap.getName(), deviceWrap.getPin(), rxCallback, this);
    }

    /**
     * Adds the selected device to the user's account and connects only after the server answers.
     */
    private void bindSmartDevice() {
        RxCallback rxCallback = new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean result) {
                super.onApiSuccess(result);
                Log.w("DeviceManageActivity2", "绑定回调:" + result.getData());
                if (result.getCode() == 200) {
                    // Null data shows the server message and does not connect. A code other than
                    // 200 does nothing.
                    if (result.getData() == null) {
                        ToastUtils.showToast(result.getMessage());
                    } else {
                        Type type = new TypeToken<BindBean>() {
                        }.getType();
                        BindBean bind = (BindBean) SimpleJsonParser.parseJson(result.getData(), type);
                        // Only DW-named bind results carry a PIN into the selection for doconnect.
                        if (bind.getDeviceName().contains("DW")) {
                            deviceWrap.setPin(bind.getDevicePin());
                        }
                        EventBus.getDefault().post(new AutoBlueUpdateMyDevice());
                        doconnect();
                    }
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        };
        RequestManager.getInstance(getContext()).addUserDevice(deviceWrap.getMac(), "tql", deviceWrap.getName(), rxCallback, this);
    }

    @Subscribe
    public void setBlueStatus(BlueOpenEvent blueOpenEvent) {
        // Like initBlueStatus, but takes Bluetooth state from the event and shows the scan section
        // at once.
        if (blueOpenEvent.isOpen() && BaseApplication.gpsIsOpen(this)) {
            Log.w("DeviceManageActivity2", "蓝牙开");
            binding.llBle.setVisibility(View.GONE);
            binding.llSearch.setVisibility(View.GONE);
            binding.historyView.setVisibility(View.GONE);
            binding.scanlView.setVisibility(View.VISIBLE);
            binding.tvNoData.setVisibility(View.VISIBLE);
            binding.llDevice.setVisibility(View.VISIBLE);
            binding.noDeviceLl.setVisibility(View.GONE);
            openBlueDev();
        } else {
            Log.w("DeviceManageActivity2", "蓝牙关");
            closedBlueDev();
        }
    }

    @Subscribe
    public void updateMydeviceView(GetMyDeviceEvent getMyDeviceEvent) {
        Log.w("DeviceManageActivity2", "刷新我的列表界面");
        // Re-running the full status check reloads both lists from the database.
        initBlueStatus();
    }

    @Subscribe
    public void setSearchComple(BlueDeviceSearchComplieEvent blueDeviceSearchComplieEvent) {
        if (DeviceUtils.getConnectDevice() == null) {
            binding.connectStatu.setImageDrawable(getResources().getDrawable(R.mipmap.blue_un_connect));
        }
        List<MyDeviceBean> myDeviceBeans = new DBDao<MyDeviceBean>(getContext(), MyDeviceBean.class)
                .getDataByPrams("userId", RequestManager.getInstance(getContext()).getUserInfo().id + "");
        // The empty layout is chosen only when there is no saved device and no cached scan result.
        if (myDeviceBeans.size() == 0 && BluetoothUtils.getInstance().getDeviceBeans().size() == 0) {
            scanResultAdapter.clearData();
            // A connected PIN-mode device still gets its paired entry. The method returns early so
            // the device layout stays visible.
            if (getPinModelMac()) {
                Log.w("DeviceManageActivity2", "pin码连接模式");
                ScanResultAdapter.DeviceWrap deviceWrap = new ScanResultAdapter.DeviceWrap();
                deviceWrap.setRssi(0);
                deviceWrap.setMac(BaseApplication.reverseMac(DeviceUtils.getConnectDevice().getAddress()));
                deviceWrap.setName(DeviceUtils.getConnectDevice().getName());
                deviceWrap.setDeviceStyle("0");
                deviceWrap.setScanAble(true);
                deviceWrap.setClick(false);
                deviceWrap.setParid(true);
                scanResultAdapter.addDataToGroup(deviceWrap, true);
                return;
            }
            binding.llDevice.setVisibility(View.GONE);
            binding.noDeviceLl.setVisibility(View.VISIBLE);
        } else {
            binding.llDevice.setVisibility(View.VISIBLE);
            binding.noDeviceLl.setVisibility(View.GONE);
        }

    }

    /**
     * Despite the name, it registers only the location provider change action. onDestroy
     * unregisters the receiver.
     */
    private void observeWifiSwitch() {
        IntentFilter filter = new IntentFilter();
        //监听GPS开关状态
        filter.addAction(GPS_ACTION);
        receiver = new Receiver();
        registerReceiver(receiver, filter);
    }


    /**
     * Runs for every state reported by DeviceEventDispatcher. Each state first dismisses the
     * loading dialog started by doconnect or getPinCode. States without a case only do that.
     */
    protected DeviceEventHandler deviceStatusCallBack = new DeviceEventHandler() {

        @Override
        public void onStateChanged(int state, String msg) {
            //连接状态改变回调
            dismissLoading();
            switch (state) {
                case 4:
                    //连接成功
                    if (isFirstBind) {
                        // Only a connection whose PIN came from the server triggers the server
                        // bind.
                        bind521Device();
                    }
                    break;
                case 100:
                    //断开连接
                    receiverDisconnect();
                    break;
                case 101:
                    //断开连接
                    receiverDisconnect();

                    break;
                case 5:
                    //连接超时
                    ToastUtils.showToast(getResources().getString(R.string.device_tips_timeout));
                    break;
                case 6:
                    //配对成功
                    binding.connectStatu.setImageDrawable(getResources().getDrawable(R.mipmap.blue_connect));
                    // The button text changes only when something is selected.
                    if (deviceWrap != null) {
                        binding.tvConnect.setText(getResources().getString(R.string.device_un_connect));
                    }
                    // Rebuilds both lists so the newly paired device is marked in them.
                    openBlueDev();
                    break;
            }
        }
    };

    /**
     * 断开连接后重置列表状态并刷新界面.*/
    private void receiverDisconnect() {
        binding.connectStatu.setImageDrawable(getResources().getDrawable(R.mipmap.blue_un_connect));
        binding.llBle.setVisibility(View.VISIBLE);
        // The button stays hidden until the next tap calls updateSelect.
        if (binding.tvConnect.getVisibility() == View.VISIBLE) {
            binding.tvConnect.setVisibility(View.GONE);
        }
        binding.tvConnect.setText(getResources().getString(R.string.device_connect));
        // The paired and click flags are cleared on both lists before the history is reloaded.
        for (int i = 0; i < scanResultAdapter.getData().size(); i++) {
            scanResultAdapter.getData().get(i).setParid(false);
            scanResultAdapter.getData().get(i).setClick(false);
        }
        scanResultAdapter.notifyDataSetChanged();
        for (int i = 0; i < myResultAdapter.getData().size(); i++) {
            myResultAdapter.getData().get(i).setParid(false);
            myResultAdapter.getData().get(i).setClick(false);
        }
        myResultAdapter.notifyDataSetChanged();
        // History is cleared here and then refilled from the database by openBlueDev, which also
        // rebuilds the scan list.
        myResultAdapter.clearData();
        openBlueDev();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the PIN entry result is handled here. The entered PIN turns PIN mode on, so for a
        // DW name entering 1234 connects with 1234 and saves mode true; other names connect
        // without a PIN.
        if (resultCode == BaseApplication.RESPIN && requestCode == BaseApplication.REQPIN) {
            // Missing extras give pin 0.
            int pin = data.getIntExtra("pinCode", 0);
            deviceWrap.setPin(String.valueOf(pin));
            deviceWrap.setPinAble(true);
            Log.w("DeviceManageActivity2", "pin 连接实体:" + new Gson().toJson(deviceWrap));
            doconnect();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume adds the keep-screen-on flag back when the screen returns.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Remembers the last location state seen, starting as off.
     */
    class Receiver extends BroadcastReceiver {
        private boolean isGpsModel = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.matches(GPS_ACTION)) {
                //GPS状态改变时更新状态
                if (isGpsModel != BaseApplication.gpsIsOpen(context)) {
                    isGpsModel = BaseApplication.gpsIsOpen(context);
                    Log.w("DeviceManageActivity2", "定位开关:" + isGpsModel);
                    initBlueStatus();
                }

            }
        }
    }
}
