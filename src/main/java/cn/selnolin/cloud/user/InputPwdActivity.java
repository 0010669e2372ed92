/*
 * Gates viewing, encrypting or deleting a note or notebook behind the user's read password.
 * onCreate reads the intent extras in initData (the target object, a background image and the
 * check type), then initEvent wires the password field and buttons. initEvent must follow initData
 * because it switches on checkType. The typed password goes to RequestManager.checkReadPwd, and
 * only a 200 code acts: check type 0 opens the preview or notebook screen, 1 calls setEncrypt, and
 * 2 returns the target to the caller with result RESDELE. getNetOrBitmap loads the background
 * through Glide into a target kept in imageTarget, which onDestroy clears.
 */
package cn.selnolin.cloud.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ImageView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityInputPwdBinding;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteBookDetailActivity;
import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.note.NotePreviewActivity2;
import cn.selnolin.cloud.note.manager.LoadPrewInstance;
import cn.selnolin.cloud.note.manager.LoadPrewManager;
import cn.selnolin.cloud.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/** 阅读密码校验 */
public class InputPwdActivity extends BaseActivity {
    private ActivityInputPwdBinding binding;
    private final String title = "";
    private String image = "";
    /**
     * A value of 0 means a single note, and noteInfo is read from the intent. Any other value
     * means a notebook, and noteBookInfo is read instead. Later branches test this same value.
     */
    private int itemType = 0; // 进去类型
    private NoteInfo noteInfo;
    private NoteBookInfo noteBookInfo;
    /**
     * Used only for notebooks; it is forwarded unchanged to NoteBookDetailActivity.launch.
     */
    private boolean enableAdd = false;

    /**
     * Taken from the "checktype" extra: 0 preview, 1 preset password, 2 delete. Any other value
     * leaves the hint unset, and a 200 reply then does nothing but show a toast.
     */
    private int checkType = 0; // 校验类型
    /**
     * Source for getNetOrBitmap: a local preview file path for notes, or the notebook's
     * backgroundPath. For a note it stays empty until its preview file exists.
     */
    private String url = "";
    /**
     * Used only for notes; it is passed through unchanged to NotePreviewActivity2.
     */
    private int modelType = 0;
    /**
     * Holds the target returned by the most recent getNetOrBitmap call. Each call replaces it, so
     * onDestroy clears only the latest load.
     */
    private SimpleTarget<Drawable> imageTarget;

