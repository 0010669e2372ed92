/*
 * Holds the inputs for rendering a page as an image: its point rows, page info, context and width.
 * The constructor stores them and replaces the default width of 1080 with the device's screen
 * width in pixels.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.graphics.Bitmap;

import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import java.util.ArrayList;
import java.util.List;

//保存笔记为图片
public class SaveNoteToImg {
    private List<NotePageData> list = new ArrayList<>();
    private int width = 1080;
    private final Bitmap bgBitmap = null;
    private final NotePageInfo notePageInfo;
    private final int pic_index = 0;
    private final Context context;

    public SaveNoteToImg(Context context, List<NotePageData> list, NotePageInfo notePageInfo) {
        this.list = list;
        this.notePageInfo = notePageInfo;
        this.context = context;
        this.width = context.getResources().getDisplayMetrics().widthPixels;
    }

}
