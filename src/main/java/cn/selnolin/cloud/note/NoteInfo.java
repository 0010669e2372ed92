/*
 * Serializable record of one note page: ids, name, path, tags, timestamps, integer flags and
 * canvas size, plus a nested path holder. A static map of NoteInfo keyed by Long is shared
 * process-wide through a getter and a setter, and the setter replaces the map rather than copying
 * into it. NoteUpdateEvent is a small payload that carries a note id and a name.
 */
package cn.selnolin.cloud.note;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class NoteInfo implements Serializable {
    public int id;
    public int level;
    public String notePageIds;
    public String noteId;
    public String notePageName;
    public String notePagePath;
    public String notePageTags;
    public String createTime;
    public String updateTime;
    public int isCollection;
    public int isEncryption;
    public String uuid;
    public String pageId;
    public String bookId;
    public String backgroundId;
    public List<String> positions = new ArrayList<>();
    public int canvasHeight;
    public int canvasWidth;
    public NotePageRelatePath notePageRelatePath;

    public NoteInfo() {
    }

    /**
     * Inner rather than static, so each instance is tied to an enclosing NoteInfo, and serializing
     * it also serializes that outer object.
     */
    public class NotePageRelatePath implements Serializable {
        public String remoteVideoPath;
        public String backgroundImgPath;
        public String remoteImgPath;
        public String S3OriginalDataPath;
    }

    /**
     * TreeMap keeps entries sorted by their Long key. Code that holds the old map keeps it after
     * setAllNoteInfoList swaps in a new one.
     */
    public static TreeMap<Long, NoteInfo> AllNoteInfoList = new TreeMap<>();

    public static TreeMap<Long, NoteInfo> getAllNoteInfoList() {
        return AllNoteInfoList;
    }

    public static void setAllNoteInfoList(TreeMap<Long, NoteInfo> allNoteInfoList) {
        NoteInfo.AllNoteInfoList = allNoteInfoList;
    }

    public static class NoteUpdateEvent {
        public long noteId;
        public String name;

        /**
         * Starts with id 0 and an empty name rather than null.
         */
        public NoteUpdateEvent() {
            noteId = 0;
            name = "";
        }
    }
}
