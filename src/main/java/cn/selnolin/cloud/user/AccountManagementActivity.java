/*
 * Account settings screen. It shows the masked phone number and the avatar, and sets the password
 * row label to change or set depending on the server user info, fetching that info first if
 * needed. It also logs out, opens log-off, and lets the user replace the avatar. Avatar flow: the
 * chooser dialog leads to permission checks (all-files access first, then the runtime list), then
 * to a camera or gallery intent. onActivityResult hands the image Uri to cropRawPhoto, and the
 * UCrop result is shown and sent to updateUserPhoto. The camera target Uri lives in mCameraUri and
 * is saved in instance state. Log-off results and the returns from the all-files permission flow
 * also pass through onActivityResult by request code.
 */
package cn.selnolin.cloud.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityAccountManagementBinding;
import cn.selnolin.cloud.main.view.ChooseImageDialog;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.utils.permission.PermissionReqInstance;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.cloud.view.TittleBar;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountManagementActivity extends BaseActivity {
    /**
     * True on API 29 and up, where the camera writes into a MediaStore entry instead of an app
     * file.
     */
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;
    private ChooseImageDialog chooseImageDialog;
    private static final int CHOOSE_PHOTO = 100;
    /**
     * Result code that, when returned for LOGOFF_REQUEST_CODE, makes this screen exit with
     * RESEXIT.
     */
    public static final int LOGOFF_RESUEST_CODE = 202;
    private static final int LOGOFF_REQUEST_CODE = 201;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;
    private ActivityAccountManagementBinding binding;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri. The camera result can arrive after the activity was
        // recreated, and without this cropRawPhoto would get null.
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        binding = ActivityAccountManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initEvent();
        // updateTitle reads setPassword from the server user info, so it runs only once that info
        // exists, either now or after the fetch completes.
        if (RequestManager.getInstance(this).getUserServiceInfo() == null){
            UserInfoUtils.getUserInfo(this, new UserInfoInterface() {
                @Override
                public void getUserInfoCompile() {
                    updateTitle();
                }
            });
        }else {
            updateTitle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", mCameraUri);
    }

    private void updateTitle(){
        // Both callers make sure the server info is non-null first: onCreate and its fetch
        // callback.
        if (RequestManager.getInstance(getContext()).getUserServiceInfo().setPassword){
            binding.tvSetPassword.setText(getResources().getString(R.string.account_settings_changepwd));
        }else {
            binding.tvSetPassword.setText(getResources().getString(R.string.account_settings_setpwd));
        }
    }

    private void initEvent() {
        binding.llLogOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult under LOGOFF_REQUEST_CODE.
                startActivityForResult(new Intent(getContext(), LogOffActivity.class), LOGOFF_REQUEST_CODE);
            }
        });

        binding.btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the screen finishes with BaseApplication.RESEXIT so the caller can
                // react to the logout. On failure it stays open and shows the error text.
                RequestManager.getInstance(getContext()).logout(new RxCallback(AccountManagementActivity.this) {
                    @Override
                    public void onApiSuccess(ResultBean data) {
                        super.onApiSuccess(data);
                        setResult(BaseApplication.RESEXIT);
                        finish();
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        ToastUtils.showToast(e.getMessage());
                    }
                }, AccountManagementActivity.this);
            }
        });
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });

        binding.llHead.setOnClickListener(v -> {
            if (chooseImageDialog == null) {
                // Built once on first tap and reused. Each choice dismisses it before checking
                // permissions.
                chooseImageDialog = new ChooseImageDialog(this, new ChooseImageDialog.OnClick() {
                    @Override
                    public void open() {
                        chooseImageDialog.dismiss();
                        // When the all-files check fails the method returns here. The
                        // ACCOUNT_HEAD_CAMERA branch of onActivityResult picks the flow up again
                        // when a result comes back under that code.
                        if (!PermissionUtils2.checkALLFilePermission(AccountManagementActivity.this,PermissionUtils2.ACCOUNT_HEAD_CAMERA)) {
                            return;
                        }
                        PermissionUtils2.checkPermissionReq(AccountManagementActivity.this, PermissionUtils2.REQ_CAMERA_PERMISSION_LIST, new PermissionReqInstance() {
                            @Override
                            public void complete() {
                                openCamera();
                            }
                        });
                    }

                    @Override
                    public void choose() {
                        chooseImageDialog.dismiss();
                        // Same pattern as open(), resumed by the ACCOUNT_HEAD_PHOTO branch of
                        // onActivityResult.
                        if (!PermissionUtils2.checkALLFilePermission(AccountManagementActivity.this,PermissionUtils2.ACCOUNT_HEAD_PHOTO)) {
                            return;
                        }
                        PermissionUtils2.checkPermissionReq(AccountManagementActivity.this, PermissionUtils2.CHECK_READ_WIRTE_PERMISSION_LIST, new PermissionReqInstance() {
                            @Override
                            public void complete() {
                                openAlbum();
                            }
                        });
                    }
                });
            }
            chooseImageDialog.show();
        });

        binding.llSetPwd.setOnClickListener(v -> {
            // setPwd needs the server info, so it is fetched first when absent.
            if (RequestManager.getInstance(this).getUserServiceInfo() != null){
                setPwd();
            }else {
                UserInfoUtils.getUserInfo(getContext(), new UserInfoInterface() {
                    @Override
                    public void getUserInfoCompile() {
                        setPwd();
                    }
                });
            }
        });
        RequestManager.UserInfo userInfo = RequestManager.getInstance(getContext()).getUserInfo();
        // An empty or null path leaves the default avatar in place.
        if (!TextUtils.isEmpty(userInfo.userHeadPath)){
            Glide.with(getContext()).load(userInfo.userHeadPath).into(binding.ivHead);
        }
        String phone = RequestManager.getInstance(this).getUserInfo().phone;
        // An 11-character number keeps its first three and last four characters, so 12345678901
        // becomes 123****8901. Other lengths are shown unchanged.
        if (phone.length() == 11){
            String before = phone.substring(0,3);
            String after = phone.substring(7,11);

            phone =  before + "****" + after;
        }
        binding.tvAccount.setText(phone);
    }

    private void setPwd(){
        // With a password already set the row opens EditPwdActivity, otherwise SetPwdActivity.
        if (RequestManager.getInstance(this).getUserServiceInfo().setPassword) {
            intent = new Intent(AccountManagementActivity.this, EditPwdActivity.class);
        } else {
            intent = new Intent(AccountManagementActivity.this, SetPwdActivity.class);
        }
        startActivity(intent);
    }


    /**
     * 当前拍照照片的路径
     */
    private static String mCameraImagePath;
    /**
     * 当前拍照照片的Uri
     */
    private Uri mCameraUri;

    /**
     * 拍照请求码
     */
    private static final int CAMERA_REQUEST_CODE = 200;


    /**
     * Routes by request code. Camera and gallery results go to cropping, the crop result updates
     * the avatar, log-off may close this screen, and the two all-files codes resume the camera or
     * gallery flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE){ // 拍照,获取URI进行裁剪
            if (resultCode == RESULT_OK) {
                // Both branches crop the same saved Uri and differ only in the log text.
                if (isAndroidQ) {
                    Log.d("TGG", "Android 10以上 mCameraUri" + mCameraUri);

                    cropRawPhoto(mCameraUri);
                } else {
                    Log.d("TGG", "Android 10以下 mCameraUri" + mCameraUri);
                    cropRawPhoto(mCameraUri);
                }

            } else if (isAndroidQ && mCameraUri != null) {
                // On API 29+ openCamera inserted an empty MediaStore row before capture. When
                // capture does not return RESULT_OK, that row is deleted so no blank image is left
                // behind.
                getContentResolver().delete(mCameraUri, null, null);
                mCameraUri = null;
            }

        }else if (requestCode == CHOOSE_PHOTO){
            // A cancelled picker gives null data, which is ignored.
            if (data != null && data.getData() != null){
                Log.d("TGG", "选择图片uri" + data.getData());
                cropRawPhoto(data.getData());
            }
        }else if (requestCode == UCrop.REQUEST_CROP){
            if (resultCode == RESULT_OK){
                Log.d("TGG", "裁剪结束回调" + UCrop.getOutput(data));
                binding.ivHead.setImageURI(UCrop.getOutput(data));
                // The crop output Uri is turned into a file path for the upload, after the preview
                // has already been updated.
                updateUserPhoto(UriToPath.getFileAbsolutePath(this,UCrop.getOutput(data)));
            }

        }else if (requestCode == LOGOFF_REQUEST_CODE){
            // Any other result code from the log-off screen leaves this screen open.
            if (resultCode == LOGOFF_RESUEST_CODE){
                setResult(BaseApplication.RESEXIT);
                finish();
            }
        } else if (requestCode == PermissionUtils2.ACCOUNT_HEAD_CAMERA) {
            // All-files access exists only from API 30. Below that, and when access is still not
            // granted, this branch does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if (Environment.isExternalStorageManager()){
                    PermissionUtils2.checkPermissionReq(this, PermissionUtils2.REQ_CAMERA_PERMISSION_LIST, new PermissionReqInstance() {
                        @Override
                        public void complete() {
                            openCamera();
                        }
                    });
                }
            }
        }else if (requestCode == PermissionUtils2.ACCOUNT_HEAD_PHOTO) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if (Environment.isExternalStorageManager()){
                    PermissionUtils2.checkPermissionReq(this, PermissionUtils2.CHECK_READ_WIRTE_PERMISSION_LIST, new PermissionReqInstance() {
                        @Override
                        public void complete() {
                            openAlbum();
                        }
                    });
                }
            }
        }
    }

    private void openAlbum(){
        // Any app that can return an image may answer. The picked Uri comes back under
        // CHOOSE_PHOTO.
        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, CHOOSE_PHOTO);
    }

    /**
     * 安卓4.4版本后使用这个方法解析图片
     */
    @TargetApi(19)
    private String handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data == null ? null : data.getData() ;
        if (uri == null){
            return "";
        }
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A document id such as image:42 is split at the colon, giving the selection
                // _id=42.
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The whole document id is parsed as a long, so a non-numeric id throws
                // NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads//public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的Uri，直接获取图片对应的路径
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    private String handleImageBeforeKitKat(Intent data) {
        // Unlike the KitKat path, there is no document-Uri handling, and data must be non-null.
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        return imagePath;
    }

    /**
     * 通过Uri和selection来获取真实的图片路径
     */
    @SuppressLint("Range")
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // Returns null when the query gives no cursor or no rows. Otherwise the path is the first
        // row's DATA column.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


    /**
     * 启动系统相机拍照
     */
    private void openCamera() {
        // 判断是否有相机
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no app can take the capture intent, and then nothing
        // happens.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = null;
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                try {
                    File photoFile = createImageFile();
                    if (photoFile != null) {
                        mCameraImagePath = photoFile.getAbsolutePath();
                        // From API 24 a file: Uri cannot be handed to another app, so FileProvider
                        // makes a content Uri. The authority is the package name plus
                        // .fileprovider, which has to match a declared provider.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
                            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                        } else {
                            photoUri = Uri.fromFile(photoFile);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Stored even when null, so an earlier capture's Uri is not reused. onActivityResult
            // crops this Uri because the camera writes to EXTRA_OUTPUT instead of returning the
            // image.
            mCameraUri = photoUri;
            if (photoUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Lets the camera app write to the Uri, which it could not otherwise do for a
                // content Uri.
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
            }

        }
    }

    // Android 10
    private Uri createImageUri() {
        // Inserts an empty image row and returns its Uri for the camera to fill. It uses the
        // external volume when storage is mounted, otherwise the internal one.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private File createImageFile() throws IOException {
        // The name is the capture time in the pattern yyyyMMdd_HHmmss, with no file extension.
        @SuppressLint("SimpleDateFormat") String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) ;
        // App-specific pictures directory, which needs no storage permission to write.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ;
        // 若不存在,创建目录
        if (!storageDir.exists()){
            storageDir.mkdir() ;
        }

        File tempFile = new File(storageDir, imageName) ;
        // Returns null when the storage holding the file is not mounted, so openCamera then starts
        // no capture.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null ;
        }
        return tempFile ;
    }
}
