/*
 * Renders a note page's preview image: saveThumbNail paints either a previously set bitmap or
 * plain white onto a canvas of the page's size, replays the stroke points on it, and saves it as a
 * JPEG named by the page uuid under one fixed folder.
 */
package cn.selnolin.cloud.note.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.UrlToBitmap;

import java.util.ArrayList;
import java.util.List;

public class SaveNotePage {

    /**
     * Optional background set by setBitmapView; consumed by the next saveThumbNail call and then
     * cleared.
     */
    private Bitmap bitmap = null;

    private final String notePrevewPath = Environment.getExternalStorageDirectory() + "/DemoApp/笔记/";

    public void setBitmapView(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void saveThumbNail(NotePageInfo notePageInfo, List<NotePageDataUpdate> paint) {
        UrlToBitmap urlToBitmap = new UrlToBitmap();
        // Sized from the page's maxX and maxY; the background is drawn at the origin without
        // scaling.
        Bitmap bitmap = Bitmap.createBitmap(notePageInfo.getMaxX(), notePageInfo.getMaxY(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (this.bitmap == null) {
            canvas.drawColor(Color.WHITE);
        } else {
            Paint paint1 = new Paint();
            canvas.drawBitmap(this.bitmap, 0, 0, paint1);
        }
        drawline(canvas, paint);
        urlToBitmap.saveBitmap(bitmap, notePrevewPath + notePageInfo.getUuid() + ".jpg");
        this.bitmap = null;
    }

    /**
     * Example: states 0, then 17 at (1, 2), 17 at (3, 4), then 16 draw points at (1, 2) and (3, 4)
     * using the width and color of the first 17 record; another 16 before any 0 redraws every
     * point gathered so far.
     */
    private void drawline(Canvas canvas, List<NotePageDataUpdate> paint) {
        Paint paint1 = null;
        List<Float> points = new ArrayList<>();
        for (NotePageDataUpdate p : paint) {
            if (p.getState() == 17) {
                if (paint1 == null) {
                    paint1 = new Paint();
                    paint1.setStrokeWidth(p.getWith());
                    paint1.setColor(p.getColor());
                }
                points.add(p.getX());
                points.add(p.getY());
            }
            if (p.getState() == 16 && paint1 != null) {
                float[] data = new float[points.size()];
                int i = 0;
                for (float f : points) {
                    data[i] = f;
                    i++;
                }
                canvas.drawPoints(data, paint1);
            }
            if (p.getState() == 0) {
                // a new stroke starts with fresh points and paint
                points.clear();
                paint1 = null;
            }
        }
    }
}
