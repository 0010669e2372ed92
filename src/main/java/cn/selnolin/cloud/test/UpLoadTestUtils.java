/*
 * Runs a repeated upload stress test for one note page. The constructor turns the page's draw
 * paths into an update list through S3ToLocalData, shows a loading dialog and starts the first
 * upload. Each success callback gives the page a new Snowflake uuid, resets its id to -1, raises
 * the counter shown in the dialog and starts another upload. Uploads therefore chain one after
 * another until the dialog's cancel sets isStop. A failure ends the loop with a toast. isStop,
 * index and the shared updateBean carry the state from one round to the next.
 */
package cn.selnolin.cloud.test;

import android.content.Context;

import cn.selnolin.cloud.HWDrawPathModelOuterClass;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.note.manager.NotePageUpLoadManager;
import cn.selnolin.cloud.note.manager.S3ToLocalData;
import cn.selnolin.cloud.note.manager.UpdateBean;
import cn.selnolin.cloud.note.notepagemanage.NotePageInstance;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import util.Snowflake;

public class UpLoadTestUtils {
    private final Context context;
    private final IBaseDisplay iBaseDisplay;
    private final NotePageInfo notePageInfo;
    private List<HWDrawPathModelOuterClass.DrawPath> mDrawPathsForPaint = new ArrayList<>();
    private TextLoadingDialog dialog;
    private final UpdateBean updateBean = new UpdateBean();
    /**
     * Set by the dialog's cancel callback but checked only when an upload finishes, so the upload
     * in flight completes before the loop stops.
     */
    private boolean isStop = false;
    /**
     * One-based number of the upload now running, shown in the dialog message.
     */
    private int index = 1;
    public UpLoadTestUtils(Context context, IBaseDisplay iBaseDisplay, NotePageInfo notePageInfo, List<HWDrawPathModelOuterClass.DrawPath> mDrawPathsForPaint){
        this.context = context;
        this.notePageInfo = notePageInfo;
        this.iBaseDisplay = iBaseDisplay;
        this.mDrawPathsForPaint = mDrawPathsForPaint;
        updateBean.setNotePageInfo(notePageInfo);
        S3ToLocalData s3ToLocalData = new S3ToLocalData(context);
        isStop = false;
        // Builds the converter's update list from the page and its paths. The list is read on the
        // next line, so this call must come first.
        s3ToLocalData.newS3toLocal(notePageInfo, mDrawPathsForPaint);
        updateBean.setNotePageDataUpdate(s3ToLocalData.getNotePageDataUpdateList());
        updateBean.setUuid(notePageInfo.getUuid());
        index = 1;
        // The dialog is shown before the first upload because setMessage only writes to a dialog
        // that is showing.
        showLoading("正在上传压测第"+index+"条数据");
        startTest();
    }

    public void startTest(){
        // A new manager is made for each round. The success callbacks call startTest again, so
        // each upload starts only after the previous one has reported back.
        NotePageUpLoadManager notePageManage = new NotePageUpLoadManager(context, iBaseDisplay, new NotePageInstance() {
            @Override
            public void saveSuccess() {
                // isStop 是否停止
                if (isStop){
                    dismissLoading();
                }else {
                    long l = new Snowflake().nextId();
                    // Setting id -1 and a fresh uuid on both the page info and the bean gives each
                    // round its own identity, while the same data list is sent again.
                    updateBean.getNotePageInfo().setId(-1);
                    updateBean.getNotePageInfo().setUuid(l+"");
                    updateBean.setUuid(l+"");
                    // For example, after the first upload succeeds index goes from 1 to 2 and the
                    // dialog shows the message for item 2.
                    index++;
                    setMessage("正在上传压测第"+index+"条数据");
                    startTest();
                }
            }

            @Override
            public void updateSuccess() {
                // Same continuation as saveSuccess: stop if cancelled, otherwise start another
                // round.
                if (isStop){
                    dismissLoading();
                }else {
                    long l = new Snowflake().nextId();
                    updateBean.getNotePageInfo().setId(-1);
                    updateBean.getNotePageInfo().setUuid(l+"");
                    updateBean.setUuid(l+"");
                    index++;
                    setMessage("正在上传压测第"+index+"条数据");
                    startTest();
                }
            }

            @Override
            public void saveFail(String message) {
                // A failure ends the loop whether or not isStop was set.
                dismissLoading();
                ToastUtils.showToast(message);
            }
        });
        // Type, page info and update list must be set before checkServiceData, which starts the
        // upload with them.
        notePageManage.setType(1);
        notePageManage.setUpdateBean(updateBean.getNotePageInfo());
        notePageManage.setUpdateList(updateBean.getNotePageDataUpdate());
        notePageManage.checkServiceData();
    }


    public void showLoading(String message) {
        // Reuses an existing dialog. Its esc callback only sets isStop, and the dialog dismisses
        // itself before calling it.
        if (dialog == null) {
            dialog = new TextLoadingDialog(context, message, true, new TestDialogInstance() {
                @Override
                public void esc() {
                    isStop = true;
                }
            });
        }
        dialog.show();
    }
    public void setMessage(String message){
        // Updates are skipped when there is no dialog or it is not showing.
        if (dialog == null)return;
        if (dialog.isShowing())dialog.setMsg(message);
    }
    public void dismissLoading(){
        if (dialog != null){
            dialog.dismiss();
            // Clearing the field lets a later showLoading build a fresh dialog.
            dialog = null;
        }
    }
}
