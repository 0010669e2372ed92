/*
 * Shows a bottom-sheet menu of actions for one note: favourite, encrypt, move, rename and divide.
 * onCreate binds the layout and sets the favourite and encryption rows from the note's flags.
 * onClick dispatches by view id: it calls the server through RequestManager, opens another screen
 * or dialog, or hands off to the MoreDialogInstance callback. The server callbacks flip the flag
 * on the shared NoteInfo and post a CollectItem or EncryptItem on the default EventBus, so
 * subscribers elsewhere learn the new state. The context must be an Activity for encryption and a
 * FragmentActivity for moving, since both paths cast it.
 */
package cn.selnolin.cloud.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.adapter.MenuEvent;
import cn.selnolin.cloud.main.adapter.RenameUtils;
import cn.selnolin.cloud.main.fragment.MoveToFragment;
import cn.selnolin.cloud.main.fragment.bean.utils.CollectItem;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.user.InputPwdActivity;
import cn.selnolin.cloud.user.ResetPwdActivity;
import cn.selnolin.cloud.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreDialog extends Dialog {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_move_to)
    LinearLayout llMoveTo;
    @BindView(R.id.ll_rename)
    LinearLayout llReName;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.img_encry)
    ImageView imgEncry;
    @BindView(R.id.entry_tw)
    TextView entry_tw;
    @BindView(R.id.collect_tw)
    TextView collect_tw;
    private final Context context;
    private final IBaseDisplay iBaseDisplay;
    private final NoteInfo noteInfo;
    /**
     * Receives the divide action; the dialog does nothing else for that row beyond dismissing.
     */
    private final MoreDialogInstance dialogInstance;


    /**
     * noteInfo is kept by reference, so the flag changes made after a server call are seen by
     * whoever passed the object in.
     */
    public MoreDialog(Context context, IBaseDisplay iBaseDisplay, NoteInfo noteInfo,MoreDialogInstance dialogInstance) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
        this.noteInfo = noteInfo;
        this.dialogInstance = dialogInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more);
        ButterKnife.bind(this);

        // Pins the dialog to the bottom of the screen at full width and content height.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // A flag of 1 means set. Any other value, such as 0, leaves the image unselected and keeps
        // the label text the layout defines.
        imgCollect.setSelected(noteInfo.isCollection == 1);
        if (noteInfo.isCollection == 1) {
            collect_tw.setText(context.getResources().getString(R.string.menu_uncollect));
        }
        if (noteInfo.isEncryption == 1) {
            entry_tw.setText(context.getResources().getString(R.string.menu_unentry));
        }
        imgEncry.setSelected(noteInfo.isEncryption == 1);

    }

    @OnClick({R.id.ll_collect, R.id.ll_encryption, R.id.ll_move_to, R.id.ll_rename,R.id.ll_divide})
    public void onClick(View view) {
        switch (view.getId()) {
            // Dismisses before calling divide, so the callback runs with the dialog already
            // closing.
            case R.id.ll_divide:
                dismiss();
                dialogInstance.divide();
                break;
            // setFavor only starts the request and dismiss follows at once. The response later
            // updates imgCollect and noteInfo even though the dialog is gone.
            case R.id.ll_collect:
                setFavor();
                dismiss();
                break;
            case R.id.ll_encryption:
                dismiss();
                // When the user info's isReadPassword is 0, ResetPwdActivity opens with type 0 and
                // no encryption call is made. Both other branches need a non-zero value.
                if (RequestManager.getInstance(context).getUserInfo().isReadPassword == 0) {
                    Intent intent = new Intent(context, ResetPwdActivity.class);
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                } else {
                    // An unencrypted note is encrypted straight away. An encrypted one opens
                    // InputPwdActivity with the note, itemType 0 and checktype 1, and the dialog
                    // takes no further part.
                    if (noteInfo.isEncryption == 0) {
                        setEncrypt();
                    } else {
                        Intent intentInput = new Intent(context, InputPwdActivity.class);
                        intentInput.putExtra("noteInfo", noteInfo);
                        intentInput.putExtra("itemType", 0);
                        intentInput.putExtra("checktype", 1);
                        context.startActivity(intentInput);
                    }

                }
                break;
            case R.id.ll_move_to:
                // Only notes whose bookId is "0" can be moved. Any other value shows a toast and
                // leaves the dialog open, since dismiss is called only in the moving branch.
                if (noteInfo.bookId.equals("0")) {
                    MoveToFragment moveToFragment = new MoveToFragment();
                    moveToFragment.setItemId(String.valueOf(noteInfo.id));
                    moveToFragment.setType(0);
                    moveToFragment.setiBaseDisplay(iBaseDisplay);
                    // The cast requires the context to be a FragmentActivity. The sheet is shown
                    // before dismiss, so it does not depend on the dialog staying open.
                    moveToFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "bottom_sheet");
                    dismiss();
                } else {
                    ToastUtils.showToast("点阵笔笔记页无法被移动！");
                }
                break;
            case R.id.ll_rename:
                rename();
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * The rename dialog reports the chosen name through its callback, which forwards the name with
     * the note id to RenameUtils. This dialog does not change noteInfo itself.
     */
    private void rename() {
        RenameDialog renameDialog = new RenameDialog(context, new RenameInterface() {
            @Override
            public void getUpdateName(String realNamem) {

                RenameUtils.senRenameEvents(realNamem,noteInfo.id);
            }
        });
        renameDialog.create();
        renameDialog.setNoteInfo(noteInfo);
        renameDialog.show();
    }

  /**
   * Sends the note id with "0" to the encryption endpoint. On success it toggles isEncryption
   * locally rather than reading the new state from the response. Example: with isEncryption 0,
   * success sets it to 1, selects imgEncry and posts an EncryptItem of type 0 carrying the id and
   * 1.
   */
  public void setEncrypt() {
    RequestManager.getInstance(context)
        .setEncrypt(String.valueOf(noteInfo.id), "0",
            new RxCallback(iBaseDisplay) {
              @Override
              public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                ((Activity) context).runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // Both directions are handled, since toSetEncrypte can call this whatever the
                    // current flag is.
                    if (noteInfo.isEncryption == 1) {
                      imgEncry.setSelected(false);
                      noteInfo.isEncryption = 0;
                    } else {
                      imgEncry.setSelected(true);
                      noteInfo.isEncryption = 1;
                    }

                    EncryptItem item = new EncryptItem();
                    item.setType(0);
                    item.setDataId(noteInfo.id);
                    item.setEncrypt(noteInfo.isEncryption);
                    EventBus.getDefault().post(item);
                  }
                });
              }

              @Override
              public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());

              }
            }, iBaseDisplay);
  }

  /**
   * Works like setEncrypt for the favourite flag. On success it shows the server message, flips
   * isCollection and imgCollect, and posts a CollectItem of type 0 with the id and the new value.
   */
  public void setFavor() {
        RequestManager.getInstance(context)
         .setFavor(String.valueOf(noteInfo.id), "0",
            new RxCallback(iBaseDisplay) {
              @Override
              public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                ToastUtils.showToast(resultBean.getMessage());

                if (noteInfo.isCollection == 1) {
                  imgCollect.setSelected(false);
                  noteInfo.isCollection = 0;
                }else {
                  imgCollect.setSelected(true);
                  noteInfo.isCollection = 1;
                }

                CollectItem item = new CollectItem();
                item.setType(0);
                item.setDataId(noteInfo.id);
                item.setCollect(noteInfo.isCollection);
                EventBus.getDefault().post(item);
              }

              @Override
              public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());

              }
            }, iBaseDisplay);
    }


    /**
     * Fires on any MenuEvent posted to the default bus, whatever its contents, only while a
     * caller has registered the dialog; the dialog itself does not register.
     */
    @Subscribe
    public void toSetEncrypte(MenuEvent menuEvent){
        setEncrypt();
    }

}
