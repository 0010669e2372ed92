/*
 * Base activity for the add-text screens. onCreate locks portrait orientation, styles the window
 * and hides the soft keyboard, then sets the subclass layout. It then calls initView, initEvent
 * and initData in that order, so views exist before listeners and data touch them. RxJava
 * subscriptions registered through subscribe are disposed together when the activity is destroyed.
 * The toolbar home button pops the whole fragment back stack when it has entries, and otherwise
 * acts like a back press.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.addtext.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @describe activity基类文件
 */
public abstract class LibVideoBaseAddTextActivity extends FragmentActivity {


    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window styling failures are only logged, so the layout is still set and the init hooks
        // still run.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                //由窗口绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.white));
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(getLayoutId());
        initView();
        initEvent();
        initData();
    }

    /**
     * layout文件ID
     *
     * @return layout文件ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected void initView() {

    }

    /**
     * 初始化事件
     */
    protected void initEvent() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * A disposable added after onDestroy has disposed the container is disposed at once by
     * CompositeDisposable rather than kept.
     */
    protected void subscribe(Disposable d) {
        mDisposables.add(d);
    }

    private void unsubscribe() {
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables.clear();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry in
                    // one step.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    this.onBackPressed();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    /**
     * 短时间显示Toast
     *
     * @param msg
     */
    protected void shortToast(String msg) {
        // Null or empty messages show no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToast(msg);
    }


}
