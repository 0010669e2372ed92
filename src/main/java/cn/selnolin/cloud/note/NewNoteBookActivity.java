/*
 * Screen for creating a notebook, either at top level or inside a parent given by the launch
 * extras. onCreate wires up the color and texture lists and requests the available cover images,
 * which fill both adapters. onItemClick keeps a single selection across the two lists and turns it
 * into a cover index. Confirm sends the trimmed name, cover number, level and parent id; on
 * success it posts an EventBus update and closes.
 */
package cn.selnolin.cloud.note;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.adapter.ColorAdapter;
import cn.selnolin.cloud.note.adapter.ColorAdapter2;
import cn.selnolin.cloud.note.adapter.TextureAdapter;
import cn.selnolin.cloud.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewNoteBookActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Prefixes of the checked string, which has the form prefix/position, such as "_texture/3",
     * and records which list holds the selection.
     */
    private static final String TYPE_COLOR = "_color";
    private static final String TYPE_TEXTURE = "_texture";
    private ColorAdapter2 colorAdapter;
    /**
     * Replaced in onCreate by the parentNotebookId extra; an empty value means a top-level
     * notebook.
     */
    private String mParentNotebookId = "";
    @BindView(R.id.note_name)
    AppCompatEditText noteName;
    @BindView(R.id.recycler_color)
    RecyclerView recyclerColor;
    @BindView(R.id.recycler_texture)
    RecyclerView recyclerTexture;
    private TextureAdapter textureAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Zero-based position counted across the colors and then the textures; it is sent to the
     * server plus one.
     */
    private int coverIndex = 0;
    /**
     * Blocks repeated confirm taps until the create request reports success or failure.
     */
    private boolean mIsCommitting = false;
    private int mCurrentLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note_book);
        mParentNotebookId = getIntent().getStringExtra("parentNotebookId");
        mCurrentLevel = getIntent().getIntExtra("level", 0);
        ButterKnife.bind(this);
        this.colorAdapter = new ColorAdapter2();
        this.colorAdapter.setOnItemClickListener(this);
        this.recyclerColor.setAdapter(this.colorAdapter);
        this.textureAdapter = new TextureAdapter();
        this.textureAdapter.setOnItemClickListener(this);
        this.recyclerTexture.setAdapter(this.textureAdapter);
        // The first color starts selected, matching coverIndex 0.
        this.checked = "_color/0";
        this.colorAdapter.setChecked(0);
        // Filters run in array order. The first drops characters of type Character.SURROGATE (19),
        // so supplementary characters such as most emoji never reach the field. The second then
        // caps the remaining text at 24 chars.
        this.noteName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder buffer = new StringBuilder();
                while (start < end) {
                    if (Character.getType(source.charAt(start)) != 19) {
                        buffer.append(source.charAt(start));
                    }
                    start++;
                }
                return buffer.toString();
            }
        }, new InputFilter.LengthFilter(24)});
        // The reply data holds two arrays of objects with backgroundImgPath. Colors are added
        // before textures, and onItemClick relies on that order to number texture covers after all
        // colors. A missing array stops the parse, leaving the lists filled only up to that point.
        RequestManager.getInstance(getContext()).noteBookBackGround(new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Log.w("TAG", "笔记背景数据:" + resultBean.getData());
                try {
                    JSONObject json = new JSONObject(resultBean.getData());
                    JSONArray colorJsonArray = json.getJSONArray("purityBackgroundImgList");
                    List<String> colorList = new ArrayList<>();
                    for (int i = 0; i < colorJsonArray.length(); i++) {
                        colorList.add(colorJsonArray.getJSONObject(i).optString("backgroundImgPath"));
                    }
                    NewNoteBookActivity.this.colorAdapter.addData(colorList);
                    JSONArray textureJsonArray = json.getJSONArray("multiColorBackgroundList");
                    List<String> textureList = new ArrayList<>();
                    for (int i2 = 0; i2 < textureJsonArray.length(); i2++) {
                        textureList.add(textureJsonArray.getJSONObject(i2).optString("backgroundImgPath"));
                    }
                    NewNoteBookActivity.this.textureAdapter.addData(textureList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiException(ApiException t) {
                super.onApiException(t);
                ToastUtils.showToast(t.getMessage());
            }
        }, this);
    }

    @OnClick({R.id.confirm, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (this.mIsCommitting) {
                    return;
                }
                // The name is trimmed, so a name made only of spaces counts as empty.
                String title = this.noteName.getEditableText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast("笔记名称不能为空");
                    return;
                }
                this.mIsCommitting = true;
                RequestManager requestManager = RequestManager.getInstance(getContext());
                // coverIndex + 1 makes the cover number one-based: the third texture after five
                // colors sends "8".
                requestManager.newNoteBook(title, String.valueOf(this.coverIndex + 1), "0", "0", String.valueOf(this.mCurrentLevel), this.mParentNotebookId, new RxCallback(this) {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        super.onApiSuccess(resultBean);
                        NewNoteBookActivity.this.mIsCommitting = false;
                        // An empty parent id refreshes the top-level list; otherwise the parent is
                        // notified by its id. A non-numeric parent id throws here, and RxCallback
                        // turns that into onApiException, which also resets mIsCommitting.
                        if (NewNoteBookActivity.this.mParentNotebookId.isEmpty()) {
                            EventBus.getDefault().post(new DataListUpdateEvent());
                        } else {
                            NoteBookInfo.NoteBookUpdateEvent e = new NoteBookInfo.NoteBookUpdateEvent();
                            e.notebookId = Long.parseLong(NewNoteBookActivity.this.mParentNotebookId);
                            EventBus.getDefault().post(e);
                        }
                        ToastUtils.showToast(resultBean.getMessage());
                        NewNoteBookActivity.this.finish();
                    }

                    @Override
                    public void onApiException(ApiException t) {
                        super.onApiException(t);
                        NewNoteBookActivity.this.mIsCommitting = false;
                        ToastUtils.showToast(t.getMessage());
                    }
                }, this);
                return;
            case R.id.iv_back:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Current selection in prefix/position form; onItemClick parses it to uncheck the previous
     * item in whichever list held it.
     */
    private String checked;

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Example: with checked "_texture/2", tapping color 1 unchecks texture 2 and refreshes
        // that row, checks color 1, stores "_color/1" and sets coverIndex to 1.
        if (adapter instanceof ColorAdapter) {
            if (!TextUtils.isEmpty(this.checked)) {
                String[] split = this.checked.split("/");
                String pre = split[0];
                int checked = Integer.parseInt(split[1]);
                if (TYPE_COLOR.equals(pre)) {
                    this.colorAdapter.setChecked(-1);
                    this.colorAdapter.notifyItemChanged(checked);
                }
                if (TYPE_TEXTURE.equals(pre)) {
                    this.textureAdapter.setChecked(-1);
                    this.textureAdapter.notifyItemChanged(checked);
                }
            }
            // Only the old and new rows are refreshed, not the whole list.
            this.colorAdapter.setChecked(position);
            this.colorAdapter.notifyItemChanged(position);
            this.checked = "_color/" + position;
            this.coverIndex = position;
        }
        if (adapter instanceof TextureAdapter) {
            if (!TextUtils.isEmpty(this.checked)) {
                String[] split2 = this.checked.split("/");
                String pre2 = split2[0];
                int checked2 = Integer.parseInt(split2[1]);
                if (TYPE_COLOR.equals(pre2)) {
                    this.colorAdapter.setChecked(-1);
                    this.colorAdapter.notifyItemChanged(checked2);
                }
                if (TYPE_TEXTURE.equals(pre2)) {
                    this.textureAdapter.setChecked(-1);
                    this.textureAdapter.notifyItemChanged(checked2);
                }
            }
            this.textureAdapter.setChecked(position);
            this.textureAdapter.notifyItemChanged(position);
            this.checked = "_texture/" + position;
            // Texture covers follow all colors: with five colors, texture position 2 gives
            // coverIndex 7.
            this.coverIndex = this.colorAdapter.getData().size() + position;
        }
    }

    /**
     * Both extras are read in onCreate. Pass an empty parent id for a top-level notebook, since
     * onViewClick calls isEmpty on it.
     */
    public static void launch(Context context, String parentNotebookId, int level) {
        Intent intent = new Intent(context, NewNoteBookActivity.class);
        intent.putExtra("parentNotebookId", parentNotebookId);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }
}
