/*
 * Runs the app's main screen: a two-tab bar swaps a home and a "me" fragment inside
 * content_layout, and a multi-select action bar forwards each button to HomeFragment. A bound
 * UpLoadService, reached through the IService binder stored in myBinder, does the update
 * downloads, device auto-connect and page creation. Binding starts only from a BindServiceEvent or
 * a click on the guide overlay. Once connected, the activity fetches page backgrounds, checks for
 * an app update and may start auto-connect. Most signals arrive as EventBus @Subscribe handlers.
 * onActivityResult sends child-screen results on by result and request code.
 */
package cn.selnolin.cloud.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseOfflineActivity;
import cn.selnolin.cloud.device.DeviceManageActivity2;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.device.bean.BlueDevicePerssiom;
import cn.selnolin.cloud.device.bean.BlueDeviceUIEvent;
import cn.selnolin.cloud.device.bean.BlueOpenEvent;
import cn.selnolin.cloud.device.bean.NewPageEvent;
import cn.selnolin.cloud.login.LoginActivity;
import cn.selnolin.cloud.main.bean.BindServiceEvent;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.main.bean.DeviceOfflineEvent;
import cn.selnolin.cloud.main.bean.SetALLAbleEvent;
import cn.selnolin.cloud.main.bean.SetExportAbleEvent;
import cn.selnolin.cloud.main.bean.SetMergeAbleEvent;
import cn.selnolin.cloud.main.fragment.HomeFragment;
import cn.selnolin.cloud.main.fragment.MeFragment;
import cn.selnolin.cloud.main.recylestation.UpdateNoteEvent;
import cn.selnolin.cloud.main.view.AddDialog;
import cn.selnolin.cloud.main.view.NoSlidingViewPager;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.bean.ResUpdateBean;
import cn.selnolin.cloud.network.bean.event.UpdateEventBean;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.NoteEditActivity3;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.service.IService;
import cn.selnolin.cloud.service.UpLoadService;
import cn.selnolin.cloud.service.presenter.bean.AutoBlueAddDissCon;
import cn.selnolin.cloud.service.presenter.bean.AutoBlueUpdateMyDevice;
import cn.selnolin.cloud.service.presenter.bean.DownLoadCompleEvent;
import cn.selnolin.cloud.service.presenter.bean.DownLoadErrorEvent;
import cn.selnolin.cloud.service.presenter.bean.EditModelEvent;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageBg;
import cn.selnolin.cloud.utils.ShareUtils;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.utils.guide.GuideEvent;
import cn.selnolin.cloud.utils.guide.GuideView;
import cn.selnolin.cloud.utils.permission.PermissionReqInstance;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.cloud.view.CustomInstance;
import cn.selnolin.cloud.view.CustomUpdateDialog;
import cn.selnolin.cloud.view.guideview.GuideWidget1;
import cn.selnolin.support.base.UGEEFactory;

import com.downloader.Progress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.SimpleJsonParser;

/**
 * <br/>描述       主Activity
 */

public class MainActivity extends BaseOfflineActivity {

    private NoSlidingViewPager viewPager;
    private Button btnHome;
    private Button btnMe;
    private ImageView ivHome;
    private ImageView ivMe;
    private ImageView ivAdd;
    private TextView tvHome;
    private TextView tvMe;
    private FrameLayout mFlBottom;
    private LinearLayout llChoose;
    private LinearLayout ll_export;
    private LinearLayout ll_export_pic;
    private LinearLayout ll_merge;
    private LinearLayout ll_move_to;
    private LinearLayout ll_delete;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * setView must run before switchContent and setEvent, because both dereference the view fields
     * it fills. The first switchContent call always adds mHomeFragment, whatever fragment is
     * passed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setView();

