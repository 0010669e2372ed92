/*
 * Shows the settings screen. The update mode is picked from two strings and stored as a boolean in
 * SharedPreferences. Two switches write static flags on BaseApplication, and a log switch requests
 * storage permissions. onCreate reads the stored flag to choose the preselected dialog item, and
 * the dialog writes it back. When the log permission flow leaves for the all-files settings page,
 * onActivityResult with SET_LOG resumes it and ticks the switch once the remaining permissions are
 * granted.
 */
package cn.selnolin.cloud.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivitySettingBinding;
import cn.selnolin.cloud.utils.permission.PermissionReqInstance;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.cloud.view.TittleBar;

public class SettingActivity extends BaseActivity {
    private ActivitySettingBinding binding;
    /**
     * Replaced in onCreate with two resource strings; index 0 is the Wi-Fi choice and index 1 the
     * other.
     */
    private String[] items = new String[2];
    /**
     * Defaults to 1, matching a stored isWifi of false; onCreate moves it to 0 when the stored
     * flag is true.
     */
    private int selectedIndex = 1;
    private boolean isWifi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        items = new String[]{
                getResources().getString(R.string.settings_update_item1),
                getResources().getString(R.string.settings_update_item2),
        };
        // Must run before the isWifi check below, which would otherwise always see false.
        getUpdateSet();
        if (isWifi) {
            // Only the Wi-Fi case sets text here; otherwise wifiTx keeps its layout text.
            binding.wifiTx.setText(items[0]);
            selectedIndex = 0;
        }
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });

        binding.llManage.setOnClickListener(v -> {
            Intent intent = new Intent(this,PermissionActivity.class);
            startActivity(intent);
        });

        binding.llLanguage.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, LanguageActivity.class);
            startActivity(intent);
        });


        binding.llAuto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.auto_settings));

                // selectedIndex changes as soon as an item is tapped, before the positive button
                // is pressed. Cancelling therefore keeps the tapped index as the preselection for
                // the next opening, while wifiTx and the stored flag stay unchanged.
                builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }

                });
                builder.setPositiveButton(getResources().getString(R.string.del_dg_sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 stores true and index 1 stores false, so the saved flag and the
                        // label change together.
                        binding.wifiTx.setText(items[selectedIndex]);
                        switch (selectedIndex) {
                            case 0:
                                setUpdateSet(true);
                                break;
                            case 1:
                                setUpdateSet(false);
                                break;
                        }
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.del_dg_esc), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }
        });

        binding.debugSw.setChecked(BaseApplication.isDebug);
        binding.debugSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes a static field only; nothing here persists it, so the switch shows
                // whatever value BaseApplication holds when the screen opens.
                BaseApplication.isDebug = isChecked;
            }
        });

        binding.delOfflineSw.setChecked(BaseApplication.isDelOffLine);
        binding.delOfflineSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BaseApplication.isDelOffLine = isChecked;
            }
        });

        // The ticked state comes from the current permissions, not from a saved choice.
        binding.logSw.setChecked(PermissionUtils2.hasReadAndWirtePermission(this));
        binding.logSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning the switch on without permission starts a request; turning it off
                // has no further effect here.
                if (isChecked && !PermissionUtils2.hasReadAndWirtePermission(SettingActivity.this)) {
                    // A false result ends the handler here; the flow continues in onActivityResult
                    // under SET_LOG.
                    if (!PermissionUtils2.checkALLFilePermission(SettingActivity.this, PermissionUtils2.SET_LOG)) {
                        return;
                    }
                    PermissionUtils2.checkPermissionReq(SettingActivity.this, PermissionUtils2.CHECK_READ_WIRTE_PERMISSION_LIST,
                            new PermissionReqInstance() {
                                @Override
                                public void complete() {
                                    // Ticks the switch again after the grant; the listener then
                                    // sees isChecked true with permission held, so no new request
                                    // starts.
                                    binding.logSw.setChecked(true);
                                }
                            });
                }
            }
        });
        binding.llDebug.setVisibility(View.VISIBLE);
        binding.llDebugDelOffline.setVisibility(View.VISIBLE);
        binding.llLog.setVisibility(View.VISIBLE);
    }

    /**
     * 获取是否是wifi升级
     */
    private void getUpdateSet() {
        // The preferences file and the key are both "isWifi"; a missing value reads as false.
        SharedPreferences wifi = getSharedPreferences("isWifi", MODE_PRIVATE);
        isWifi = wifi.getBoolean("isWifi", false);
    }

    /**
     * 更新是否是wifi升级
     */
    private void setUpdateSet(boolean isWifi) {
        SharedPreferences wifi = getSharedPreferences("isWifi", MODE_PRIVATE);
        // apply() writes to disk asynchronously, but later reads through SharedPreferences see the
        // new value at once.
        wifi.edit().putBoolean("isWifi", isWifi).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isExternalStorageManager exists from Android 11 (R), hence the version check; on older
        // versions this path does nothing.
        if (requestCode == PermissionUtils2.SET_LOG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Environment.isExternalStorageManager()) {
            PermissionUtils2.checkPermissionReq(this, PermissionUtils2.CHECK_READ_WIRTE_PERMISSION_LIST, new PermissionReqInstance() {
                @Override
                public void complete() {
                    binding.logSw.setChecked(true);
                }
            });
        }
    }
}
