/*
 * Makes sure two chosen note pages are current locally and reports the outcome through
 * MergeInstance. checkNeedDownLoad asks CheckUpdateUtils about each page and calls
 * checkDataCompile at once if neither is stale. Otherwise it starts one DownLoadS3Manager per
 * stale page. Each successful download clears that page's pending flag, and checkDataCompile fires
 * once both flags are false. isFailReported is reset on every check.
 */
package cn.selnolin.cloud.main.adapter;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.note.manager.DownLoadS3Instance;
import cn.selnolin.cloud.note.manager.DownLoadS3Manager;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.utils.CheckUpdateUtils;

import java.util.List;

public class MergeUtils {
      /**
       * Must also implement IBaseDisplay, because it is cast to that for each download.
       */
      private Context context;
    private NoteInfo noteInfo1, noteInfo2;
    /**
     * isNote1 and isNote2 stay true while that page still needs downloading; each page's success
     * callback clears only its own flag.
     */
    private boolean isNote1 = false;
    private boolean isNote2 = false;
    private boolean isFailReported = false;
    private MergeInstance mergeInstance;

    public MergeUtils(NoteInfo simpleInfo1, NoteInfo simpleInfo2, Context context, MergeInstance mergeInstance) {
        this.noteInfo1 = simpleInfo1;
        this.noteInfo2 = simpleInfo2;
        this.context = context;
        this.mergeInstance = mergeInstance;


    }

    public void checkNeedDownLoad() {
        // 判断是否有笔记页需要更新的逻辑
        isFailReported = false;
        // Both flags are set before any download starts, so an early callback cannot see the other
        // page's flag at a stale value.
        isNote1 = CheckUpdateUtils.isNeedUpdate(context, noteInfo1);
        isNote2 = CheckUpdateUtils.isNeedUpdate(context, noteInfo2);
        if (!isNote1 && !isNote2) {
            //两个版本都为最新的更新
            Log.w("HomeListAdapter", "本地数据均为最新");
            mergeInstance.checkDataCompile();
            return;
        }
        if (isNote1) {
            Log.w("HomeListAdapter", "第一个被选中得笔记页，本地需要重新下载数据");
            // Each stale page gets its own manager, built from NoteInfoUtisl.netToLocal of the
            // page, with the context as display.
            DownLoadS3Manager manager = new DownLoadS3Manager(context, (IBaseDisplay) context,
                    NoteInfoUtisl.netToLocal(context, noteInfo1), new DownLoadS3Instance() {
                @Override
                public void loadS3Compile(List<NotePageData> pages) {
                    Log.w("HomeListAdapter", "第一个笔记页数据下载成功");
                    isNote1 = false;
                    // Only the download that finishes last reports. For example, if both are stale
                    // and page 2 finishes first, isNote1 is still true there, so only page 1's
                    // callback calls checkDataCompile.
                    if (!isNote1 && !isNote2) {
                        //两个版本都为最新
                        Log.w("HomeListAdapter", "本地数据均为最新");
                        mergeInstance.checkDataCompile();
                    }
                }

                @Override
                public void loadS3Fial(String message) {
                    Log.w("HomeListAdapter", "第一个笔记页数据下载失败");
                    // The flag stays true on failure, so checkDataCompile cannot fire later in
                    // this run even if the other download succeeds.
                    reportFailure();

                }
            });
            manager.getS3Token();
        }
        if (isNote2) {
            Log.w("HomeListAdapter", "第二个被选中得笔记页，本地需要重新下载数据");
            DownLoadS3Manager manager1 = new DownLoadS3Manager(context, (IBaseDisplay) context,
                    NoteInfoUtisl.netToLocal(context, noteInfo2), new DownLoadS3Instance() {
                @Override
                public void loadS3Compile(List<NotePageData> pages) {
                    Log.w("HomeListAdapter", "第二个笔记页数据下载成功");
                    isNote2 = false;
                    if (!isNote1 && !isNote2) {
                        //两个版本都为最新
                        Log.w("HomeListAdapter", "本地数据均为最新");
                        mergeInstance.checkDataCompile();
                    }
                }

                @Override
                public void loadS3Fial(String message) {
                    Log.w("HomeListAdapter", "第二个笔记页数据下载失败");
                    reportFailure();
                }
            });
            manager1.getS3Token();
        }
    }

    /**
     * Only the first failing download calls checkDataFaile; a later failure of the other one is
     * not reported again.
     */
    private void reportFailure() {
        if (!isFailReported) {
            isFailReported = true;
            mergeInstance.checkDataFaile();
        }
    }


}
