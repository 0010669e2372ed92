/*
 * Renders a page's strokes into an image file off the main thread. doInBackground builds a white
 * RGB_565 bitmap sized from the page's maxX and maxY and draws the optional background scaled to
 * fit. It then draws each PaintData's points as a dot followed by connected segments, and saves
 * the result. The setters must be called before execute, since the background work reads bgBitmap,
 * type and pic_index. The listener hears complite from onPostExecute or esc from onCancelled, both
 * on the main thread.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.AsyncTask;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.manager.bean.DrawPaintTaskInstance;
import cn.selnolin.cloud.note.manager.bean.PaintData;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.BitmapUtils;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.UrlToBitmap;
import cn.selnolin.support.utils.DeviceUtil;

import java.util.List;

public class DrawPaintViewTask extends AsyncTask<Integer, Integer, String> {

    private final Context context;
    private final NotePageInfo notePageInfo;
    private Bitmap bgBitmap;
    /**
     * Names the PNG written when type is 1, so each frame needs its own index or it overwrites the
     * previous file.
     */
    private int pic_index=0;
    private final List<PaintData> list;
    private DrawPaintTaskInstance drawPaintTaskInstance;
    /**
     * 1 writes a numbered PNG into the video preview folder; any other value writes a JPG named
     * after the page uuid.
     */
    private  int  type = 0;

    public DrawPaintViewTask(Context context, NotePageInfo notePageInfo, List<PaintData> list) {
        this.context = context;
        this.notePageInfo = notePageInfo;
        this.list = list;
    }

    public void setWirteViewTaskInstance(DrawPaintTaskInstance drawPaintTaskInstance) {
        this.drawPaintTaskInstance = drawPaintTaskInstance;
    }

    public void setPic_index(int index){
        this.pic_index=index;
    }

    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
    }

    public void setType(int type){
        this.type = type;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(Integer... integers) {
        // The pressure ceiling passed to getPenWidth depends only on bookId: any value other than
        // "0" gives 140, and "0" gives 8191.
        int maxPressure = 8191;

        if (!notePageInfo.getBookId().equals("0")) {
            maxPressure = 140;
        } else {
            maxPressure = 8191;
        }

        // Divides coordinates to keep the bitmap small. For example, maxX 15000 and maxY 21000
        // give ratio 10 and a 1500x2100 bitmap. maxX up to 2000 keeps ratio 1.
        int ratio = 1;//缩放比例
        if(notePageInfo.getMaxX()>2000 && notePageInfo.getMaxX() <=20000 ){
            ratio =10;
        }else if(notePageInfo.getMaxX()>20000 && notePageInfo.getMaxX()<=30000 ){
            ratio =20;
        }else if(notePageInfo.getMaxX()>30000){
            ratio = 30;
        }
        // Integer division, so both quotients must be at least 1; createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(notePageInfo.getMaxX()/ratio, notePageInfo.getMaxY()/ratio, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha, so the canvas is filled white first and the background, if set, is
        // drawn over it.
        canvas.drawColor(context.getResources().getColor(R.color.white));
        if (bgBitmap != null) {
            canvas.drawBitmap(BitmapUtils.getThumbnail(bgBitmap, bitmap.getWidth(), bitmap.getHeight()), 0, 0, null);
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int penPos = 0;
        Log.w("NotePageDataToImg", "开始绘制");
        for (PaintData paintData : list) {
            penPos++;

            Log.w("NotePageDataToImg", "第" + penPos + "笔");
            // A new Paint per stroke keeps one stroke's colour and width from carrying into the
            // next.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);//笔触风格
            paint.setStrokeJoin(Paint.Join.ROUND);//定义路线相接时两线相交风格
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setMaskFilter(new BlurMaskFilter(0.3f, BlurMaskFilter.Blur.NORMAL));


            // x and y reset per stroke, so the first point of each stroke sets colour and
            // width and draws a dot.
            float x = 0;
            float y = 0;
            for (NotePageData data : paintData.getList()) {
                if (x == 0 && y == 0) {
                    //画点
                    paint.setColor(data.getColor());
                    x = data.getX() / (float) ratio;
                    y = data.getY() / (float) ratio;
                    float pWidth = data.getWith();
                    // Both branches double the recorded width before getPenWidth scales it by
                    // pressure, and the result is widened by 1.3 before use.
                    float width = DeviceUtil.getPenWidth(pWidth * 2, data.getPressure(), maxPressure);

                    Log.w("DrawPaintViewTask","记录笔宽:"+pWidth+" /转换后笔宽:"+width);


                    paint.setStrokeWidth((float) (width * 1.3));
                    canvas.drawPoint(x, y, paint);
                } else {
                    //连线
                    canvas.drawLines(new float[]{x, y, data.getX() / (float) ratio, data.getY() / (float) ratio}, paint);
                    x = data.getX() / (float) ratio;
                    y = data.getY() / (float) ratio;
                    float pWidth = data.getWith() * 2;
                    float width = DeviceUtil.getPenWidth(pWidth, data.getPressure(), maxPressure);

                    Log.w("DrawPaintViewTask","记录笔宽:"+pWidth+" /当前压力值:"+data.getPressure()+" /最大压力只:"+maxPressure+" /转换后笔宽:"+width);
                    paint.setStrokeWidth((float) (width * 1.3));
                }
            }
        }

        UrlToBitmap urlToBitmap=new UrlToBitmap();
        if(type==1){
            String root_path=BaseApplication.createPath(context,"video/")+"prew/";
            SaveDeviceMessageInfo.makeRootDirectory(root_path);
            Log.w("NotePageDataToImg","画幅宽:"+notePageInfo.getMaxX());
            Log.w("NotePageDataToImg","画幅高:"+notePageInfo.getMaxY());
            Log.w("NotePageDataToImg","正在生成"+root_path+pic_index+".png");
            // For example, pic_index 3 gives the file name 3.png in that folder.
            urlToBitmap.saveBitmap(bitmap,root_path+pic_index+".png");
        }else {
            String root_path=BaseApplication.createPath(context,"prew/");
            SaveDeviceMessageInfo.makeRootDirectory(root_path);
            // Each render for the same page overwrites its uuid.jpg.
            urlToBitmap.saveBitmap(bitmap,root_path+notePageInfo.getUuid()+".jpg");
        }

        // The returned text is only logged by onPostExecute.
        return "渲染完成";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.w("TAG", "渲染结果:" + s);
        if (drawPaintTaskInstance != null) {
            drawPaintTaskInstance.complite();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (drawPaintTaskInstance != null) {
            drawPaintTaskInstance.esc();
        }
    }

}
