/*
 * Screen for creating a notebook or, when a NoteBookInfo is passed in, editing its name and
 * background. launch packs the parent id, level and optional notebook into the intent and picks
 * the request code. onCreate reads them back, sets up the name field's filters and requests the
 * background list, whose groups fill the recycler through NoteBookBgAdapter. The confirm button
 * does nothing until that adapter exists; after that it sends an update or a create request with
 * the adapter's selected image. mIsCommitting blocks repeat submits until the request's callback
 * clears it.
 */
package cn.selnolin.cloud.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.main.adapter.RenameUtils;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.bean.NoteBookResBean;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.adapter.NoteBookBgAdapter;
import cn.selnolin.cloud.note.bean.BackgroundImg;
import cn.selnolin.cloud.note.bean.NoteBookBgBean;
import cn.selnolin.cloud.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import util.SimpleJsonParser;

public class NewNoteBookActivity2 extends BaseActivity {
    @BindView(R.id.recycler_color)
    RecyclerView recyclerColor;
    @BindView(R.id.note_name)
    AppCompatEditText noteName;
    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Created only when the background list arrives and null until then, which onViewClick uses to
     * ignore confirm taps.
     */
    NoteBookBgAdapter noteBookBgAdapter;

    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful background
     * load.
     */
    private final List<NoteBookBgBean> list = new ArrayList<>();

    private String mParentNotebookId = "";//新的笔记本的父ID
    /**
     * Set before an update or create request and reset in both the success and error callbacks, so
     * a second confirm tap during a request does nothing.
     */
    private boolean mIsCommitting = false;
    private int mCurrentLevel = 0;//新笔记本的Level

    /**
     * Null means create mode; non-null switches the title, prefills the name, preselects its
     * background and makes confirm call updateBook.
     */
    private NoteBookInfo noteBookInfo;