    /** itemType 进去类型 ；checkType 校验类型 ；0-预览 1-预设密码 2-删除 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInputPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData must run first, because initEvent reads checkType and initData sets it from the
        // intent.
        initData();
        initEvent();
    }

    private void initData() {

        // The optional "image" extra is drawn with Picasso into ivImage, with the dinosaur image
        // while loading and on error. getNetOrBitmap later draws into the same view.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("image"))) {
            image = getIntent().getStringExtra("image");
            Picasso.get()
                    .load(image).placeholder(R.mipmap.img_dinosaur)
                    .error(R.mipmap.img_dinosaur).into(binding.ivImage);
        }

        itemType = getIntent().getIntExtra("itemType", 0);
        // In the note branch, a missing "noteInfo" extra makes the next dereference throw, so
        // callers passing itemType 0 must supply it.
        if (itemType == 0) {
            noteInfo = (NoteInfo) getIntent().getSerializableExtra("noteInfo");
            binding.title.setTitle(noteInfo.notePageName);
            modelType = getIntent().getIntExtra("modelType", 0);
            String path = BaseApplication.createPath(getContext(), "prew/");
            // Previews are cached as <uuid>.jpg under the app's prew/ folder; for uuid abc the
            // file is prew/abc.jpg.
            File file = new File(path + noteInfo.uuid + ".jpg");
            if (file.exists()) {
                url = path + noteInfo.uuid + ".jpg";
            } else {
                // If no cached preview exists, it is downloaded from remoteImgPath into that
                // folder. On Complete the path is set and the background is loaded again. A
                // failure is ignored, which leaves url empty.
                LoadPrewManager loadPrewManager = new LoadPrewManager(getContext(), new LoadPrewInstance() {

                    @Override
                    public void Complete() {
                        url = path + noteInfo.uuid + ".jpg";
                        getNetOrBitmap();
                    }

                    @Override
                    public void failed() {
                    }
                });
                loadPrewManager.loadImg(noteInfo.notePageRelatePath.remoteImgPath, path, noteInfo.uuid + ".jpg");
            }
        } else {
            noteBookInfo = (NoteBookInfo) getIntent().getSerializableExtra("notebookInfo");
            enableAdd = getIntent().getBooleanExtra("enableAdd", false);
            url = noteBookInfo.backgroundPath;
            binding.title.setTitle(noteBookInfo.noteBookName);
        }
        // Read after the branch; when the extra is absent it defaults to preview (0).
        checkType = getIntent().getIntExtra("checktype", 0);

        // For a note whose preview is still downloading, this first load runs with an empty url.
        // Complete triggers a second call with the real path.
        getNetOrBitmap();
    }

    private void initEvent() {
        if (checkType == 0) {
            binding.etPwd.setHint(getResources().getString(R.string.input_read_pwd_see));
        } else if (checkType == 1) {
            binding.etPwd.setHint(getResources().getString(R.string.input_read_pwd_unentry));
        } else if (checkType == 2) {
            binding.etPwd.setHint(getResources().getString(R.string.input_read_pwd_del));
        }

        // The open button starts disabled. The watcher below enables it only while the field holds
        // at least one character, so an empty password is never sent.
        binding.btnOpen.setEnabled(false);
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.btnOpen.setEnabled(!binding.etPwd.getText().toString().isEmpty());
            }
        });
        binding.title.setOnClickLeftImgListener(this::finish);
        binding.btnOpen.setOnClickListener(view -> {
            // The server checks the typed password, and the callback below handles the reply. This
            // activity is passed as the owning context.
            RequestManager.getInstance(getContext()).checkReadPwd(binding.etPwd.getText().toString(),
                    new RxCallback(InputPwdActivity.this) {
                        @Override
                        public void onApiException(ApiException e) {
                            super.onApiException(e);
                            ToastUtils.showToast(e.getMessage());
                        }

                        @Override
                        public void onApiSuccess(ResultBean bean) {
                            super.onApiSuccess(bean);
                            bean.isSuccess();
                            String message = bean.getMessage();
                            Object data = bean.getData();
                            int code = bean.getCode();
                            // The server message is shown as a toast for every reply, whatever the
                            // code; only code 200 goes on to act.
                            ToastUtils.showToast(bean.getMessage());
                            switch (code) {
                                case 200:
                                    // For preview, open the note preview or the notebook detail
                                    // screen, then finish so that Back does not return to this
                                    // password prompt.
                                    if (checkType == 0) {  // 预览
                                        if (itemType == 0) {
                                            NotePreviewActivity2.launch(InputPwdActivity.this, noteInfo, modelType);
                                        } else {
                                            // noteBookInfo.level is parsed with Integer.parseInt,
                                            // so a non-numeric level throws NumberFormatException
                                            // here.
                                            NoteBookDetailActivity.launch(InputPwdActivity.this, String.valueOf(noteBookInfo.id), Integer.parseInt(noteBookInfo.level), noteBookInfo.noteBookName,
                                                    enableAdd, noteBookInfo.bookId);
                                        }
                                        finish();
                                    } else if (checkType == 1) {  // 预设密码
                                        // For a preset password, setEncrypt sends its own request
                                        // and closes this screen only when that request succeeds.
                                        setEncrypt();
                                    } else if (checkType == 2) { // 删除

                                        // For delete, the caller receives itemType plus the
                                        // matching object under "noteInfo" or "noteBookInfo", with
                                        // result code RESDELE.
                                        Intent intent = new Intent();
                                        intent.putExtra("itemType", itemType);
                                        if (itemType == 0) {
                                            Log.w("TAG", "noteInfo:" + noteInfo);
                                            intent.putExtra("noteInfo", noteInfo);
                                        } else {
                                            Log.w("TAG", "noteBookInfo:" + new Gson().toJson(noteBookInfo));
                                            intent.putExtra("noteBookInfo", noteBookInfo);
                                        }
                                        setResult(BaseApplication.RESDELE, intent);
                                        finish();

                                    }

                                    break;
                                default:
                                    break;

                            }

                        }
                    }, this);
        });

        // Forgot password opens AuthenticationActivity without finishing, so this screen is still
        // there when the user comes back.
        binding.tvForgot.setOnClickListener(view -> {
            startActivity(new Intent(InputPwdActivity.this, AuthenticationActivity.class));

        });
        // Clearing the field also fires the watcher, which disables the open button again.
        binding.ivCancel.setOnClickListener(view -> {
            binding.etPwd.setText("");
        });

    }


    /**
     * Loads url into ivImage through a SimpleTarget and sets the drawable with FIT_XY scaling once
     * ready. The logo shows while loading and white shows on error, at high priority.
     */
    private void getNetOrBitmap() {
        RequestOptions requestOptions = new RequestOptions()
                .autoClone()
                .placeholder(R.drawable.logo)
                .error(R.color.white)
                .priority(Priority.HIGH);

        if (url.equals("http")) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // The application context is used, so the load is not tied to this activity's lifecycle;
        // onDestroy clears it.
        imageTarget = Glide.with(getApplicationContext()).load(url).apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (binding.ivImage != null) {
                            binding.ivImage.setImageDrawable(resource);
                            binding.ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears only the image load started by this screen.
        if (imageTarget != null) {
            Glide.with(getApplicationContext()).clear(imageTarget);
        }
    }

    /**
     * 设置加密
     */
    public void setEncrypt() {
        int dataType;
        int dataId;
        // The target type follows which object initData filled. A non-null noteBookInfo means a
        // notebook (type 1, its id); otherwise it is the note (type 0, noteInfo.id). Both values
        // go to the server as strings, so notebook 42 sends "42" and "1".
        if (noteBookInfo != null) {
            dataType = 1; // 笔记本
            dataId = noteBookInfo.id;
        } else {
            dataType = 0; // 笔记
            dataId = noteInfo.id;
        }
        // Copied into final locals so that the anonymous callback and the Runnable can read them.
        final int finalDatatype = dataType;
        final int finalDataId = dataId;
        RequestManager.getInstance(getContext()).setEncrypt(dataId+"", finalDatatype +"", new RxCallback() {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                // On success, an EncryptItem with encrypt 0 and the same type and id is posted on
                // the default EventBus for subscribers, then the screen closes. Both steps run
                // inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EncryptItem encryptItem = new EncryptItem();
                        encryptItem.setType(finalDatatype);
                        encryptItem.setDataId(finalDataId);
                        encryptItem.setEncrypt(0);
                        EventBus.getDefault().post(encryptItem);
                        finish();
                    }
                });
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                // A failure only shows the message as a toast; the screen stays open so the user
                // can try again.
                ToastUtils.showToast(e.getMessage());
            }
        }, InputPwdActivity.this);

    }
}
