/*
 * Turns a NoteInfo received from the network into a local NotePageInfo record, copying fields one
 * by one and filling in the current user's id as text. A missing book id becomes "0". Creation and
 * update times are parsed from "yyyy-MM-dd HH:mm:ss" text into longs stored as strings. Path
 * fields come from the nested notePageRelatePath only when it is present.
 */
package cn.selnolin.cloud.main.adapter;

import android.content.Context;

import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.DateUtils;

import java.text.ParseException;

public class NoteInfoUtisl {

    /**
     * Pattern that both timestamps must match for DateUtils.stringToLong to parse them.
     */
    private static String timeType = "yyyy-MM-dd HH:mm:ss";

    public static NotePageInfo netToLocal(Context context, NoteInfo noteInfo) {
        NotePageInfo notePageInfo = new NotePageInfo();
        notePageInfo.setNotePageName(noteInfo.notePageName);
        notePageInfo.setNoteId(noteInfo.noteId);
        notePageInfo.setUserId(RequestManager.getInstance(context).getUserInfo().id + "");
        notePageInfo.setNotePageTags(noteInfo.notePageTags);
        notePageInfo.setPageId(noteInfo.pageId);
        // A null book id is stored as "0", so this field is set on every call.
        if (noteInfo.bookId != null) {
            notePageInfo.setBookId(noteInfo.bookId);
        } else {
            notePageInfo.setBookId("0");
        }
        notePageInfo.setMaxX(noteInfo.canvasWidth);
        notePageInfo.setMaxY(noteInfo.canvasHeight);
        notePageInfo.setNotePageIds(noteInfo.notePageIds);
        notePageInfo.setBackgroundId(noteInfo.backgroundId);
        notePageInfo.setId(noteInfo.id);
        notePageInfo.setIsCollection(noteInfo.isCollection);
        notePageInfo.setIsEncryption(noteInfo.isEncryption);
        notePageInfo.setLevel(noteInfo.level + "");
        notePageInfo.setUuid(noteInfo.uuid);

        // Both values are parsed before either is stored, so if only the update time fails to
        // parse, neither setter runs and the stack trace is printed.
        try {
            long creatL = DateUtils.stringToLong(noteInfo.createTime, timeType);
            long updateL = DateUtils.stringToLong(noteInfo.updateTime, timeType);
            notePageInfo.setCreateTime(creatL + "");
            notePageInfo.setUpdateTime(updateL + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (noteInfo.notePageRelatePath != null) {
            if (noteInfo.notePageRelatePath != null && noteInfo.notePageRelatePath.remoteImgPath != null) {
                // A remote image path already containing "/storage/emulated/", an on-device
                // storage path, is kept, and any other or missing value is replaced by the
                // server's path.
                if (notePageInfo.getRemoteImgPath() != null) {
                    if (!notePageInfo.getRemoteImgPath().contains("/storage/emulated/")) {
                        notePageInfo.setRemoteImgPath(noteInfo.notePageRelatePath.remoteImgPath);
                    }
                } else {
                    notePageInfo.setRemoteImgPath(noteInfo.notePageRelatePath.remoteImgPath);
                }
            }
            notePageInfo.setBackgroundImgPath(noteInfo.notePageRelatePath.backgroundImgPath);
            notePageInfo.setS3OriginalDataPath(noteInfo.notePageRelatePath.S3OriginalDataPath);
            notePageInfo.setRemoteVideoPath(noteInfo.notePageRelatePath.remoteVideoPath);
        }
        return notePageInfo;
    }

}