    /**
     * The context is cast to Activity, so it must be one; the request code tells the caller's
     * onActivityResult whether a notebook was edited or created.
     */
    public static void launch(Context context, String parentNotebookId, int level, NoteBookInfo noteBookInfo) {
        Intent intent = new Intent(context, NewNoteBookActivity2.class);
        intent.putExtra("parentNotebookId", parentNotebookId);
        intent.putExtra("level", level);
        if (noteBookInfo != null) {
            intent.putExtra("noteBookInfo", noteBookInfo);
            ((Activity) context).startActivityForResult(intent, BaseApplication.UPDATE_NOTEBOOK_REQ);
        } else {
            ((Activity) context).startActivityForResult(intent, BaseApplication.CREATE_NOTEBOOK_REQ);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note_book2);
        // getStringExtra returns null when the extra is absent, and that null replaces the empty
        // default.
        mParentNotebookId = getIntent().getStringExtra("parentNotebookId");
        mCurrentLevel = getIntent().getIntExtra("level", 0);
        if (getIntent().getSerializableExtra("noteBookInfo") != null) {
            noteBookInfo = (NoteBookInfo) getIntent().getSerializableExtra("noteBookInfo");
        }
        // Binding must follow setContentView so the views exist, and the title change below
        // depends on it.
        ButterKnife.bind(this);
        if (noteBookInfo != null) {
            title.setText("修改笔记本");
        }
        // Drops every UTF-16 surrogate char, so characters outside the Basic Multilingual Plane,
        // such as most emoji, cannot be typed or pasted; inserting "a😀b" keeps only "ab". All
        // other characters pass through unchanged.
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char type = source.charAt(i);
                    if (Character.getType(type) == Character.SURROGATE) {
                        continue;
                    }
                    builder.append(source.charAt(i));
                }
                return builder.toString();
            }
        };
        // Filters run in array order, so the 24-char limit counts what remains after surrogates
        // are stripped.
        noteName.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(24)});

        if (noteBookInfo != null) {
            noteName.setText(noteBookInfo.noteBookName);
        }

        RequestManager.getInstance(getContext()).noteBookBackGround(new RxCallback(NewNoteBookActivity2.this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                //解析数据
                Type bgListType = new TypeToken<List<NoteBookBgBean>>() {
                }.getType();
                List<NoteBookBgBean> listTmp = SimpleJsonParser.parseJson(resultBean.getData(), bgListType);
                for (NoteBookBgBean noteBookBgBean : listTmp) {
                    Log.w("TAG", "++++++++++++++++++++++++++++++++++");
                    Log.w("TAG", "noteBookBgBean:" + new Gson().toJson(noteBookBgBean));
                }
                // In edit mode, marks the image whose path equals the notebook's current
                // backgroundPath, and String.valueOf turns a null path into "null". The break
                // leaves only the inner loop, so each group can mark at most one image.
                if (noteBookInfo != null) {
                    for (NoteBookBgBean noteBookBgBean : listTmp) {
                        for (BackgroundImg backgroundImg : noteBookBgBean.getBackgroundImgList()) {
                            if (backgroundImg.getBackgroundImgPath().equals(String.valueOf(noteBookInfo.backgroundPath))) {
                                backgroundImg.setSelect(true);
                                break;
                            }
                        }
                    }
                }

                list.clear();
                list.addAll(listTmp);
                // The adapter is built only in this callback, so noteBookBgAdapter stays null, and
                // confirm is ignored, until the list has loaded.
                noteBookBgAdapter = new NoteBookBgAdapter(NewNoteBookActivity2.this, list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewNoteBookActivity2.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerColor.setLayoutManager(linearLayoutManager);
                recyclerColor.setAdapter(noteBookBgAdapter);
            }

            @Override
            public void onApiException(ApiException exception) {
                super.onApiException(exception);
                ToastUtils.showToast(exception.getMessage());
            }
        }, this);
    }


    /**
     * Both the confirm and back views reach this method through the generated binding.
     */
    @OnClick({R.id.confirm, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Taps are ignored while a request is pending or before the backgrounds have
                // loaded. The name is trimmed, so a whitespace-only name is rejected as empty.
                if (mIsCommitting || noteBookBgAdapter == null) {
                } else {
                    String noteNameStr = noteName.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(noteNameStr)) {
                        ToastUtils.showToast("笔记名称不能为空");
                    } else {
                        if (noteBookInfo != null) {
                            updateBook(noteNameStr);
                        } else {
                            sendNewBook(noteNameStr);
                        }
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends the edited name and the selected image's id together with the notebook's existing id,
     * level and parent. On success it copies the new name and selected path into noteBookInfo,
     * broadcasts the rename through RenameUtils and closes the screen.
     */
    private void updateBook(final String noteNameStr) {
        mIsCommitting = true;
        RequestManager.getInstance(getContext()).updateNoteBook(String.valueOf(noteBookInfo.id),
                noteNameStr,
                String.valueOf(noteBookBgAdapter.getSelectBackgroundImg().getId()),
                String.valueOf(noteBookInfo.level),
                noteBookInfo.parentId,
                new RxCallback(NewNoteBookActivity2.this) {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        super.onApiSuccess(resultBean);
                        ToastUtils.showToast(resultBean.getMessage());
                        Log.w("NewNoteBookActivity2", "resultBean:" + resultBean.getData());
                        mIsCommitting = false;
                        noteBookInfo.setNoteBookName(noteNameStr);
                        noteBookInfo.setBackgroundPath(noteBookBgAdapter.getSelectBackgroundImg().getBackgroundImgPath());
                        Intent intent = new Intent();
                        intent.putExtra("noteBookInfo", noteBookInfo);
                        RenameUtils.senNoteBookRenameEvents(noteNameStr, noteBookBgAdapter.getSelectBackgroundImg().getBackgroundImgPath(), noteBookInfo.id);
                        finish();
                    }

                    @Override
                    public void onApiException(ApiException exception) {
                        super.onApiException(exception);
                        mIsCommitting = false;
                        ToastUtils.showToast(exception.getMessage());
                    }
                }, this);
    }

    /**
     * Creates a child of mParentNotebookId at mCurrentLevel with the selected background id. On
     * success the result intent carries the new notebook's id as the next parent and its level
     * plus one as the next level, so the caller can nest another notebook under it; a returned
     * level of 2 gives 3.
     */
    private void sendNewBook(final String noteNameStr) {
        mIsCommitting = true;
        RequestManager.getInstance(getContext()).newNoteBook(noteNameStr,
                String.valueOf(noteBookBgAdapter.getSelectBackgroundImg().getId()),
                "0",
                "0",
                String.valueOf(mCurrentLevel),
                mParentNotebookId,
                new RxCallback(NewNoteBookActivity2.this) {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        super.onApiSuccess(resultBean);
                        mIsCommitting = false;

                        Type resultType = new TypeToken<NoteBookResBean>() {
                        }.getType();
                        NoteBookResBean newNotebook = SimpleJsonParser.parseJson(resultBean.getData(), resultType);
                        ToastUtils.showToast(resultBean.getMessage());
                        Intent intent = new Intent();
                        intent.putExtra("mParentNotebookId", newNotebook.getId() + "");
                        intent.putExtra("mCurrentLevel", Integer.valueOf(newNotebook.getLevel()) + 1);
                        // CREATE_NOTEBOOK_RES is the result code the caller receives along with
                        // these extras.
                        setResult(BaseApplication.CREATE_NOTEBOOK_RES, intent);
                        finish();
                    }

                    @Override
                    public void onApiException(ApiException exception) {
                        super.onApiException(exception);
                        ToastUtils.showToast(exception.getMessage());
                        mIsCommitting = false;
                        ToastUtils.showToast(exception.getMessage());
                    }
                }, this);
    }
}
