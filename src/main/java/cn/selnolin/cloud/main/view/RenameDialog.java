package cn.selnolin.cloud.main.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.selnolin.cloud.databinding.DialogRenameBinding;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import java.util.List;

/**
 * Asks for a new name of a note page, saves it on the server and in the local page rows, then
 * tells the RenameInterface. The context must be an IBaseDisplay.
 */
public class RenameDialog extends AlertDialog {

    private final Context context;
    private final DialogRenameBinding binding;
    private final RenameInterface renameInterface;
    private NoteInfo noteInfo;

    public RenameDialog(Context context, RenameInterface renameInterface) {
        super(context);
        this.context = context;
        this.renameInterface = renameInterface;
        binding = DialogRenameBinding.inflate(LayoutInflater.from(context));
        setView(binding.getRoot());
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default listener so the dialog stays open until the server accepts the name.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename(binding.etNewName.getText().toString().trim());
            }
        });
    }

    /**
     * Call after create(); shows the page's current name.
     */
    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
        binding.etNewName.setText(noteInfo.notePageName);
        binding.etNewName.setSelection(binding.etNewName.getText().length());
    }

    private void rename(String name) {
        if (name.isEmpty()) {
            ToastUtils.showToast("名称不能为空");
            return;
        }
        IBaseDisplay display = (IBaseDisplay) context;
        RequestManager.getInstance(context).updateNotePage2(noteInfo.id + "", name, "", "", "", "", new RxCallback(display) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                DBDao<NotePageInfo> dao = new DBDao<>(context, NotePageInfo.class);
                List<NotePageInfo> pages = dao.getDataByPrams("uuid", noteInfo.uuid);
                for (NotePageInfo page : pages) {
                    page.setNotePageName(name);
                    dao.updateData(page);
                }
                if (renameInterface != null) {
                    renameInterface.getUpdateName(name);
                }
                dismiss();
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, display);
    }
}
