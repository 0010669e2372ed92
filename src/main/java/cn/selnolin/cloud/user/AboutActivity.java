package cn.selnolin.cloud.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityAboutBinding;
import cn.selnolin.cloud.view.TittleBar;

/**
 *  关于
 */
public class AboutActivity extends BaseActivity {
    /**
     * Package that launchapp starts. When it is absent, the same value is the id passed to the
     * market details page.
     */
    private static final String APP_PACKAGE_NAME = "com.huawei.appmarket";
    private ActivityAboutBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });

        binding.llToRate.setOnClickListener(v -> {
            launchapp(this);
        });
        binding.llVersionIntroduction.setOnClickListener(v -> launchapp(this));
        // Type values passed: 0 for this row and the agreement link, 2 for the website row, 1 for
        // tvYs.
        binding.llFeatures.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AgreementActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });
        binding.llWebStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        binding.tvAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(AboutActivity.this, AgreementActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });
        binding.tvYs.setOnClickListener(v -> {
            Intent intent = new Intent(AboutActivity.this, AgreementActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        // Version text comes from BaseApplication and the name from the app_name string resource.
        binding.tvVersion.setText(BaseApplication.getVersionName(getContext()));
        binding.appName.setText(getResources().getString(R.string.app_name));
    }

    /**
     * 启动华为应用市场，未安装时跳转到其市场详情页
     *
     * @param context        上下文
     */
    private void launchapp(Context context) {
        // The installed check decides between starting the app directly and opening its market
        // page.
        String packageName = APP_PACKAGE_NAME;
        if (isAppInstalled(context, packageName)) {
            // 华为应用市场已安装
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            // 华为应用市场未安装，跳转到应用市场的相应页面
            goToMarket(context, packageName);
        }
    }


    /**
     * 跳转指定应用市场详情
     *
     * @param context          上下文
     * @param targetPckageName 目标应用包名
     */
    private void goToMarket(Context context, String targetPckageName) {
        Uri uri = Uri.parse("market://details?id=" + targetPckageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (Exception e) {
        }
    }
    /**
     * 判断指定应用是否已安装
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return true:已安装  false:未安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package is not installed. The catch turns that into
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
