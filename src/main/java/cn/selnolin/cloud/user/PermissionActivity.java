/*
 * Shows whether the Bluetooth, fine location and fingerprint permissions are granted, as on/off
 * icons. It sends the user to the system app-details settings page to change them.
 * getPermissionStatus reads the three grants into fields, and setStatus draws the icons from those
 * fields. onResume runs after onCreate and again whenever the user returns from settings, so the
 * icons are re-read each time the screen comes back to the foreground.
 */
package cn.selnolin.cloud.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityPermissionBinding;
import cn.selnolin.cloud.view.TittleBar;

/** 权限管理 */
public class PermissionActivity extends BaseActivity {
    private ActivityPermissionBinding binding;
    private boolean hasBluetooth = false;// 有无蓝牙权限
    private boolean hasTouchId = false;// 是否有指纹权限
    private boolean hasLocation = false;// 有无地理位置权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initEvent();
        getPermissionStatus();

    }

    private void initEvent() {
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });
        // All three icons open the same settings page; this screen does not request permissions
        // itself.
        binding.ivBluetooth.setOnClickListener(view -> {
            toSettingPage();
        });
        binding.ivLocation.setOnClickListener(view -> {
            toSettingPage();
        });
        binding.ivTouchId.setOnClickListener(view -> {
            toSettingPage();
        });
    }

    private void getPermissionStatus() {
        // Each flag is true only when checkSelfPermission returns PERMISSION_GRANTED; any other
        // result shows as off.
        hasBluetooth = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
        hasLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        hasTouchId = ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
        setStatus();
    }


    private void setStatus() {
        if (hasBluetooth) {
            binding.ivBluetooth.setImageResource(R.mipmap.icon_on);
        } else {
            binding.ivBluetooth.setImageResource(R.mipmap.icon_off);
        }

        if (hasLocation) {
            binding.ivLocation.setImageResource(R.mipmap.icon_on);
        } else {
            binding.ivLocation.setImageResource(R.mipmap.icon_off);
        }

        if (hasTouchId) {
            binding.ivTouchId.setImageResource(R.mipmap.icon_on);
        } else {
            binding.ivTouchId.setImageResource(R.mipmap.icon_off);
        }

    }

    private void toSettingPage() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI is "package:" plus this app's package name, so the settings page opens on
        // this app's own details.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPermissionStatus();
    }
}
