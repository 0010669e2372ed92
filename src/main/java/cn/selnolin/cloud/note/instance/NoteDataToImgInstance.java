/*
 * Callback contract with two notification methods and a getter for a background bitmap.
 */
package cn.selnolin.cloud.note.instance;

import android.graphics.Bitmap;

public interface NoteDataToImgInstance {

    public void comple();

    public void esc();

    public Bitmap getBgBitmap();
}
