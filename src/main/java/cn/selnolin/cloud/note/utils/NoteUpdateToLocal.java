/*
 * Converts a note page record between its NotePageInfo and NotePageInfoUpdate forms by passing
 * each getter's result straight to the matching setter on a new object. Both directions copy the
 * same eighteen fields, so a round trip keeps them. Any other field of the new object keeps
 * whatever its constructor gives it; the maxX and maxY that SaveNotePage reads from NotePageInfo
 * are not among the copied fields.
 */
package cn.selnolin.cloud.note.utils;

import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoUpdate;

/**
 * Stateless; both methods are static and build a fresh object each call.
 */
public class NoteUpdateToLocal {
    /**
     * A null argument fails with NullPointerException at the first getter; id and uuid are copied
     * too, so the result names the same record as its source.
     */
    public static NotePageInfoUpdate setNotePageInfoToUpdate(NotePageInfo notePageInfo){
        NotePageInfoUpdate notePageInfoUpdate = new NotePageInfoUpdate();
        notePageInfoUpdate.setNotePageName(notePageInfo.getNotePageName());
        notePageInfoUpdate.setNoteId(notePageInfo.getNoteId());
        notePageInfoUpdate.setNotePageTags(notePageInfo.getNotePageTags());
        notePageInfoUpdate.setNotePageIds(notePageInfo.getNotePageIds());
        notePageInfoUpdate.setPageId(notePageInfo.getPageId());
        notePageInfoUpdate.setBookId(notePageInfo.getBookId());
        notePageInfoUpdate.setBackgroundId(notePageInfo.getBackgroundId());
        notePageInfoUpdate.setId(notePageInfo.getId());
        notePageInfoUpdate.setIsCollection(notePageInfo.getIsCollection());
        notePageInfoUpdate.setIsEncryption(notePageInfo.getIsEncryption());
        notePageInfoUpdate.setLevel(notePageInfo.getLevel());
        notePageInfoUpdate.setUuid(notePageInfo.getUuid());
        // Timestamps are carried over unchanged rather than refreshed.
        notePageInfoUpdate.setCreateTime(notePageInfo.getCreateTime());
        notePageInfoUpdate.setUpdateTime(notePageInfo.getUpdateTime());
        notePageInfoUpdate.setBackgroundImgPath(notePageInfo.getBackgroundImgPath());
        notePageInfoUpdate.setS3OriginalDataPath(notePageInfo.getS3OriginalDataPath());
        notePageInfoUpdate.setRemoteImgPath(notePageInfo.getRemoteImgPath());
        notePageInfoUpdate.setRemoteVideoPath(notePageInfo.getRemoteVideoPath());
        return notePageInfoUpdate;
    }

    /**
     * Mirror of setNotePageInfoToUpdate over the same fields in the same order; a NotePageInfo
     * built here has maxX and maxY from construction, not from the source.
     */
    public static NotePageInfo setUpdateToNotePageInfo(NotePageInfoUpdate notePageInfoUpdate){
        NotePageInfo notePageInfo = new NotePageInfo();
        notePageInfo.setNotePageName(notePageInfoUpdate.getNotePageName());
        notePageInfo.setNoteId(notePageInfoUpdate.getNoteId());
        notePageInfo.setNotePageTags(notePageInfoUpdate.getNotePageTags());
        notePageInfo.setNotePageIds(notePageInfoUpdate.getNotePageIds());
        notePageInfo.setPageId(notePageInfoUpdate.getPageId());
        notePageInfo.setBookId(notePageInfoUpdate.getBookId());
        notePageInfo.setBackgroundId(notePageInfoUpdate.getBackgroundId());
        notePageInfo.setId(notePageInfoUpdate.getId());
        notePageInfo.setIsCollection(notePageInfoUpdate.getIsCollection());
        notePageInfo.setIsEncryption(notePageInfoUpdate.getIsEncryption());
        notePageInfo.setLevel(notePageInfoUpdate.getLevel());
        notePageInfo.setUuid(notePageInfoUpdate.getUuid());
        notePageInfo.setCreateTime(notePageInfoUpdate.getCreateTime());
        notePageInfo.setUpdateTime(notePageInfoUpdate.getUpdateTime());
        notePageInfo.setBackgroundImgPath(notePageInfoUpdate.getBackgroundImgPath());
        notePageInfo.setS3OriginalDataPath(notePageInfoUpdate.getS3OriginalDataPath());
        notePageInfo.setRemoteImgPath(notePageInfoUpdate.getRemoteImgPath());
        notePageInfo.setRemoteVideoPath(notePageInfoUpdate.getRemoteVideoPath());
        return notePageInfo;
    }
}
