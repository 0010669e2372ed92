/*
 * Shows the connected pen's name, reversed MAC, Bluetooth and firmware versions, battery icon and
 * offline-memory size. For DW-series devices it also lets the user toggle light and vibration,
 * clear offline data and unbind. Unbinding runs as a chain of callbacks rather than direct calls:
 * an optional memory query or offline-data clear, then a confirmation dialog, then a PIN clear
 * sent to the pen, then a server delete request. The flags isUnBindCleanData, isCleaningPin and
 * isunbind carry that chain's state between the device handler, the @Subscribe methods and the
 * network callback.
 */
package cn.selnolin.cloud.main;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseOfflineActivity;
import cn.selnolin.cloud.databinding.ActivityDeviceDetailsBinding;
import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.device.DeviceEventHandler;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.device.bean.BlueOpenEvent;
import cn.selnolin.cloud.device.bean.RefreshLocalDataEvent;
import cn.selnolin.cloud.main.bean.DeviceOfflineEvent;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.MyDeviceBean;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.CustomDialog;
import cn.selnolin.cloud.view.CustomDialog2;
import cn.selnolin.cloud.view.CustomInstance;
import cn.selnolin.cloud.view.CustomInstance2;
import cn.selnolin.cloud.view.TittleBar;
import cn.selnolin.support.base.UGEEDevice;
import cn.selnolin.support.base.UGEEFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceDetailsActivity extends BaseOfflineActivity {
    private ActivityDeviceDetailsBinding binding;

    private UGEEDevice device;
    /**
     * Holds the level read once in initData; upDatePower takes its own parameter, and the battery
     * callback passes a fresh value straight to it, so this field is not updated afterwards.
     */
    int battery = 0;

    private final int[] progressColor = new int[]{
            Color.parseColor("#31d3cb"),
            Color.parseColor("#285dde"),
            Color.TRANSPARENT,
    };

    private boolean isUnbindAfter = false;
    /**
     * Set only by the clear-then-unbind choice in showUnBindSelectDialog; onDeleteOfflineState
     * reads it to open the unbind confirmation after a successful clear and resets it on either
     * outcome.
     */
    private boolean isUnBindCleanData = false;//要不要在解绑前清除数据

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is added here and removed in onPause, so device replies reach this page only
        // while it is in the foreground.
        DeviceEventDispatcher.getInstance().addHandler(deviceStatusCallBack);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceEventDispatcher.getInstance().deleteHandler(deviceStatusCallBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        type = 1;
        // initData needs a connected device, since it dereferences DeviceUtils.getConnectDevice()
        // directly.
        initData();
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });

    }

    //刷新电量
    private void upDatePower(int battery, boolean isCharge) {
        // Charging uses bands closed at the bottom, e.g. 25 shows charge2; discharging uses bands
        // closed at the top, so 25 shows power1 and 30 shows power2. Values above 100 match no
        // branch and leave the icon unchanged.
        if (isCharge) {//正在充电
            if (battery < 5) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.charge0));
            } else if (5 <= battery && battery < 25) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.charge1));
            } else if (25 <= battery && battery < 50) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.charge2));
            } else if (50 <= battery && battery < 75) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.charge3));
            } else if (75 <= battery && battery < 100) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.charge4));
            } else if (battery <= 100) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.charge5));
            }
        } else {//放电
            if (battery <= 5) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.power0));
            } else if (5 < battery && battery <= 25) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.power1));
            } else if (25 < battery && battery <= 50) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.power2));
            } else if (50 < battery && battery <= 75) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.power3));
            } else if (75 < battery && battery <= 100) {
                binding.powerImg.setImageDrawable(getResources().getDrawable(R.mipmap.power4));
            }
        }
    }

    /**
     * Names without "DW" hide the light, vibration and PIN rows, and names that also contain
     * "BKGA" hide the offline, cache, Bluetooth, version and cancel views too. Click and switch
     * listeners are attached only in the DW branch, so other devices get no actions from this
     * method.
     */
    private void initData() {
        device = DeviceUtils.getConnectDevice();
        battery = device.getBattery();
        Log.w("TAG", "获取设备睡眠时间:" + DeviceUtils.getConnectDevice().getSleepTime());
        Log.w("TAG", "获取设备蓝牙版本号:" + DeviceUtils.getConnectDevice().getMcuVer());
        Log.w("TAG", "获取设备固件版本号:" + DeviceUtils.getConnectDevice().getFirVer());

        binding.tvName.setText(DeviceUtils.getConnectDevice().getName());
        // The reversed MAC shown here is also the key for the server delete request and for the
        // local database row removed after a successful unbind.
        binding.tvCode.setText(BaseApplication.reverseMac(DeviceUtils.getConnectDevice().getAddress()));
        binding.tvBlueVersion.setText(DeviceUtils.getConnectDevice().getMcuVer() + "");
        binding.tvFirmwareVersion.setText(DeviceUtils.getConnectDevice().getFirVer() + "");
        upDatePower(DeviceUtils.getConnectDevice().getBattery(), false);
        binding.tvCache.setText(UGEEFactory.getInstance().getBleDevice().getMemorySize() + "kb");
        // The selected state of tvVersion marks that offline data exists; onDeleteOfflineState
        // clears it after a successful delete.
        if (UGEEFactory.getInstance().getBleDevice().getMemorySize() > 0) {
            binding.tvVersion.setSelected(true);
        }
        //pin码和灯光 震动 离线存储
        if (!device.getName().contains("DW")) {//只有DW系列有pin码和灯光震动
            binding.dgLl.setVisibility(View.GONE);
            binding.zdll.setVisibility(View.GONE);
            binding.pinLl.setVisibility(View.GONE);
            if (device.getName().contains("BKGA")) {
                binding.llOffline.setVisibility(View.GONE);
                binding.llCache.setVisibility(View.GONE);
                binding.llBlue.setVisibility(View.GONE);
                binding.llVersion.setVisibility(View.GONE);
                binding.tvCancel.setVisibility(View.GONE);
            }
        } else {//dw系列
            // In PIN mode the PIN is masked as "----" and the cancel button is hidden; otherwise
            // the stored PIN is shown and unbinding is offered.
            if (DeviceUtils.getPinModel(getContext())) {
                binding.tvCancel.setVisibility(View.GONE);
                binding.pinCode.setText("----");
            } else {
                binding.tvCancel.setVisibility(View.VISIBLE);
                binding.pinCode.setText(DeviceUtils.getPin(getContext()));
            }

            binding.dgSw.setChecked(DeviceUtils.getConnectDevice().getIsLight());
            binding.zdSw.setChecked(DeviceUtils.getConnectDevice().getIsMOTOR());
            // The listeners are attached after setChecked, so setting the initial switch states
            // sends no commands to the pen.
            binding.dgSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The pen can disconnect while the page is open, so each action checks for a
                    // connected device first.
                    if (DeviceUtils.getConnectDevice() == null) {
                        return;
                    }
                    UGEEFactory.getInstance().setLightState(isChecked);//设置灯光
                }
            });
            binding.zdSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (DeviceUtils.getConnectDevice() == null) {
                        return;
                    }
                    UGEEFactory.getInstance().setMotorState(isChecked);//设置震动
                }
            });

            binding.llOffline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceUtils.getConnectDevice() == null) {
                        return;
                    }
                    // Asks UGEEFactory for the memory size only when the connected device already
                    // reports more than zero.
                    if (DeviceUtils.getConnectDevice().getMemorySize() > 0) {
                        UGEEFactory.getInstance().getMemorySize();
                    }
                }
            });

            /**
             * 清除离线数据
             */
            binding.llCache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceUtils.getConnectDevice() == null) {
                        return;
                    }
                    // With stored data, this opens the clear confirmation; otherwise it shows a
                    // notice that there is nothing to clear.
                    if (DeviceUtils.getConnectDevice().getMemorySize() > 0) {
                        showCleanCacheDialog();//清除缓存
                    } else {
                        showNoCacheDilaog();//还未同步
                    }
                }
            });

            binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//注销设备
                    if (DeviceUtils.getConnectDevice() == null) {//未连接点击删除按钮的时候直接返回
                        finish();
                        return;
                    }
                    // The server unbind is offered only when PIN mode is off and the name lacks
                    // "BKGA". With offline data present, the user first chooses to keep it or
                    // clear it. Every other case just disconnects and closes the page without
                    // contacting the server.
                    if (!DeviceUtils.getPinModel(getContext()) && !DeviceUtils.getConnectDevice().getName().contains("BKGA")) {//正常的解绑流程
                        if (DeviceUtils.getConnectDevice().getMemorySize() > 0) {//有离线数据拦截进行判断
                            showUnBindSelectDialog();
                        } else {
                            showUnBindDialog();
                        }
                    } else {
                        //断开连接并关闭页面
                        UGEEFactory.getInstance().disConnectBle();
                        finish();
                    }

                }
            });
        }
    }

    /**
     * Confirming sends deleteOfflineData and shows a loading dialog. onDeleteOfflineState later
     * dismisses it, and because isUnBindCleanData stays false on this path, no unbind follows.
     */
    private void showCleanCacheDialog() {
        CustomDialog customDialog = new CustomDialog(this, new CustomInstance() {
            @Override
            public void sure() {
                //清除所有离线数据
                UGEEFactory.getInstance().deleteOfflineData();
                showLoading(getResources().getString(R.string.device_settings_cleaning));
            }

            @Override
            public void exc() {

            }
        });
        customDialog.create();
        customDialog.setSureMsg(getResources().getString(R.string.del_dg_sure));
        customDialog.setEscMsg(getResources().getString(R.string.del_dg_esc));
        customDialog.show();
        customDialog.setMessage(getResources().getString(R.string.device_settings_clean_cache_msg));
    }

    /**
     * A notice with the same two buttons, neither of which does anything beyond closing the
     * dialog.
     */
    private void showNoCacheDilaog() {
        CustomDialog customDialog = new CustomDialog(this, new CustomInstance() {
            @Override
            public void sure() {
            }

            @Override
            public void exc() {
            }

        });
        customDialog.create();
        customDialog.setSureMsg(getResources().getString(R.string.del_dg_sure));
        customDialog.setEscMsg(getResources().getString(R.string.del_dg_esc));
        customDialog.show();
        customDialog.setMessage(getResources().getString(R.string.device_settings_clean_cache_msg2));
    }

    /**
     * "sure" keeps the data: it sets the inherited isDele flag and queries the memory size, and
     * setBlueStatus opens the unbind confirmation on the next DeviceOfflineEvent. "exit" clears
     * the data first, with isUnBindCleanData set so the confirmation follows a successful clear.
     */
    private void showUnBindSelectDialog() {
        CustomDialog2 customDialog = new CustomDialog2(this, new CustomInstance2() {
            @Override
            public void sure() {
                isDele = true;
                UGEEFactory.getInstance().getMemorySize();
            }
            @Override
            public void exit() {
                isUnBindCleanData = true;//解绑前清除数据
                UGEEFactory.getInstance().deleteOfflineData();
                SaveDeviceMessageInfo.writeTxtToFile("解绑前清除数据", BaseApplication.basePath, "解绑日志.txt");
                showLoading(getResources().getString(R.string.device_settings_cleaning));
            }
        });
        customDialog.create();
        customDialog.show();
        customDialog.setMessage(getResources().getString(R.string.device_settings_unbing_msg));
        customDialog.setEscMsg(getResources().getString(R.string.device_settings_unbing_esc));
        customDialog.setSureMsg(getResources().getString(R.string.device_settings_unbing_sure));
    }

    /**
     * Confirming starts the PIN-clear step. It saves the current PIN so a failed server unbind can
     * restore it, marks isCleaningPin, and sends cleanPINPassword; onReportPINTState continues the
     * flow.
     */
    private void showUnBindDialog() {

        CustomDialog customDialog = new CustomDialog(this, new CustomInstance() {
            @Override
            public void sure() {
                if (DeviceUtils.getConnectDevice() == null) {//未连接的时候直接返回
                    return;
                }
                if (DeviceUtils.getConnectDevice().getName() == null) {
                    return;
                }
                // The stored PIN must be a decimal integer string, e.g. "1234" becomes 1234; a
                // non-numeric value makes Integer.valueOf throw before any command is sent.
                pinCode = Integer.valueOf(DeviceUtils.getPin(getContext()));
                SaveDeviceMessageInfo.writeTxtToFile("向蓝牙设备发起清除pin码", BaseApplication.basePath, "解绑日志.txt");
                isCleaningPin = true;
                UGEEFactory.getInstance().cleanPINPassword();
            }

            @Override
            public void exc() {

            }

        });
        customDialog.create();
        customDialog.setSureMsg(getResources().getString(R.string.del_dg_sure));
        customDialog.setEscMsg(getResources().getString(R.string.del_dg_esc));
        customDialog.show();
        customDialog.setMessage(getResources().getString(R.string.device_settings_unbing_msg2));
    }

    /**
     * Acts only while isDele is set, i.e. after the keep-data choice, and resets it so that later
     * events of this type are ignored.
     */
    @Subscribe // 删除反馈
    public void setBlueStatus(DeviceOfflineEvent s) {
        if (isDele) {
            showUnBindDialog();
            isDele = false;
        }
    }

    @Subscribe
    public void setBlueConnectStatus(BlueOpenEvent s) {

        // Only a closed report triggers the call to BaseApplication.gpsIsOpen with this activity.
        if (!s.isOpen()) {
            BaseApplication.gpsIsOpen(DeviceDetailsActivity.this);
        }
    }

    /**
     * The PIN saved before clearing, sent back with setPinPassword if the server unbind fails; it
     * stays 0 until showUnBindDialog is confirmed.
     */
    private int pinCode = 0;
    /**
     * Keeps unbindDevice from sending a second request while one is pending; both network
     * callbacks reset it.
     */
    private boolean isunbind = false;
    /**
     * Set only when this page sends the PIN clear, so PIN reports from other causes do not lead to
     * a server unbind.
     */
    private boolean isCleaningPin = false;

    /**
     * The state and battery callbacks post their view work through runOnUiThread.
     */
    protected DeviceEventHandler deviceStatusCallBack = new DeviceEventHandler() {

        @Override
        public void onStateChanged(int state, String msg) {
            super.onStateChanged(state, msg);
            // Either of the states 100 or 101 closes any loading dialog and the page; every other
            // state goes only to the base handler.
            if (state == 100 || state == 101) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();//关闭弹窗
                        finish();
                    }
                });
            }
        }

        @Override
        public void onUgeeBattery(int battery, boolean isCharge) {
            super.onUgeeBattery(battery, isCharge);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDatePower(battery, isCharge);
                }
            });
        }

        @Override
        public void onReportMemorySize(int memorySize) {
            super.onReportMemorySize(memorySize);
        }

        @Override
        public void onReportPINTState(boolean state) {
            super.onReportPINTState(state);
            SaveDeviceMessageInfo.writeTxtToFile("清除pin码状态：" + state, BaseApplication.basePath, "解绑日志.txt");
            // A failed clear stops the flow; only the log records it. The pen reports a PIN written
            // back after a failed unbind the same way, which must not start another unbind.
            if (state && isCleaningPin) {//清除pin码成功,向服务器发起解绑
                isCleaningPin = false;
                unbindDevice();
            }
        }

        @Override
        public void onDeleteOfflineState(boolean fileState) {
            super.onDeleteOfflineState(fileState);//清除离线数据
            SaveDeviceMessageInfo.writeTxtToFile("清除数据状态回调:" + fileState, BaseApplication.basePath, "解绑日志.txt");
            // Dismisses the loading dialog shown by either clear path before the result is
            // checked.
            dismissLoading();
            if (fileState) {
                binding.tvVersion.setSelected(false);
                binding.tvCache.setText("0");
                EventBus.getDefault().post(new RefreshLocalDataEvent());//刷新本地数据

                // Only the clear started from showUnBindSelectDialog sets this flag, so a plain
                // cache clear stops here.
                if (isUnBindCleanData){//解绑前的数据清除完成,继续解绑
                    isUnBindCleanData = false;
                    showUnBindDialog();
                }
            } else {
                // Resetting on failure keeps a later plain clear from opening the unbind dialog.
                isUnBindCleanData = false;
                ToastUtils.showToast("删除设备数据超时！");
            }

        }
    };

    /**
     * 解绑设备
     */
    private void unbindDevice() {
        // Returns early while a request is pending; onApiSuccess and onApiException clear the
        // flag.
        if (isunbind) {
            return;
        }
        isunbind = true;
        SaveDeviceMessageInfo.writeTxtToFile("向服务器发起解绑请求", BaseApplication.basePath, "解绑日志.txt");
        RxCallback rxCallback = new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                isunbind = false;
                SaveDeviceMessageInfo.writeTxtToFile("服务器解绑成功", BaseApplication.basePath, "解绑日志.txt");
                ToastUtils.showToast(resultBean.getMessage());
                DBDao<MyDeviceBean> dao = new DBDao<>(DeviceDetailsActivity.this.getContext(), MyDeviceBean.class);

                // If the device disconnected before the response arrived, the local row is left in
                // place and the page stays open.
                if (!checkAddressNull()) {
                    return;
                }
                // Deletes the local row by the same reversed MAC that was sent to the server.
                dao.delDataByKey("deviceMac", BaseApplication.reverseMac(DeviceUtils.getConnectDevice().getAddress()));
                UGEEFactory.getInstance().disConnectBle();
                finish();
            }

            @Override
            public void onApiException(ApiException ox) {
                super.onApiException(ox);
                isunbind = false;
                // Writes back the PIN saved in showUnBindDialog; isCleaningPin is already false by
                // now.
                UGEEFactory.getInstance().setPinPassword(pinCode);//解绑失败恢复pin码
                SaveDeviceMessageInfo.writeTxtToFile("服务器解绑失败:" + ox.getMessage(), BaseApplication.basePath, "解绑日志.txt");
                ToastUtils.showToast(ox.getMessage());
            }
        };
        // Returns without sending anything when there is no connected device or no address.
        if (!checkAddressNull()) {
            return;
        }
        String mac = BaseApplication.reverseMac(DeviceUtils.getConnectDevice().getAddress());
        // The outcome arrives in rxCallback above.
        RequestManager.getInstance(getContext()).deleUserDevice(mac, rxCallback, this);
    }

    /**
     * Returns true when both the connected device and its address are present, and false
     * otherwise.
     */
    private boolean checkAddressNull(){
        if (DeviceUtils.getConnectDevice() == null) {
            return false;
        }
        if (DeviceUtils.getConnectDevice().getAddress() == null) {
            return false;
        }
        return true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