        Log.w("MainActivity","onCreate savedInstanceState:"+savedInstanceState);
        switchContent(mHomeFragment,"home");
        setEvent();
    }

    /**
     * Each call to bind creates a new UpLoadConnect and overwrites upLoadConnect, so unbind
     * releases only the connection held last.
     */
    @Subscribe
    public void setBindService(BindServiceEvent bindServiceEvent) {
        bind();
    }

    private LinearLayout ll_export_long_pic;
    private LinearLayout menu_ll;
    private AddDialog addDialog;
    /**
     * Looks up every view used by the listeners and event handlers. Later code assumes these
     * fields are non-null.
     */
    private void setView() {
        bg = findViewById(R.id.bg);
        viewPager = findViewById(R.id.viewPager);
        btnHome = findViewById(R.id.btn_home);
        btnMe = findViewById(R.id.btn_me);
        ivHome = findViewById(R.id.iv_home);
        ivMe = findViewById(R.id.iv_me);
        ivAdd = findViewById(R.id.iv_add_img);
        tvHome = findViewById(R.id.tv_home);
        tvMe = findViewById(R.id.tv_me);
        mFlBottom = findViewById(R.id.fl_bottom);
        llChoose = findViewById(R.id.ll_choose);
        ll_move_to = findViewById(R.id.ll_move_to);
        ll_delete = findViewById(R.id.ll_delete);
        ll_export = findViewById(R.id.ll_export);
        ll_export_pic = findViewById(R.id.ll_export_pic);
        ll_export_long_pic = findViewById(R.id.ll_export_long_pic);
        ll_merge = findViewById(R.id.ll_merge);

        merge = findViewById(R.id.merge_img);
        merge_bg = findViewById(R.id.merge_bg);
        del = findViewById(R.id.del_img);
        del_bg = findViewById(R.id.del_bg);
        move = findViewById(R.id.move_img);
        move_bg = findViewById(R.id.move_bg);
        export_pdf = findViewById(R.id.export_pdf_img);
        export_pdf_bg = findViewById(R.id.export_pdf_bg);
        export_img = findViewById(R.id.export_img_img);
        export_img_bg = findViewById(R.id.export_img_bg);
        export_long = findViewById(R.id.export_long_img);
        export_long_bg = findViewById(R.id.export_long_bg);
        ll_bottom = findViewById(R.id.ll_bottom);
        menu_ll = findViewById(R.id.menu_ll);
        // Returning true consumes every touch on menu_ll, so taps on its blank areas do not fall
        // through to the list underneath.
        menu_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Same touch-swallowing for the bottom tab bar.
        ll_bottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private LinearLayout ll_bottom;
    /**
     * Each action has an icon and a background view. The enable handlers below always toggle both
     * of a pair together.
     */
    private ImageView merge, merge_bg, del, del_bg, move, move_bg;
    private ImageView export_pdf, export_pdf_bg, export_img, export_img_bg, export_long, export_long_bg;
    /**
     * Both tab buttons recreate their fragment if it is null, switch to it, then restyle the tabs
     * and the root background. The action-bar buttons call straight into mHomeFragment.
     */
    private void setEvent() {
        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The field is initialised at declaration, so this branch runs only if it has been
                // set to null.
                if (mHomeFragment==null){
                    mHomeFragment = new HomeFragment();
                }
                switchContent(mHomeFragment,"home");

                // Key 0 selects the home styling; see setTabColor.
                setTabColor(0);
                bg.setBackgroundColor(getResources().getColor(R.color.white));

            }
        });
        btnMe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mMeFragment==null){
                    mMeFragment = new MeFragment();
                }
                switchContent(mMeFragment,"me");
                setTabColor(1);
                // The "me" tab uses the background colour resource instead of white, so the root
                // colour follows the visible tab.
                bg.setBackgroundColor(getResources().getColor(R.color.background));


            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        // The action buttons act on mHomeFragment whichever tab is visible; the bar they live in
        // is shown through ShowChooseDialog.
        ll_move_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHomeFragment.moveToGroup();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHomeFragment.deleGroup();
            }
        });
        ll_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHomeFragment.exportPdf();
            }
        });
        ll_export_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHomeFragment.exportImg();
            }
        });
        ll_export_long_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHomeFragment.exportLongImg();
            }
        });
        ll_merge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mHomeFragment.merge();
            }
        });
    }

    /**
     * The dialog opens only after the permission request completes. Posting BlueDevicePerssiom
     * first reaches getBluePermission, which starts the service's device work. Each call builds a
     * fresh AddDialog and replaces the previous reference.
     */
    private void showAddDialog() {
        PermissionUtils2.checkPermissionReq(this, PermissionUtils2.getAllPermission(), new PermissionReqInstance() {
            @Override
            public void complete() {
                EventBus.getDefault().post(new BlueDevicePerssiom());
                addDialog = new AddDialog(MainActivity.this);
                addDialog.show();
            }
        });

    }
    /**
     * Kept in a field so the click callback built inside updateGuideEvent can hide the same
     * instance it belongs to.
     */
    GuideView guideViewl;
    @Subscribe
    public void updateGuideEvent(GuideEvent guideEvent){
        GuideWidget1 mGuideWidget = new GuideWidget1(this);
        guideViewl = GuideView.Builder.newInstance(this)
                .setTargetView(ivAdd)
                .setCustomGuideView(mGuideWidget)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideViewl.hide();
                        bind();
                    }
                })
                .build();

        guideViewl.show();
    }

    /**
     * Runs on the main thread because it changes views. Showing the bar first disables all six
     * action pairs; the SetALLAble, SetExportAble and SetMergeAble events then enable them.
     * frame_1 is shown and hidden together with llChoose. Hiding leaves the enabled states as they
     * were, and the next show disables them again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canShowChooseDialog(ShowChooseDialog showChooseDialog) {
        if (showChooseDialog.IsShow) {
            merge.setEnabled(false);
            merge_bg.setEnabled(false);
            del.setEnabled(false);
            del_bg.setEnabled(false);
            move.setEnabled(false);
            move_bg.setEnabled(false);
            export_pdf.setEnabled(false);
            export_pdf_bg.setEnabled(false);
            export_img.setEnabled(false);
            export_img_bg.setEnabled(false);
            export_long.setEnabled(false);
            export_long_bg.setEnabled(false);

            llChoose.setVisibility(View.VISIBLE);
            findViewById(R.id.frame_1).setVisibility(View.VISIBLE);
        } else {
            llChoose.setVisibility(View.GONE);
            findViewById(R.id.frame_1).setVisibility(View.GONE);
        }
    }

    /**
     * Touches only the three export pairs (PDF, image, long image); delete, move and merge keep
     * their state. With no threadMode set, the handler runs on the thread that posted the event.
     */
    @Subscribe
    public void setExportAble(SetExportAbleEvent setExportAbleEvent) {
        export_pdf_bg.setEnabled(setExportAbleEvent.isAble());
        export_pdf.setEnabled(setExportAbleEvent.isAble());
        export_img.setEnabled(setExportAbleEvent.isAble());
        export_img_bg.setEnabled(setExportAbleEvent.isAble());
        export_long.setEnabled(setExportAbleEvent.isAble());
        export_long_bg.setEnabled(setExportAbleEvent.isAble());
    }

    /**
     * Applies one flag to all six action pairs, both icon and background.
     */
    @Subscribe
    public void SetALLAble(SetALLAbleEvent setALLAbleEvent) {
        del.setEnabled(setALLAbleEvent.isAble());
        del_bg.setEnabled(setALLAbleEvent.isAble());
        move.setEnabled(setALLAbleEvent.isAble());
        move_bg.setEnabled(setALLAbleEvent.isAble());
        export_pdf_bg.setEnabled(setALLAbleEvent.isAble());
        export_pdf.setEnabled(setALLAbleEvent.isAble());
        export_img.setEnabled(setALLAbleEvent.isAble());
        export_img_bg.setEnabled(setALLAbleEvent.isAble());
        export_long.setEnabled(setALLAbleEvent.isAble());
        export_long_bg.setEnabled(setALLAbleEvent.isAble());
        merge.setEnabled(setALLAbleEvent.isAble());
        merge_bg.setEnabled(setALLAbleEvent.isAble());

    }


    /**
     * Merge only; the other actions are left as they are.
     */
    @Subscribe
    public void setMergeAble(SetMergeAbleEvent setMergeAbleEvent) {
        merge.setEnabled(setMergeAbleEvent.isAble());
        merge_bg.setEnabled(setMergeAbleEvent.isAble());
    }

    /**
     * Key 0 highlights home and any other value highlights "me". Icons and text colours change
     * only on API 21 and up, where Context.getDrawable(int) exists; below that this method leaves
     * the tabs unchanged.
     */
    private void setTabColor(int key) {
        if (key == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivHome.setImageDrawable(getDrawable(R.mipmap.icon_home_blue));
                ivMe.setImageDrawable(getDrawable(R.mipmap.icon_me));
                tvHome.setTextColor(getResources().getColor(R.color.main));
                tvMe.setTextColor(getResources().getColor(R.color.hit));

            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivHome.setImageDrawable(getDrawable(R.mipmap.icon_home));
                ivMe.setImageDrawable(getDrawable(R.mipmap.icon_me_blue));
                tvHome.setTextColor(getResources().getColor(R.color.hit));
                tvMe.setTextColor(getResources().getColor(R.color.main));
            }

        }

    }




    /**
     * Returning true for the back key keeps it from the superclass's key handling. Every other key
     * is passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) { //拦截返回键的操作
        return true;
    }

    return super.onKeyDown(keyCode, event);
}
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Releases the service connection if bind ever ran; unbind skips the call when upLoadConnect
     * is still null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbind();

    }


    /**
     * Null until bind() first runs; unbind uses it to tell whether a connection exists.
     */
    private UpLoadConnect upLoadConnect;
    /**
     * Assigned in onServiceConnected. The handlers below call it without null checks, so they
     * depend on the service having connected.
     */
    private IService myBinder;

    /**
     * BIND_AUTO_CREATE creates UpLoadService if it is not already running. The result arrives
     * asynchronously in UpLoadConnect.
     */
    public void  bind(){
        Intent bindIntent = new Intent(this,UpLoadService.class);
        upLoadConnect = new UpLoadConnect();
        bindService(bindIntent,upLoadConnect,BIND_AUTO_CREATE);
    }
    public void  unbind(){
        if (upLoadConnect!=null){
            unbindService(upLoadConnect);
        }
    }


    /**
     * Shows a toast only when the event reports the connection closed; an open state is ignored.
     */
    @Subscribe
    public void setBlueStatus(BlueOpenEvent blueOpenEvent) {
        if (!blueOpenEvent.isOpen()) {
            ToastUtils.showToast(getContext().getString(R.string.device_disconnect));

        }
    }

    /**
     * The body is moved onto the UI thread. Memory size is queried only while a device is
     * connected; a null device skips the sync.
     */
    @Subscribe
    public void updateOfflineData(DeviceOfflineEvent deviceOfflineEvent){
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.w("TGG","开始同步");
                if (DeviceUtils.getConnectDevice()!=null) {
                    UGEEFactory.getInstance().getMemorySize();
                }
            }
        });
    }


    /**
     * Asks the server for the latest version. On code 200 with data, it compares the server's
     * numeric versionNumber with the installed version code: for example, server "12" against
     * installed 11 continues, while "11" returns. A newer version then either downloads silently
     * or shows a dialog, as chosen below. Integer.valueOf throws NumberFormatException if
     * versionNumber is not an integer. API exceptions are shown as a toast.
     */
    public void checkUpdate(){
        RxCallback callback = new RxCallback(this){
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                // Any other response code is ignored without feedback.
                if (resultBean.getCode()==200){
                    Log.w("TAG","更新信息:"+resultBean.getData());
                    if (resultBean.getData()==null){
                        return;
                    }
                    Type type = new TypeToken<ResUpdateBean>(){}.getType();
                    ResUpdateBean resUpdateBean = (ResUpdateBean) SimpleJsonParser.parseJson(resultBean.getData(),type);
                    String versionNumber = resUpdateBean.getVersionNumber();
                    if (Integer.valueOf(versionNumber)<= BaseApplication.getVersionCode(getContext())){
                        return ;
                    }
                    // The boolean is read from the "isWifi" preferences file, default false. False
                    // always shows the dialog. True downloads through the service without a
                    // dialog, but only when Wi-Fi is connected; otherwise it falls back to the
                    // dialog.
                    boolean isBindBlue = getSharedPreferences("isWifi",MODE_PRIVATE).getBoolean("isWifi",false);
                    if (!isBindBlue){
                        showCheckUpdateDialog(resUpdateBean);

                    }else {
                        if (BaseApplication.isWifiConnected(getContext())){
                            myBinder.donwLoadApk(resUpdateBean.getDownloadUrl(),resUpdateBean.getVersionDescription(),resUpdateBean.getVersionName());
                        }else {
                            showCheckUpdateDialog(resUpdateBean);
                        }
                    }
                }

            }

            @Override
            public void onApiException(ApiException exception) {
                super.onApiException(exception);
                ToastUtils.showToast(exception.getMessage());
            }
        };
        RequestManager.getInstance(getContext()).checkUpdate(callback,this);
    }
    /**
     * Set only when the download dialog is built. The progress, complete and error handlers
     * null-check it.
     */
    private CustomUpdateDialog updateDialog ;

    /**
     * If the APK for this version is already in the "apk/" folder, its name built from a fixed
     * prefix, the version name and ".apk", the method posts an UpdateEventBean instead.
     * showInstallDialog handles that event and offers installation. Otherwise it shows the
     * download dialog.
     */
    private void showCheckUpdateDialog(final ResUpdateBean resUpdateBean){
        String apkPath = BaseApplication.createPath(this,"apk/");
        File dir = new File(apkPath+"ugee."+resUpdateBean.getVersionName()+".apk");
        if (dir.exists()){
            UpdateEventBean updateEventBean = new UpdateEventBean();
            updateEventBean.setMessage(resUpdateBean.getVersionDescription());
            // The bean carries only the folder; showInstallDialog rebuilds the file name from the
            // version name, so both places must use the same naming.
            updateEventBean.setPath(apkPath);
            updateEventBean.setVersionName(resUpdateBean.getVersionName());
            EventBus.getDefault().post(updateEventBean);
        }else {
             updateDialog = new CustomUpdateDialog(getContext(), new CustomInstance() {
                @Override
                public void sure() {
                    Log.w("TAG","myBinder.getDownLoadStatus():"+myBinder.getDownLoadStatus());
                    // A status of -1 is the only case that starts a download, so pressing the
                    // button again while a download runs does not start a second one.
                    if (myBinder.getDownLoadStatus()==-1){
                        myBinder.donwLoadApk(resUpdateBean.getDownloadUrl(),resUpdateBean.getVersionDescription(),resUpdateBean.getVersionName());
                    }
                }

                @Override
                public void exc() {
                    myBinder.excDownLoad();
                }
            });
            updateDialog.setTitle("发现新版本");
            updateDialog.setMessage(resUpdateBean.getVersionDescription());
            updateDialog.create();
            updateDialog.show();
        }
    }
    /**
     * Progress is shown only while the download dialog is open. The percentage is computed in long
     * arithmetic, e.g. 512000 of 2048000 bytes gives 51200000 / 2048000 = 25 and shows "25%";
     * integer division truncates.
     */
    @Subscribe
    public void setDownLoadProgress(final Progress progress){
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // no dialog exists when the download was started automatically on Wi-Fi
                if (updateDialog==null){
                    return;
                }
                if (updateDialog.isShowing()){
                    int procent =(int)(progress.currentBytes*100/progress.totalBytes);
                    updateDialog.updateButtonMessage("下载进度:"+procent+"%");
                }

            }
        });

    }
    /**
     * Completion only closes the dialog; installation is offered elsewhere, through
     * UpdateEventBean.
     */
    @Subscribe
    public void setDownComple(DownLoadCompleEvent downLoadCompleEvent){
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updateDialog==null){
                    return;
                }
                if (updateDialog.isShowing()){
                    updateDialog.dismiss();
                }

            }
        });

    }

    /**
     * An error closes the dialog the same way, without any message to the user.
     */
    @Subscribe
    public void setDownError(DownLoadErrorEvent downLoadErrorEvent){
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updateDialog==null){
                    return;
                }
                if (updateDialog.isShowing()){
                    updateDialog.dismiss();
                }

            }
        });

    }


    /**
     * Forwards the edit-mode flag to the service unchanged.
     */
    @Subscribe
    public void setEditModel(EditModelEvent editModelEvent){
        Log.w("TGG","当前是否编辑模式:"+editModelEvent.isEditModel());
        myBinder.changeEditView(editModelEvent.isEditModel());
    }



    /**
     * Fetches background info for book id "0" and parses the response as a JSON array of
     * NotePageBaseBean objects. Each NotePageBg is inserted only when no stored row has the same
     * uuid, so repeated launches do not duplicate rows. A JSONException stops the remaining
     * elements, but rows already inserted stay.
     */
    public void getPageBacGroundInfo(){
        RxCallback callback = new RxCallback(this){
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Log.w("TAG","笔记页信息 获取笔记本背景信息:"+resultBean.getData());
                try {
                    JSONArray array = new JSONArray(resultBean.getData());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Type type = new TypeToken<NotePageBaseBean>(){}.getType();
                        NotePageBaseBean notePageBaseBean = (NotePageBaseBean) SimpleJsonParser.parseJson(jsonObject.toString(),type);
                        Log.w("TAG","背景页信息："+jsonObject);
                        for (NotePageBg notePageBg:notePageBaseBean.getBookBackgroundInfo()) {
                            // A new DAO is created for every background entry; the uuid lookup and
                            // the insert use the same instance.
                            DBDao dao = new DBDao<>(MainActivity.this,NotePageBg.class);
                            List<NotePageBg> notePageBgList = dao.getDataByPrams("uuid",notePageBg.getUuid());
                            if (notePageBgList==null||notePageBgList.size()==0){
                                Log.w("TAG","笔记页信息 插入点阵笔笔记本背景页信息:"+new Gson().toJson(notePageBg));
                                dao.addData(notePageBg);
                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onApiException(ApiException exception) {
                super.onApiException(exception);
                ToastUtils.showToast(exception.getMessage());
            }
        };
        RequestManager.getInstance(getContext()).getBooKInfoByBookId("0",callback,this);
    }



    /**
     * Child results are matched by resultCode first and requestCode second. A resultCode that
     * matches no branch is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A device connected after REQBLUECONNECT means the connect step of "new notebook" has
        // finished. The page is created under the saved mParentNotebookId and mCurrentLevel, and
        // both are then reset to the root values "0" and 1. If no device is connected, nothing
        // happens.
        if (resultCode == BaseApplication.RESBLUECONNECT) {
            if (DeviceUtils.getConnectDevice() != null) {

                if (requestCode==BaseApplication.REQBLUECONNECT){
                    NoteEditActivity3.launch(MainActivity.this, new CreateNewNotePage(MainActivity.this).createNewPage(mParentNotebookId,""+mCurrentLevel,"0",0+""), 0xff);
                    mParentNotebookId = "0";
                    mCurrentLevel = 1;
                }else if (resultCode == BaseApplication.RESBLUECONNECT&&requestCode==BaseApplication.REQDEVCONNECT){
                    startActivity(new Intent(this,DeviceDetailsActivity.class));
                }
            }
        }else if (resultCode==BaseApplication.RESEXIT){
            // Logout path. A failing disconnect is only printed, so logout still continues. Both
            // "token1" and "userInfo" in the "token1" preferences are cleared to empty strings,
            // the request manager's user is cleared, and the login screen replaces this activity.
            if (requestCode==BaseApplication.REQEXIT){
                try {
                    if (DeviceUtils.getConnectDevice() != null) {
                        UGEEFactory.getInstance().disConnectBle();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                SharedPreferences preferences = getSharedPreferences("token1",MODE_PRIVATE);
                preferences.edit().putString("token1","").apply();
                preferences.edit().putString("userInfo","").apply();
                RequestManager.getInstance(getContext()).setUserInfo(null);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }else if (resultCode==BaseApplication.RESDELE&&requestCode==BaseApplication.REQDELE){
            // itemType 0 means a note page and any other value a notebook. data must be non-null
            // here, or getIntExtra throws.
            int type = data.getIntExtra("itemType",0);
            if (type==0){
                NoteInfo info = (NoteInfo)data.getSerializableExtra("noteInfo");
                mHomeFragment.dele(HomeItemInfo.ItemType.NotePage,info.id);
            }else {
                NoteBookInfo noteBookInfo = (NoteBookInfo)data.getSerializableExtra("noteBookInfo");
                mHomeFragment.dele(HomeItemInfo.ItemType.NoteBook,noteBookInfo.id);
            }
        }else if (resultCode== BaseApplication.CREATE_NOTEBOOK_RES){
            if (requestCode==BaseApplication.CREATE_NOTEBOOK_REQ){
                // The level defaults to -1 when the extra is missing.
                mParentNotebookId =  data.getStringExtra("mParentNotebookId");

                mCurrentLevel = data.getIntExtra("mCurrentLevel",-1);
                mHomeFragment.getNearBook();
                mHomeFragment.loadNotePageList(-1,"");
                Log.w("TAG","mParentNotebookId:"+mParentNotebookId);
                Log.w("TAG","mCurrentLevel:"+mCurrentLevel);

                // With no device, the device manager opens with REQBLUECONNECT. Its result
                // re-enters the REQBLUECONNECT branch above, which then creates the page from the
                // values saved here. The saved values are reset only after a page is created.
                if (DeviceUtils.getConnectDevice() == null) {
                    Intent devIntent = new Intent(getContext(), DeviceManageActivity2.class);
                    startActivityForResult(devIntent,BaseApplication.REQBLUECONNECT);
                    return;
                }else {
                    NoteEditActivity3.launch(MainActivity.this, new CreateNewNotePage(MainActivity.this).createNewPage(mParentNotebookId,""+mCurrentLevel,"0",0+""), 0xff);
                    mParentNotebookId = "0";
                    mCurrentLevel = 1;
                }
            }
        }else if (resultCode==BaseApplication.UPDATE_NOTEBOOK_RES){
            // Replaces the edited notebook in the list, then reloads the recent-books section.
            if (requestCode== BaseApplication.UPDATE_NOTEBOOK_REQ){
                NoteBookInfo info = (NoteBookInfo)data.getSerializableExtra("noteBookInfo");
                mHomeFragment.updateNoteBook(info);
                mHomeFragment.getNearBook();

            }
        } else if (resultCode==BaseApplication.EDIT_RES){
            // After editing, the page list is reloaded with -1 and an empty string as arguments.
            if (requestCode== BaseApplication.EDIT_REQ){

                mHomeFragment.loadNotePageList(-1,"");


            }
        }
    }
    /**
     * sure hands the APK file, named from the bean's folder, the fixed prefix, the version name
     * and ".apk", to ShareUtils.sendApk. exc does nothing, so cancelling only closes the dialog. A
     * new dialog is built for every event.
     */
    @Subscribe
    public void showInstallDialog(UpdateEventBean updateEventBean){
        CustomUpdateDialog customDialog = new CustomUpdateDialog(getContext(), new CustomInstance() {
            @Override
            public void sure() {
                File dir = new File(updateEventBean.getPath()+"ugee."+updateEventBean.getVersionName()+".apk");
                ShareUtils.sendApk(getContext(),dir);
            }

            @Override
            public void exc() {
            }
        });
        customDialog.setTitle("最新安装包");
        customDialog.setMessage(updateEventBean.getMessage());
        customDialog.setButtonMessage("立即安装");
        customDialog.create();
        customDialog.show();
    }

    /**
     * Forwarded to the service only when the event carries a device wrapper; events without one
     * are only logged.
     */
    @Subscribe
    public void addUserDisscon(AutoBlueAddDissCon autoBlueAddDissCon) {
        Log.w("TAG","断开设备:"+new Gson().toJson(autoBlueAddDissCon));
        if (autoBlueAddDissCon.getDeviceWrap() != null) {
            myBinder.addUserDisscon(autoBlueAddDissCon);
        }

    }

    /**
     * Only logs; it does not refresh the home list.
     */
    @Subscribe
    public void updateHomeNote(UpdateNoteEvent updateNoteEvent){
        Log.w("TAG","恢复笔记");
    }


    /**
     * Tells the service whether the connection view is showing.
     */
    @Subscribe
    public void setIsConnectView(BlueDeviceUIEvent blueDeviceUIEvent) {
        myBinder.isConnectView(blueDeviceUIEvent.isShow());
    }

    @Subscribe
    public void updateMyDevice(AutoBlueUpdateMyDevice autoBlueUpdateMyDevice) {
        myBinder.updateMyDevice();
    }

    /**
     * Posted by showAddDialog after permissions are granted. It makes the same two service calls
     * that onServiceConnected makes when permission is already held.
     */
    @Subscribe
    public void getBluePermission(BlueDevicePerssiom blueDevicePerssiom) {
        myBinder.callMethodInService();
        myBinder.startAutoBlueConnect();

    }



    /**
     * Page creation is handed entirely to the service.
     */
    @Subscribe
    public void createNewPage(NewPageEvent newPageEvent){
        myBinder.createNewPage();
    }

    /**
     * The target of the next new page: root id "0" at level 1 by default. These values are carried
     * across the device-connect detour in onActivityResult and reset after each created page.
     */
    String mParentNotebookId = "0";
    int mCurrentLevel = 1;
    /**
     * Overrides the base class hook by calling the inherited createNewPage with "0" and 0.
     */
    @Override
    protected void next(){
        createNewPage("0",0);
    }

    /**
     * onServiceConnected casts the binder to IService, so the service's binder must implement it.
     * It then loads page backgrounds, checks for updates and, if the app already has permission,
     * starts auto-connect. onServiceDisconnected does no cleanup; myBinder keeps its last value.
     */
    private class UpLoadConnect implements ServiceConnection {


        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            myBinder = (IService) iBinder;
            getPageBacGroundInfo();
            checkUpdate();
            if (PermissionUtils2.hasBluePermission(getContext())){
                myBinder.callMethodInService();
                myBinder.startAutoBlueConnect();
            }


        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * Event payload carrying one visibility flag.
     */
    public static class ShowSearchFragment {
        public boolean IsShow = false;

        public ShowSearchFragment(boolean isShow) {
            IsShow = isShow;
        }
    }

    /**
     * Event payload carrying one visibility flag.
     */
    public static class ShowCollectionFragment {
        public boolean IsShow = false;

        public ShowCollectionFragment(boolean isShow) {
            IsShow = isShow;
        }
    }

    /**
     * Payload for canShowChooseDialog: true shows the multi-select bar with all actions disabled,
     * false hides it.
     */
    public static class ShowChooseDialog {
        public boolean IsShow = false;

        public ShowChooseDialog(boolean IsShow) {
            this.IsShow = IsShow;
        }
    }

    /**
     * Root layout whose background colour changes with the selected tab.
     */
    private RelativeLayout bg;

    /**
     * The fragment currently shown; null until the first switchContent call, which uses that null
     * to detect the first run.
     */
    private Fragment nowFragment;

    private HomeFragment mHomeFragment = new HomeFragment();
    private MeFragment mMeFragment = new MeFragment();

    /**
     * The first call ignores `to` and always adds mHomeFragment under the "home" tag. Later calls
     * do nothing when `to` is already current. Otherwise they hide the current fragment and either
     * add `to` (first visit) or show it again, so fragments are hidden rather than removed and
     * keep their state. commitAllowingStateLoss lets the commit run after state has been saved
     * without throwing; such a transaction can be lost if the activity is restored.
     */
    public void switchContent(Fragment to, String fragmentTag) {
        if (nowFragment == null) {
            Log.w("MainActivity","initFragment:");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mHomeFragment==null){
                mHomeFragment = new HomeFragment();
            }
            transaction.add(R.id.content_layout,nowFragment = mHomeFragment,"home").commitAllowingStateLoss();
        } else {
            if (nowFragment != to) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!to.isAdded()) {
                    Log.w("MainActivity","switchContent Added:"+fragmentTag);

                    if (nowFragment != null) {
                        transaction.hide(nowFragment);
                    }

                    transaction.add(R.id.content_layout, to, fragmentTag).commitAllowingStateLoss();
                } else {
                    Log.w("MainActivity","switchContent show:"+fragmentTag);

                    if (nowFragment != null) {
                        transaction.hide(nowFragment);
                    }
                    transaction.show(to).commitAllowingStateLoss();
                }
                nowFragment = to;
            }


        }
    }



}
