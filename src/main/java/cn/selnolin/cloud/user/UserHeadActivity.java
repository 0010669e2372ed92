/*
 * Shows the user's avatar and lets them replace it with a camera shot or a gallery pick. Each path
 * first passes the all-files check and then a runtime permission request. When the check sends the
 * user to a settings page, onActivityResult picks up under USER_HEAD_CAMERA or USER_HEAD_PHOTO and
 * resumes. The capture Uri flows from openCamera through mCameraUri, kept across recreation by
 * onSaveInstanceState, into cropRawPhoto. The UCrop result is previewed through getNetOrBitmap and
 * its file path handed to updateUserPhoto.
 */
package cn.selnolin.cloud.user;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.main.fragment.UpdateHead;
import cn.selnolin.cloud.main.view.ChooseImageDialog;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.utils.permission.PermissionReqInstance;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class UserHeadActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.confirm)
    AppCompatImageView confirm;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Request codes for the gallery and camera results. UCrop.REQUEST_CROP and the two
     * PermissionUtils2 codes share the same onActivityResult dispatch, so all of them need
     * distinct values.
     */
    private static final int CHOOSE_PHOTO = 100;
    private static final int CAMERA_REQUEST_CODE = 200;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;
    private ChooseImageDialog chooseImageDialog;
    /**
     * On Android 10 (Q) and up, the shot is stored through a MediaStore row instead of an app
     * file.
     */
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Target Uri of the pending capture. The camera result carries no Uri of its own, so the value
     * set in openCamera is what onActivityResult crops or deletes.
     */
    private Uri mCameraUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity may be recreated while the camera app is in front; restoring the Uri keeps
        // the capture result usable.
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        setContentView(R.layout.activity_head);
        ButterKnife.bind(this);
        // A null path shows the bundled default icon instead of loading anything.
        if(RequestManager.getInstance(getContext()).getUserInfo().userHeadPath!=null){
            getNetOrBitmap(RequestManager.getInstance(getContext()).getUserInfo().userHeadPath);
        }else {
            headImg.setImageDrawable(getDrawable(R.mipmap.icon_head));
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", mCameraUri);
    }

    private void getNetOrBitmap( String userHeadPath) {
        Log.w("TAG","预览页地址:"+userHeadPath);
        RequestOptions options = new RequestOptions()
                .autoClone()
                .error(R.color.white)
                .priority(Priority.HIGH)  //优先
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Loads with the application context; the null check covers the view being cleared by the
        // time the image arrives.
        Glide.with(BaseApplication.getApplication()).load(userHeadPath).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (headImg != null) {
                    headImg.setImageDrawable(resource);
                    headImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm://更换头像
                // The dialog is created once and reused; both callbacks dismiss it before any
                // permission step.
                if (chooseImageDialog == null) {
                    chooseImageDialog = new ChooseImageDialog(this, new ChooseImageDialog.OnClick() {
                        @Override
                        public void open() {
                            chooseImageDialog.dismiss();
                            // False means the all-files step is not done yet; onActivityResult
                            // under USER_HEAD_CAMERA continues from there.
                            if (!PermissionUtils2.checkALLFilePermission(UserHeadActivity.this, PermissionUtils2.USER_HEAD_CAMERA)) {
                                return;
                            }
                            PermissionUtils2.checkPermissionReq(UserHeadActivity.this,
                                    PermissionUtils2.getCamerasPermission(), new PermissionReqInstance() {
                                        @Override
                                        public void complete() {
                                            openCamera();
                                        }
                                    });
                        }

                        @Override
                        public void choose() {
                            chooseImageDialog.dismiss();
                            // False here defers the gallery path to onActivityResult under
                            // USER_HEAD_PHOTO.
                            if (!PermissionUtils2.checkALLFilePermission(UserHeadActivity.this, PermissionUtils2.USER_HEAD_PHOTO)) {
                                return;
                            }
                            PermissionUtils2.checkPermissionReq(UserHeadActivity.this,
                                    PermissionUtils2.getImagesPermission(), new PermissionReqInstance() {
                                        @Override
                                        public void complete() {
                                            openAlbum();
                                        }
                                    });
                        }
                    });
                }
                chooseImageDialog.show();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing is launched and mCameraUri stays as it was.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {

            Uri uri = null;
            if (isAndroidQ) {
                uri = createImageUri();
            } else {
                File file = null;
                try {
                    file = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file != null) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider
                                .getUriForFile(this, getPackageName() + ".fileProvider", file); //Android 7.0以上要使用FileProvider
                    } else {
                        uri = Uri.fromFile(file);
                    }
                }
            }

            // Stored before launch, even when null, so the result handler always works with this
            // capture's target.
            mCameraUri = uri;


            if (uri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Grants the camera app write access to the given Uri.
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }
        }





    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片 Android 10以后使用这种方法
     */
    private Uri createImageUri() {
        // Mounted external storage uses the external image collection, otherwise the internal one;
        // each insert creates an empty row whose Uri the camera writes into.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建保存图片的文件
     */
    private File createImageFile() throws IOException {

        // Files are named by the pattern yyyyMMdd_HHmmss with no extension, so two captures in the
        // same second share a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (!storageDir.exists()) {
            storageDir.mkdir();
        }

        File tempFile = new File(storageDir, timeStamp);

        // Returns null when the file's storage is not mounted, and openCamera then launches
        // nothing.
        if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return tempFile;
        }
        return null;
    }

    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Both version branches crop the same stored Uri; only the log text differs.
            if (resultCode == RESULT_OK) {

                if (isAndroidQ) {
                    Log.d("UserHeadActivity", "Android 10以上 mCameraUri:" + mCameraUri);
                    cropRawPhoto(mCameraUri);
                } else {
                    Log.d("UserHeadActivity", "Android 10以下 mCameraUri:" + mCameraUri);
                    cropRawPhoto(mCameraUri);
                }
            } else if (isAndroidQ && mCameraUri != null) {
                getContentResolver().delete(mCameraUri, null, null);
                mCameraUri = null;
            }
        } else if (requestCode == CHOOSE_PHOTO) {
            // resultCode is not checked; a cancelled pick normally returns no data and is skipped
            // here.
            if (intent != null && intent.getData() != null) {
                Uri uri = intent.getData();
                cropRawPhoto(uri);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = UCrop.getOutput(intent);

                Log.d("UserHeadActivity", "裁剪结束回调" + resultUri);

                // The cropped Uri is previewed at once, while the path from
                // UriToPath.getFileAbsolutePath is passed to updateUserPhoto.
                getNetOrBitmap(resultUri.toString());


                Log.d("UserHeadActivity", "真实路径:" + UriToPath.getFileAbsolutePath(this, UCrop.getOutput(intent)));

                updateUserPhoto(UriToPath.getFileAbsolutePath(this, UCrop.getOutput(intent)));

            }

        }else if (requestCode == PermissionUtils2.USER_HEAD_CAMERA) {
            // Return from the all-files settings page. Only on Android 11 and up with access
            // granted does it go on to the camera permission request and then openCamera;
            // otherwise the tap ends here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //判断是否是android R存储权限
                if (Environment.isExternalStorageManager()) {
                    PermissionUtils2.checkPermissionReq(UserHeadActivity.this, PermissionUtils2.getCamerasPermission(),new PermissionReqInstance(){

                        @Override
                        public void complete() {
                            openCamera();
                        }
                    });

                }
            }
        } else if (requestCode == PermissionUtils2.USER_HEAD_PHOTO) {
            // The same continuation for the gallery path, ending in openAlbum.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //判断是否是android R存储权限
                if (Environment.isExternalStorageManager()) {
                    PermissionUtils2.checkPermissionReq(UserHeadActivity.this,
                           PermissionUtils2.getImagesPermission(),new PermissionReqInstance(){
                                @Override
                                public void complete() {
                                    openAlbum();
                                }
                            });
                }
            }
        }
    }
    /**
     * EventBus handler; clearing the drawable first blanks the old avatar while the new path from
     * the cached user info loads.
     */
    @Subscribe
    public void updateHead(UpdateHead updateHead){
        if (headImg != null) {
            headImg.setImageDrawable(null);
        }
        getNetOrBitmap(RequestManager.getInstance(getContext()).getUserInfo().userHeadPath);

    }

}
