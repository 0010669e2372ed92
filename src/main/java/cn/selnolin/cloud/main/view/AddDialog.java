/*
 * Bottom sheet that creates either a sub-notebook or a note page under a parent notebook, or just
 * closes. The owner sets the parent id and level through the setters before the user taps. Both
 * create actions place the new item one level below the parent. Taps arrive through the binding
 * class, which calls onClick, and each branch ends by dismissing the sheet.
 */
package cn.selnolin.cloud.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.device.DeviceManageActivity2;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.note.NewNoteBookActivity2;
import cn.selnolin.cloud.note.NoteEditActivity3;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.google.gson.Gson;

/**
 * 添加笔记本/新建笔记页
 */

public class AddDialog extends Dialog {

    private final Context context;
    /**
     * Defaults describe the top level: parent "0" at level 0. A sheet shown without calling the
     * setters therefore creates items at level 1.
     */
    private String mParentNotebookId = "0";
    private int mParentNotebookLevel = 0;

    public void setParentNotebookId(String mParentNotebookId) {
        this.mParentNotebookId = mParentNotebookId;
    }

    public void setParentNotebookLevel(int mParentNotebookLevel) {
        this.mParentNotebookLevel = mParentNotebookLevel;
    }

    @BindView(R.id.new_notebook)
    LinearLayout newNotebook;

    @BindView(R.id.new_note_page)
    LinearLayout newNotePage;

    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * The context launches the next screens. On the new-page path it is cast to Activity, so it
     * must be an Activity.
     */
    public AddDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add);
        // Binding must follow setContentView, because the binding looks views up in the window's
        // decor view and throws on ids it cannot find.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @OnClick({R.id.new_notebook, R.id.new_note_page, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_notebook:
                // The child level is the parent level plus one: a parent at level 2 yields a
                // notebook at level 3.
                NewNoteBookActivity2.launch(context, mParentNotebookId, mParentNotebookLevel + 1, null);
                dismiss();
                break;
            case R.id.new_note_page:
                // With no connected device, no page is created. The result for REQBLUECONNECT goes
                // to the hosting activity, not to this dialog.
                if (DeviceUtils.getConnectDevice() == null) {
                    ((Activity)context).startActivityForResult(new Intent(context, DeviceManageActivity2.class), BaseApplication.REQBLUECONNECT);
                }else {
                    // The level is passed as text, so a parent at level 0 gives "1".
                    NotePageInfo notePageInfo=new CreateNewNotePage(context).createNewPage(mParentNotebookId,(mParentNotebookLevel+1)+"","0","0");
                    Log.w("TAG","新建笔记页:" + new Gson().toJson(notePageInfo));
                    NoteEditActivity3.launch(context, notePageInfo, 255);
                }
                dismiss();
                break;
            case R.id.tv_back:
                dismiss();
                break;
        }
    }
}
