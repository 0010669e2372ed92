/*
 * Shows the recognized text of one note in an editable field, fetched from the server by note id
 * when the screen opens. launch passes the id as an intent extra. onCreate reads the id, binds the
 * views and calls loadData, which shows a loading indicator and requests the text through
 * RequestManager; it fills the field on success and shows a toast otherwise. The copy button opens
 * a language-configuration bottom sheet whose callback reruns loadData. next creates a new page
 * under the same note and level as the stored page info.
 */
package cn.selnolin.cloud.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.bean.ResFileToText;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.fragment.LangeageConfigFragment;
import cn.selnolin.cloud.note.fragment.LanguageConfigInstance;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import util.SimpleJsonParser;

public class NoteRecognitionActivity extends BaseActivity {


    @BindView(R.id.tv_text)
    EditText mTvText;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * -1 means no id was passed, and loadData makes no request in that case.
     */
    private long mNoteId = -1;
    private final boolean mIsLoading = false;
    @BindView(R.id.btn_copy)
    Button mBtnCopy;

    /**
     * The id travels under the key "noteId", which onCreate reads back with the same key and a
     * default of -1.
     */
    public static void launch(Context context, long noteId) {
        Intent intent = new Intent(context, NoteRecognitionActivity.class);
        intent.putExtra("noteId", noteId);
        context.startActivity(intent);
    }

    @Override
    protected void next() {
        // Looks up stored page info whose id column equals mNoteId, passed as a string. Only the
        // first match is used, and an empty result does nothing.
        DBDao<NotePageInfo> dao = new DBDao<>(this, NotePageInfo.class);
        List<NotePageInfo> notePageInfos = dao.getDataByPrams("id", "" + mNoteId);
        if (notePageInfos.size() > 0) {
            NotePageInfo notePageInfo = notePageInfos.get(0);
            // The new page gets the found page's note id and level.
            createNewPage(notePageInfo.getNoteId(), Integer.valueOf(notePageInfo.getLevel()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_recognition);
        // The id is read before loadData runs, because loadData depends on it.
        mNoteId = getIntent().getLongExtra("noteId", -1);
        // Binding has to follow setContentView so the views exist. It has to come before loadData
        // because the success callback writes into mTvText.
        ButterKnife.bind(this);
        loadData();
    }

    private void loadData() {
        // Without a note id, the user is told to submit the note first and no request is made.
        if (mNoteId == -1) {
            ToastUtils.showToast("请先提交笔记");
            return;
        }
        showLoading("正在加载识别结果...");
        RequestManager.getInstance(getContext()).fileToText(String.valueOf(mNoteId), new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean response) {
                super.onApiSuccess(response);
                Log.w("TAG", "获取转写内容:" + response.getData());
                // A null payload is treated as a failure, and the server's message is shown in a
                // toast instead.
                if (response.getData() != null) {
                    Type type = new TypeToken<ResFileToText>() {
                    }.getType();
                    // The payload is parsed into ResFileToText through a TypeToken. Its text
                    // replaces whatever is in the field, including the user's edits.
                    ResFileToText resFileToText = SimpleJsonParser.parseJson(response.getData(), type);
                    mTvText.setText(resFileToText.getFileToText());
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
                // Loading is dismissed in both success branches and again in onApiException, so
                // the indicator clears on every reported outcome.
                dismissLoading();
            }

            @Override
            public void onApiException(ApiException exception) {
                super.onApiException(exception);
                dismissLoading();
                ToastUtils.showToast(exception.getMessage());
            }
        }, this);
    }


    @OnClick({R.id.iv_back, R.id.btn_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                // Despite the button's id, this opens the language configuration sheet. Its
                // updateFileToText callback reloads the text through loadData.
                LangeageConfigFragment fragment = new LangeageConfigFragment();
                fragment.setiBaseDisplay(this);
                // The note id is passed as a decimal string, so the sheet receives "-1" when no id
                // was given.
                fragment.setNoteId(mNoteId + "");
                fragment.setLanguageConfigInstance(new LanguageConfigInstance() {
                    @Override
                    public void updateFileToText() {
                        loadData();
                    }
                });
                fragment.show(getSupportFragmentManager(), "bottom_sheet");
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
