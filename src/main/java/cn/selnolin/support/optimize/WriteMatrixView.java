/*
 * Captures pen strokes on two off-screen bitmaps and shows them in a custom Android view with
 * pinch zoom and drag panning. Device points arrive through setViewPoint, are scaled into view
 * pixels, drawn as line segments onto mBitmap and recorded per stroke so that undo, redo and
 * reDraw can replay them. Once more than 30 strokes are kept, the oldest is flattened into
 * mHoldBitmap, which onLoadingPoint also draws on directly. GestureHandler turns one-finger moves
 * into setMovePoint offsets and two-finger spreads into zoomIn steps, and onDraw paints both
 * bitmaps through a matrix built from widthRate, heightRate and those offsets. initCanvas creates
 * the bitmaps only once the view has a non-zero size, which onSizeChanged supplies, so mCanvas is
 * still null before then.
 */
package cn.selnolin.support.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.selnolin.support.R;
import cn.selnolin.support.base.OnWriteViewCallback;
import cn.selnolin.support.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class WriteMatrixView extends View implements View.OnTouchListener {

    /**
     * Paint for live strokes; setViewPoint sets its stroke width per segment and stores a copy in
     * each recorded segment, so later color or width changes do not alter strokes that are
     * replayed.
     */
    public Paint mPaint;
    /**
     * mCanvas draws into mBitmap; initCanvas recreates both on every size change, which discards
     * the pixels drawn so far while myList still holds the strokes.
     */
    public Canvas mCanvas;
    public Bitmap mBitmap;
    /**
     * Last mapped pen position; mInvalidate centres its dirty box on it and onDraw places the
     * cursor image there.
     */
    public float downX;
    public float downY;
    public Paint mLoadingPaint;
    /**
     * Holds loading strokes and strokes flattened out of the undo history; created only once, so
     * it survives size changes, and only cleanScreen clears it.
     */
    public Canvas mHoldCanvas;
    public Bitmap mHoldBitmap;
    /**
     * True stretches device coordinates over the whole view; false maps them into a rectangle with
     * aspect ratio MID.
     */
    public boolean isScreen;
    /**
     * True keeps the pen width fixed at paintWidth or paintLoadingWidth; false derives it from the
     * reported pressure through DeviceUtil.getPenWidth.
     */
    public boolean isPressure;
    private PaintFlagsDrawFilter pfd;

    private int mColor = 0xFF000000;
    private boolean isTouch = true;
    private int mAlpha = 255;
    private int mLoadingAlpha = 255;

    /**
     * Device coordinate and pressure ranges that incoming points are divided by; setWidthAndHeight
     * replaces these defaults.
     */
    public float deviceWidth = 41798f;
    public float deviceHeight = 28397f;
    public int devicePressure = 8191;
    /**
     * Short side over long side of the device area, used to fit that area into the view; 2/3 until
     * setWidthAndHeight computes the real ratio.
     */
    public float MID = 2f / 3f;
    /**
     * While true, setViewPoint ignores input and onDraw draws mBitmap unscaled, without the hold
     * bitmap.
     */
    public boolean isCustom = false;
    public boolean isPoint = false;
    /**
     * The pair -1, -1 marks that the next move has no previous point; the first move of a stroke
     * then draws a line from the point to itself.
     */
    public float lastX =-1;
    public float lastY=-1;
    public float paintWidth=2;
    public float paintLoadingWidth=2;

    public float nowScale = 1f;
    /**
     * Counts consecutive zoomIn steps that land exactly on rate 1; from the second such step on,
     * zoomIn stops reporting and redrawing.
     */
    private long isZoomInt = 0;
    private Matrix matrix;
    private boolean isZoomIn = false;
    private boolean isMix;
    /**
     * Bitmap-to-view scale on each axis; 1 means unzoomed when the bitmap matches the view size,
     * and zoomIn keeps widthRate between the unzoomed rate and 4.
     */
    private float widthRate;
    private float heightRate;
    private float minWidth;
    private int myPostX;
    private int myPostY;
    private int myWidth;
    private int myHeight;
    private float mySx;
    private float mySy;
    private float myMoveX;
    private float myMoveY;
    private int boundaryX;
    private int boundaryY;
    private boolean isSave;
    /**
     * The pan offset in pixels is oldsx + sx and oldsy + sy; setMovePoint adds drag deltas to sx
     * and sy and pins the sum at the edges by moving it into oldsx and oldsy.
     */
    private int oldsx;
    private int oldsy;
    private int sx;
    private int sy;
    private Point movePoint;
    private double sumLength = 0.0;
    private int deviceLen = 0;
    /**
     * Segments of the stroke in progress; setViewPoint appends to it and hands the whole list to
     * myList when the stroke ends, then starts a new list.
     */
    private List<StrokeSegment> deviceInfoList = new ArrayList<>();
    /**
     * Undo history with one segment list per finished stroke, oldest first; it holds at most 30
     * entries after each stroke end.
     */
    private List<List<StrokeSegment>> myList = new ArrayList<List<StrokeSegment>>();
    private GestureDetector mGestureDetector;
    private boolean isReMix;
    private volatile int count;
    /**
     * Strokes taken off by undo, newest last; only cleanScreen and onCleanRedoList empty it.
     */
    private List<List<StrokeSegment>> myRemoveList = new ArrayList<List<StrokeSegment>>();
    private boolean isLoadingSave;
    private Point startPoint;
    private Paint mEraserPaint;
    /**
     * Lets GestureHandler read this view's size so it can scale about the view's centre.
     */
    private View mMatrixView;
    //将最早的一笔合并到保持画布上
    private void holdCanvas() {
        // Expects myList to be non-empty; setViewPoint calls this only once myList holds more than
        // 30 strokes.
        List<StrokeSegment> segment = myList.get(0);
        int size = segment.size();
        for (int i = 0; i < size; i++) {
            StrokeSegment curSegment = segment.get(i);
            mHoldCanvas.drawLine(curSegment.startX, curSegment.startY, curSegment.endX, curSegment.endY, curSegment.paint);
            mInvalidate();
        }
        // Removing the stroke puts it beyond undo for good; reDraw then clears mCanvas and replays
        // the rest, so the stroke is not shown twice, once per bitmap.
        myList.remove(0);
        reDraw();
    }

    /**
     * onDraw calls this lazily while matrix is null; it creates an identity matrix and zeroes the
     * pan offsets, and sets widthRate and heightRate only if mBitmap already exists, leaving them
     * 0 otherwise.
     */
    private void initParameters() {
        matrix = new Matrix();
        if (mBitmap!=null){
            float imageWidth = mBitmap.getWidth();
            float imageHeight = mBitmap.getHeight();
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            widthRate = viewWidth / imageWidth;
            heightRate = viewHeight / imageHeight;
        }
        sx = 0;
        sy = 0;
        oldsx=0;
        oldsy=0;
    }

    /**
     * Posts a redraw of a 100 by 100 pixel box centred on downX, downY, e.g. (200, 300) gives left
     * 150, top 250, right 250, bottom 350; postInvalidate may be called from any thread.
     */
    private void mInvalidate() {
        postInvalidate((int) downX - 50, (int) downY - 50,
                (int) downX + 50, (int) downY + 50);
    }

    /**
     * Clears mCanvas to transparent and replays every segment in myList in order, each with its
     * stored paint copy; anything drawn on mCanvas without being recorded, such as touch lines,
     * point-mode dots or highlights, is lost.
     */
    private void reDraw() {
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mInvalidate();
        if (myList != null && myList.size() > 0) {
            int size = myList.size();
            for (int i = 0; i < size; i++) {
                List<StrokeSegment> segment = myList.get(i);
                int curSegmentSize = segment.size();
                for (int j = 0; j < curSegmentSize; j++) {
                    StrokeSegment curSegment = segment.get(j);
                    mCanvas.drawLine(curSegment.startX, curSegment.startY, curSegment.endX, curSegment.endY, curSegment.paint);
                    mInvalidate();
                }
            }
        }
    }

    /**
     * Recomputes the bitmap-to-view rates from the current sizes and clears the pan offset; onDraw
     * rebuilds the matrix from these values.
     */
    private void reSetMatrix() {
        float imageWidth = mBitmap.getWidth();
        float imageHeight = mBitmap.getHeight();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        widthRate = viewWidth / imageWidth;
        heightRate = viewHeight / imageHeight;
        sx = 0;
        sy = 0;
        oldsx=0;
        oldsy=0;
    }

    /**
     * Only calls super, so the paints, canvases, mix mode and gesture listener stay unset with
     * this constructor.
     */
    public WriteMatrixView(Context context) {
        super(context);
    }

    /**
     * initCanvas runs before layout, so only the paints and cursor image are made here and the
     * bitmaps follow from onSizeChanged; GestureHandler, not this view's own onTouch, becomes the
     * touch listener.
     */
    public WriteMatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCanvas();
        mMatrixView = this;
        setMix(true);
        setOnTouchListener(new GestureHandler());
    }

    /** 手势事件处理器 */
    public class GestureHandler implements View.OnTouchListener {
        /** 手势状态模式 */
        private static final int MODE_DRAG = 1;
        /**
         * The mode becomes MODE_DRAG on the first finger and MODE_ZOOM on a second; MODE_LOCKED
         * only blocks the switch to zoom.
         */
        private static final int MODE_ZOOM = 2;
        private static final int MODE_LOCKED = 3;

        /** 最大缩放级别 */
        public float maxScale = 4f;
        public float defaultScale = 2f;
        /** 手势状态 */
        private int mode = 0;
        /** 双指距离 */
        private float lastDistance = 0f;
        /** 图形变换矩阵 */
        private Matrix transformMatrix = new Matrix();
        /** 最小缩放比例 */
        private float minScale = 1f;

        /**
         * Distance between pointers 0 and 1, e.g. (100, 100) and (130, 140) give 50; if reading
         * pointer 1 throws, both deltas stay 0 and the result is 0.
         */
        private float spacing(MotionEvent event) {
            float x = 0;
            float y = 0;
            try {
                x = event.getX(1) - event.getX(0);
                y = event.getY(1) - event.getY(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (float) Math.sqrt(x * x + y * y);
        }


        /** 矩阵恢复默认 */
        private void resetMatrix() {
            transformMatrix.reset();
        }

        /**
         * Ignores both arguments and returns 0.
         */
        private float zeroScale(float[] matrixValues, float scale) {
            return 0f;
        }

        /** 限制缩放比例 */
        private float clampScale(float scale, float[] matrixValues) {
            //若当前缩放比例已经到达最大值
            if (matrixValues[Matrix.MSCALE_X] * scale > maxScale) {
                //限制缩放到最大值
                scale = maxScale / matrixValues[Matrix.MSCALE_X];
            }

            //若当前缩放比例小于最小值
            if (matrixValues[Matrix.MSCALE_X] * scale < minScale) {
                scale = minScale / matrixValues[Matrix.MSCALE_X];
            }

            // Bounds the factor so that current scale times factor stays within minScale to
            // maxScale: at current 3 a request of 1.5 becomes 4/3, and at current 1.2 a request of
            // 0.5 becomes 1/1.2, about 0.83.
            return scale;
        }

        public void onGestureEnd() {
        }

        /** 判断控件是否被启用 */
        private boolean isEnabled() {
            return true;
        }

        /** 处理拖拽事件 */
        public void handleDrag(MotionEvent event) {
            //记录偏移
            float differenceX = event.getX() - lastPoint.x;
            float differenceY = event.getY() - lastPoint.y;

            // Moves of 10 pixels or less from lastPoint are skipped and build up; from (100, 100),
            // a move to (106, 108) is exactly 10 and skipped, while (108, 108) is about 11.3 and
            // sends the delta (8, 8) to setMovePoint.
            if (Math.sqrt(differenceX * differenceX + differenceY * differenceY) > 10) {
                lastPoint.set(event.getX(), event.getY());
                setMovePoint(new Point((int) differenceX, (int) differenceY), (int) event.getX(), (int) event.getY());
            }
        }

        /** 处理缩放事件 */
        private void handleZoom(MotionEvent event) {
            //当前并非双指操作，返回
            if (event.getPointerCount() < 2){
                return;
            }

            float scale;
            //当前手指距离
            float distance = spacing(event);

            //两指距离足够大时才缩放
            if (distance > 10f) {

                //计算与上次双指距离的比值
                scale = distance / lastDistance;

                //重置双指距离
                lastDistance = distance;

                // The factor is relative to the previous move, not to the gesture start: with
                // lastDistance 200 and distance 220 it is 1.1, and the next step compares against
                // 220.
                zoomIn(scale, event);
            } else return;
        }

        /** 手指点 */
        private PointF lastPoint = new PointF(0, 0);

        /**
         * Caps the factor as clampScale does but with no lower bound, then scales transformMatrix
         * about the view centre; integer division rounds the pivot down, e.g. width 1081 gives
         * 540.
         */
        private float applyScale(float scale, float[] matrixValues) {
            if (matrixValues[Matrix.MSCALE_X] * scale > maxScale) {
                scale = maxScale / matrixValues[Matrix.MSCALE_X];
            }
            //应用缩放
            transformMatrix.postScale(scale, scale, mMatrixView.getWidth() / 2, mMatrixView.getHeight() / 2);
            return scale;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Every event reaches the callback before any mode handling, including events ignored
            // below.
            if (onWriteViewCallback != null) {
                onWriteViewCallback.getMoveEvent(event);
            }

            //单指操作视为拖拽
            //缩放为2指操作

            //处理手势行为
            switch (event.getActionMasked()) {
                //按下
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_DRAG;
                    lastPoint.set(event.getX(), event.getY());

                    break;
                // A second finger switches to zoom and stores the starting spread; the mode stays
                // MODE_ZOOM after that finger lifts until the next ACTION_DOWN, and handleZoom
                // returns early while fewer than two pointers remain.
                case MotionEvent.ACTION_POINTER_DOWN:
                    //锁定模式下忽略
                    if (mode == MODE_LOCKED) {
                        return true;
                    }

                    //进入缩放模式
                    mode = MODE_ZOOM;
                    //记录双指距离
                    lastDistance = spacing(event);
                    break;
                //松开或取消
                case MotionEvent.ACTION_UP:
                // Lifting or cancelling resets only transformMatrix; the pan offsets and widthRate
                // keep their values.
                case MotionEvent.ACTION_CANCEL:
                    resetMatrix();
                    break;
                //移动
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_ZOOM) {
                        handleZoom(event);
                        return true;
                    }

                    if (mode == MODE_DRAG) {
                        handleDrag(event);
                    }
                    break;
            }

            // Returning true consumes every event, so the view's own click and long-press handling
            // never runs.
            return true;
        }
    }

    /**
     * Erases a rectangle of mCanvas to transparent, strokes included, without invalidating; the
     * caller must trigger a redraw, and recorded strokes erased here come back on the next reDraw.
     */
    public void cleanHighlight(float x1, float y1, float x2, float y2) {
        Paint temp = new Paint();
        temp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvas.drawRect(x1, y1, x2, y2, temp);
    }

    /**
     * Does nothing until mCanvas exists; it then empties both history lists and the stroke in
     * progress, clears both bitmaps and resets lastX and lastY so the next stroke does not join
     * the old one; exceptions are printed and swallowed.
     */
    public void cleanScreen() {
        try {
            if (mCanvas != null) {
                if (myList != null) {
                    myList.clear();
                }
                if (myRemoveList != null) {
                    myRemoveList.clear();
                }
                if (deviceInfoList != null) {
                    deviceInfoList.clear();
                }
                //清屏
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mHoldCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                invalidate();
                lastX = -1;
                lastY = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLoadingPenColor() {
        return mLoadingPaint.getColor();
    }

    public float getLoadingPenWidth() {
        return paintLoadingWidth;
    }

    public int getPenColor() {
        return mPaint.getColor();
    }

    public float getPenWidth() {
        return paintWidth;
    }

    /**
     * Each call builds new paints from mColor, paintWidth and mAlpha with a fixed 0.2 blur, so a
     * color or blur set earlier through the setters is replaced whenever the size changes.
     */
    public void initCanvas() {
        try {
            // Before layout the size is 0 and the bitmaps are skipped; onSizeChanged calls this
            // again once a size exists.
            if (getWidth() > 0 && getHeight() > 0) {
                mBitmap = Bitmap.createBitmap(getWidth(),
                        getHeight(), Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mBitmap);
                myWidth = getWidth();
                myHeight = getHeight();
                mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // The hold bitmap is created once and kept across size changes, unlike mBitmap.
                if (mHoldCanvas == null) {
                    mHoldBitmap = Bitmap.createBitmap(getWidth(),
                            getHeight(), Bitmap.Config.ARGB_8888);
                    mHoldCanvas = new Canvas(mHoldBitmap);
                    mHoldCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                }
            }
            bitmapLx = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_cursor);
            mPaint = new Paint();
            mPaint.setColor(mColor);
            mPaint.setStrokeWidth(paintWidth);
            mPaint.setAlpha(mAlpha);
            mPaint.setStyle(Paint.Style.FILL);
            pfd = new PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(0.2f,
                    BlurMaskFilter.Blur.NORMAL);
            mPaint.setMaskFilter(blurMaskFilter);
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setFilterBitmap(true);

            mLoadingPaint = new Paint();
            mLoadingPaint.setColor(mColor);
            mLoadingPaint.setStrokeWidth(paintWidth);
            mLoadingPaint.setAlpha(mAlpha);
            mLoadingPaint.setStyle(Paint.Style.FILL);
            mLoadingPaint.setMaskFilter(blurMaskFilter);
            mLoadingPaint.setAntiAlias(true);
            mLoadingPaint.setFilterBitmap(true);
            mLoadingPaint.setDither(true);
            mLoadingPaint.setStrokeJoin(Paint.Join.ROUND);
            mLoadingPaint.setStrokeCap(Paint.Cap.ROUND);

            mEraserPaint = new Paint();
            // DST_IN keeps the destination only as far as the source is opaque, so with alpha 0
            // this paint clears whatever it covers.
            mEraserPaint.setAlpha(0);
            mEraserPaint.setStrokeWidth(3);
            mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mEraserPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            mHighlightPaint = new Paint();
            mHighlightPaint.setColor(0xFF0000FF);

            minWidth = paintWidth / 2f;

            // setMovePoint subtracts startPoint from each drag delta; (0, 0) leaves the deltas
            // unchanged.
            setStartPoint(new Point(0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isRedo() {
        return myRemoveList != null && myRemoveList.size() > 0;
    }

    public boolean isUndo() {
        return myList != null && myList.size() > 0;
    }

    /**
     * Drops the history and the stroke in progress but leaves both bitmaps as drawn, so those
     * strokes stay visible, can no longer be undone or redone, and vanish from mCanvas on the next
     * reDraw.
     */
    public void onCleanRedoList() {
        if (myList != null) {
            myList.clear();
        }
        if (myRemoveList != null) {
            myRemoveList.clear();
        }
        if (deviceInfoList != null) {
            deviceInfoList.clear();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With isMix on, as the two-argument constructor sets it, and isCustom off, both bitmaps
        // go through the zoom and pan matrix; otherwise only mBitmap is drawn at the origin.
        if (isMix && !isCustom) {
            if (matrix == null) {
                initParameters();
            }
            // Until the first non-zero size reaches initCanvas, mBitmap is null and nothing is
            // drawn.
            if (mBitmap == null) return;
            canvas.setDrawFilter(pfd);
            // The matrix is rebuilt while the rate is at least 1. Below that the last matrix is
            // reused, which is identity straight after initParameters.
            if (widthRate >= 1) {
                matrix.reset();
                matrix.postScale(widthRate, heightRate, 0, 0);
                // For example, widthRate 2 with offsets (-300, -100) doubles the bitmap about the
                // origin, then shifts it 300 left and 100 up.
                matrix.postTranslate(oldsx + sx, oldsy + sy);
            }
            canvas.drawBitmap(mBitmap, matrix, null);
            canvas.drawBitmap(mHoldBitmap, matrix, null);
            // The cursor image is drawn unscaled at downX, downY in view coordinates, on top of
            // the matrix-drawn bitmaps.
            if (isState16&&!isCursor) {
                canvas.drawBitmap(bitmapLx, downX, downY, null);
            }
        } else {
            canvas.setDrawFilter(pfd);
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    /**
     * Cursor image decoded from resources in initCanvas.
     */
    public Bitmap bitmapLx;
    /**
     * True only after setViewPoint ends a stroke with type 16; onDraw then shows the cursor image.
     */
    private boolean isState16;

    /**
     * Maps a device point the same way as setViewPoint, but draws straight onto mHoldCanvas with
     * mLoadingPaint and records nothing, so undo, redo and reDraw never touch these lines and only
     * cleanScreen removes them.
     */
    public void onLoadingPoint(int eSType, float pX, float pY, float fPress) {
        //计算宽度和高度
        float width = 0;
        float height = 0;
        if (deviceWidth > deviceHeight) {
            if ((float) getHeight() / (float) getWidth() > MID) {
                width = getWidth();
                height = getWidth() * MID;
            } else {
                width = getHeight() / MID;
                height = getHeight();
            }
        } else {
            if ((float) getWidth() / (float) getHeight() > MID) {
                width = getHeight() * MID;
                height = getHeight();
            } else {
                width = getWidth();
                height = getWidth() / MID;
            }
        }
        float startX;
        float startY;
        if (!isScreen) {
            startX = pX * width / deviceWidth;
            startY = pY * height / deviceHeight;

            downX = startX;
            downY = startY;

        } else {
            startX = pX * getWidth() / deviceWidth;
            startY = pY * getHeight() / deviceHeight;
            downX = startX;
            downY = startY;
        }
        float maxWidth;
        if (!isPressure) {
            maxWidth = DeviceUtil.getPenWidth(paintLoadingWidth, fPress,
                    devicePressure);
        } else {
            maxWidth = paintLoadingWidth;
        }
        // Type 17 draws a segment from the previous point; any other type ends the loading stroke,
        // and both branches leave isState16 false, so the cursor stays hidden.
        if (eSType == 17) {
            isLoadingSave = true;
            isState16 = false;
            if (lastX == -1 && lastY == -1) {
                lastX = downX;
                lastY = downY;
            }
            mLoadingPaint.setStrokeWidth(maxWidth);
            mHoldCanvas.drawLine(lastX, lastY, downX, downY, mLoadingPaint);
            mInvalidate();
            lastX = downX;
            lastY = downY;
        } else {
            lastX = -1;
            lastY = -1;
            if (eSType == 16) {

                isState16 = false;
            } else {

                isState16 = false;
            }
            if (isLoadingSave) {
                isLoadingSave = false;
            }
            mInvalidate();

        }
    }

    /**
     * Requests a full redraw and may be called from a non-UI thread.
     */
    public void onPostInvalidate() {
        postInvalidate();
    }

    /**
     * Rebuilds mBitmap at the new size, which drops the pixels drawn so far, although myList keeps
     * those strokes for the next reDraw.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initCanvas();
    }

    /**
     * Draws raw touch coordinates straight onto mCanvas without recording segments, so reDraw
     * removes these lines; the two-argument constructor registers GestureHandler instead of this
     * method.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isTouch) {
            return true;
        }

        int eSType;
        // MOVE maps to 17 and UP to 16, matching the device event types; DOWN and all others map
        // to 0 and only reset the previous point.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            eSType = 17;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            eSType = 16;
        } else {
            eSType = 0;
        }
        downX = event.getX();
        downY = event.getY();
        if (eSType == 16 || eSType == 0) {
            lastX = -1;
            lastY = -1;
        } else if (eSType == 17) {
            if (lastX == -1 && lastY == -1) {
                lastX = downX;
                lastY = downY;
            }
            if (!isPoint) {
                mPaint.setAlpha(mAlpha);
                mCanvas.drawLine(lastX, lastY, downX, downY, mPaint);
            } else {
                mPaint.setAlpha(mAlpha);
                mCanvas.drawPoint(downX, downY, mPaint);
            }
            postInvalidate((int) downX - 50, (int) downY - 50, (int) downX + 50, (int) downY + 50);
            lastX = downX;
            lastY = downY;
        }
        return true;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Moves the newest undone stroke back onto myList and repaints mCanvas from the history.
     */
    public void redo() {
        if (isRedo()) {
            int index = myRemoveList.size() - 1;
            List<StrokeSegment> segment = myRemoveList.get(index);
            myList.add(segment);
            myRemoveList.remove(index);
            reDraw();
        }
    }

    public void setBitmap(int width, int height) {

    }

    /**
     * Replaces the bitmap that onDraw shows and that zoomIn and setMovePoint measure, while
     * mCanvas keeps its own target; the next size change replaces mBitmap again.
     */
    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    /**
     * True hides the cursor image that onDraw would otherwise draw after a stroke ends with type
     * 16.
     */
    public void setCursor(boolean isCursor) {
        this.isCursor = isCursor;
    }

    private boolean isCursor;

    /**
     * Switching modes also wipes all strokes and history through cleanScreen.
     */
    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
        cleanScreen();
    }

    /**
     * Fills the rectangle on mCanvas and redraws; the fill is not recorded, so the next reDraw
     * from undo, redo or holdCanvas erases it.
     */
    public void setHighlight(float x1, float y1, float x2, float y2) {
        mCanvas.drawRect(x1, y1, x2, y2, mHighlightPaint);
        invalidate();
    }

    private Paint mHighlightPaint;

    public void setHighlightColor(int color) {
        mHighlightPaint.setColor(color);
    }

    /**
     * Divides every zoomIn factor: with 2, a pinch step of 1.1 becomes 0.55.
     */
    public void setInitDistance(float x) {
        this.initDistance = x;
    }

    /**
     * The stored alpha is reused by later setLoadingPenColor and setLoadingRGBColor calls.
     */
    public void setLoadingAlpha(int mAlpha) {
        this.mLoadingAlpha = mAlpha;
        mLoadingPaint.setAlpha(mAlpha);
    }

    /**
     * Replaces the bitmap that onDraw shows as the hold layer, while mHoldCanvas keeps its own
     * target.
     */
    public void setLoadingBitmap(Bitmap mBitmap) {
        this.mHoldBitmap = mBitmap;
    }

    /**
     * Only the twelve listed colors change the paint, each to its own RGB with mLoadingAlpha; any
     * other value leaves the current color in place.
     */
    public void setLoadingPenColor(int color) {
        if (color == 0xFF000000) {
            mLoadingPaint.setARGB(mLoadingAlpha, 0, 0, 0);
        } else if (color == 0xFFAA6600) {
            mLoadingPaint.setARGB(mLoadingAlpha, 170, 102, 0);
        } else if (color == 0xFFEE7200) {
            mLoadingPaint.setARGB(mLoadingAlpha, 238, 114, 0);
        } else if (color == 0xFFF8B200) {
            mLoadingPaint.setARGB(mLoadingAlpha, 248, 178, 0);
        } else if (color == 0xFFDF0000) {
            mLoadingPaint.setARGB(mLoadingAlpha, 223, 0, 0);
        } else if (color == 0xFF0063D7) {
            mLoadingPaint.setARGB(mLoadingAlpha, 0, 99, 215);
        } else if (color == 0xFF06C088) {
            mLoadingPaint.setARGB(mLoadingAlpha, 6, 192, 136);
        } else if (color == 0xFF54B705) {
            mLoadingPaint.setARGB(mLoadingAlpha, 84, 183, 5);
        } else if (color == 0xFF2708E5) {
            mLoadingPaint.setARGB(mLoadingAlpha, 39, 8, 229);
        } else if (color == 0xFF949494) {
            mLoadingPaint.setARGB(mLoadingAlpha, 148, 148, 148);
        } else if (color == 0xFFDB0A88) {
            mLoadingPaint.setARGB(mLoadingAlpha, 219, 10, 136);
        } else if (color == 0xFFF45283) {
            mLoadingPaint.setARGB(mLoadingAlpha, 244, 82, 131);
        }
    }

    /**
     * The width is applied on the next loading segment, where onLoadingPoint sets it, scaled by
     * pressure when isPressure is false.
     */
    public void setLoadingPenWidth(float x) {
        this.paintLoadingWidth = x;
        //最小提笔
        minWidth = paintLoadingWidth / 2f;
    }

    /**
     * Same channel split as setPenRGBColor, with mLoadingAlpha as the alpha.
     */
    public void setLoadingRGBColor(int color) {
        mLoadingPaint.setARGB(mLoadingAlpha, (color & 0x00ff0000) >> 16, (color & 0x0000ff00) >> 8, (color & 0xff));
    }

    /**
     * onDraw takes the zoom and pan path only while this is true.
     */
    public void setMix(boolean bIsMIX) {
        isMix = bIsMIX;
    }

    //设置移动图片
    public void setMovePoint(Point point, int x, int y) {

        // point is the drag delta since the last accepted move; with startPoint at (0, 0), sx and
        // sy simply accumulate deltas.
        sx += point.x - startPoint.x;
        sy += point.y - startPoint.y;
        float imageWidth = mBitmap.getWidth();
        float imageHeight = mBitmap.getHeight();
        // The pan range is the scaled bitmap size minus the view: a bitmap 1000 wide at widthRate
        // 2 in a 1000 wide view gives 1000, so the x offset stays within -1000 to 0, and dragging
        // right from 0 by 20 is pinned back to 0; these locals hide the fields of the same name.
        int boundaryX = (int) (imageWidth * widthRate - getWidth());
        int boundaryY = (int) (imageHeight * heightRate - getHeight());

        //x方向

        if (oldsx + sx >= 0) {
            oldsx = 0;
            sx = 0;
        } else if (oldsx + sx <= -boundaryX) {
            oldsx = -boundaryX;
            sx = 0;
        }
        if (oldsy + sy >= 0) {
            oldsy = 0;
            sy = 0;
        } else if (oldsy + sy <= -boundaryY) {
            oldsy = -boundaryY;
            sy = 0;
        }
        // When widthRate equals view width over bitmap width, the view is unzoomed and every
        // offset is zeroed, so panning has no effect.
        float scis = getWidth() / imageWidth;
        if (scis == widthRate) {
            oldsx = 0;
            oldsy = 0;
            sx = 0;
            sy = 0;
        }
        // The callback runs only while zoomed and with a non-zero offset and delta on both axes.
        if (onWriteViewCallback != null && widthRate > 1.0f && oldsx + sx != 0 && oldsy + sy != 0 &&
                sx != 0 && sy != 0) {
            onWriteViewCallback.getMovePoint(new Point(x, y), point.x, point.y);
        }
        postInvalidate();

    }

    private float initDistance = 1f;

    /**
     * Switches between full-view and aspect-fitted mapping and clears the drawing, since earlier
     * points were mapped the other way.
     */
    public void setOffsetWidth(boolean bIsScreen) {
        isScreen = bIsScreen;
        cleanScreen();
    }

    /**
     * Only this view's own onTouch checks the flag; GestureHandler ignores it.
     */
    public void setOnTouch(boolean bIsTouch) {
        isTouch = bIsTouch;
    }

    /**
     * The stored alpha is reused by later setPenColor and setPenRGBColor calls.
     */
    public void setPenAlpha(int mAlpha) {
        this.mAlpha = mAlpha;
        mPaint.setAlpha(mAlpha);
    }

    /**
     * Only the twelve listed colors change the paint, each to its own RGB with mAlpha; any other
     * value leaves the current color in place.
     */
    public void setPenColor(int color) {
        if (color == 0xFF000000) {
            mPaint.setARGB(mAlpha, 0, 0, 0);
        } else if (color == 0xFFAA6600) {
            mPaint.setARGB(mAlpha, 170, 102, 0);
        } else if (color == 0xFFEE7200) {
            mPaint.setARGB(mAlpha, 238, 114, 0);
        } else if (color == 0xFFF8B200) {
            mPaint.setARGB(mAlpha, 248, 178, 0);
        } else if (color == 0xFFDF0000) {
            mPaint.setARGB(mAlpha, 223, 0, 0);
        } else if (color == 0xFF0063D7) {
            mPaint.setARGB(mAlpha, 0, 99, 215);
        } else if (color == 0xFF06C088) {
            mPaint.setARGB(mAlpha, 6, 192, 136);
        } else if (color == 0xFF54B705) {
            mPaint.setARGB(mAlpha, 84, 183, 5);
        } else if (color == 0xFF2708E5) {
            mPaint.setARGB(mAlpha, 39, 8, 229);
        } else if (color == 0xFF949494) {
            mPaint.setARGB(mAlpha, 148, 148, 148);
        } else if (color == 0xFFDB0A88) {
            mPaint.setARGB(mAlpha, 219, 10, 136);
        } else if (color == 0xFFF45283) {
            mPaint.setARGB(mAlpha, 244, 82, 131);
        }
    }

    /**
     * Bits 16 to 23, 8 to 15 and 0 to 7 become red, green and blue, and the top byte gives way to
     * mAlpha: 0x80123456 gives (mAlpha, 18, 52, 86).
     */
    public void setPenRGBColor(int color) {
        mPaint.setARGB(mAlpha, (color & 0x00ff0000) >> 16, (color & 0x0000ff00) >> 8, (color & 0xff));
    }

    /**
     * The blur radius grows with the width, e.g. width 4 gives 0.5; the stroke width itself is set
     * per segment in setViewPoint.
     */
    public void setPenWidth(float x) {
        this.paintWidth = x;
        mPaint.setMaskFilter(new BlurMaskFilter(paintWidth / 10f + 0.1f,
                BlurMaskFilter.Blur.NORMAL));
        //最小提笔
        minWidth = paintWidth / 2f;
    }

    public void setPointPressure(boolean bIsPressure) {
        isPressure = bIsPressure;
    }

    public void setPointType(boolean bIsPoint) {
        isPoint = bIsPoint;
    }

    public void setStartPoint(Point point) {
        startPoint = point;
    }

    /**
     * Main pen entry: maps a device point into view pixels, then type 17 draws and records a
     * segment from the previous point, and any other type ends the stroke and pushes its segments
     * onto myList.
     */
    public void setViewPoint(int eSType, float pX, float pY, float fPress) {
        //计算宽度和高度
        float width = 0;
        float height = 0;
        // With the long side horizontal, the device area is fitted by MID: a 1200 by 1000 view has
        // 1000/1200, about 0.83, above 2/3, so width is 1200 and height 800, and pX 20899 of 41798
        // maps to x 600.
        if (deviceWidth > deviceHeight) {
            if ((float) getHeight() / (float) getWidth() > MID) {
                width = getWidth();
                height = getWidth() * MID;
            } else {
                width = getHeight() / MID;
                height = getHeight();
            }
        } else {
            if ((float) getWidth() / (float) getHeight() > MID) {
                width = getHeight() * MID;
                height = getHeight();
            } else {
                width = getWidth();
                height = getWidth() / MID;
            }
        }
        float startX;
        float startY;
        if (!isScreen) {
            startX = pX * width / deviceWidth;
            startY = pY * height / deviceHeight;

            downX = startX;
            downY = startY;
        } else {
            // Full-view mode scales each axis on its own, ignoring MID.
            startX = pX * getWidth() / deviceWidth;
            startY = pY * getHeight() / deviceHeight;
            downX = startX;
            downY = startY;
        }

        float maxWidth;
        if (!isPressure) {
            maxWidth = DeviceUtil.getPenWidth(paintWidth, fPress,
                    devicePressure);
        } else {
            maxWidth = paintWidth;
        }

        if (!isCustom) {
            //开始绘制
            if (eSType == 17) {
                isSave = true;
                isState16 = false;
                if (lastX == -1 && lastY == -1) {
                    lastX = downX;
                    lastY = downY;
                }
                if (!isPoint) {
                    mPaint.setStrokeWidth(maxWidth);
                    // new Paint(mPaint) captures color, alpha and this width, so reDraw reproduces
                    // the segment even after the pen settings change.
                    StrokeSegment curSegment = new StrokeSegment(lastX, lastY, downX, downY, maxWidth, new Paint(mPaint));
                    deviceInfoList.add(curSegment);
                    mCanvas.drawLine(lastX, lastY, downX, downY, mPaint);
                } else {
                    mPaint.setStrokeWidth(maxWidth);
                    // Point mode draws without recording, so reDraw drops these dots, and a stroke
                    // made only of points never sets isSave.
                    mCanvas.drawPoint(downX, downY, mPaint);
                }
                mInvalidate();
                lastX = downX;
                lastY = downY;

            } else {
                lastX = -1;
                lastY = -1;
                if (eSType == 16) {

                    // Type 16 raises the flag that makes onDraw show the cursor image at the last
                    // point.
                    isState16 = true;
                } else {
                    isState16 = false;
                }
                // isSave keeps repeated end events from pushing empty strokes onto myList.
                if (isSave) {
                    isSave = false;
                    myList.add(deviceInfoList);
                    deviceInfoList = new ArrayList<>();
                }
                // The 31st stroke pushed flattens the oldest into the hold bitmap, bringing myList
                // back to 30; each end event flattens at most one stroke.
                if (myList.size() > 30) {
                    holdCanvas();
                } else {
                    mInvalidate();
                }

            }
        }
    }

    /**
     * Ignored unless both sizes are positive; MID becomes short side over long side, e.g. 41798 by
     * 28397 gives about 0.679.
     */
    public void setWidthAndHeight(int width, int height, int press) {
        if (width > 0 && height > 0) {
            deviceWidth = width;
            deviceHeight = height;
            this.devicePressure = press;
            //计算宽高比例
            if (width > height) {
                MID = deviceHeight / deviceWidth;
            } else {
                MID = deviceWidth / deviceHeight;
            }
        }
    }

    private OnWriteViewCallback onWriteViewCallback;

    public void setWriteViewCallback(OnWriteViewCallback onWriteViewCallback) {
        this.onWriteViewCallback = onWriteViewCallback;
    }

    /**
     * Moves the newest stroke to myRemoveList and replays the rest; strokes already flattened by
     * holdCanvas and loading lines stay on the hold bitmap.
     */
    public void undo() {
        if (isUndo()) {
            int index = myList.size() - 1;
            List<StrokeSegment> segment = myList.get(index);
            myRemoveList.add(segment);
            myList.remove(index);
            reDraw();
        }
    }

    /**
     * Multiplies both rates by the pinch factor, clamps them between the unzoomed rate and 4, then
     * reports the result; widthRate 1.5, factor 1.1, initDistance 1 and a bitmap matching the view
     * give 1.65.
     */
    public void zoomIn(float scale, MotionEvent event) {
        float relativeScale = scale / initDistance;
        float imageWidth = mBitmap.getWidth();
        float imageHeight = mBitmap.getHeight();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float bitmapWidthRate = viewWidth / imageWidth;
        float bitmapHeightRate = viewHeight / imageHeight;
        widthRate *= bitmapWidthRate * relativeScale;
        heightRate *= bitmapHeightRate * relativeScale;
        // Steps that land past 4 snap to exactly 4 on both axes.
        if (widthRate > 4f) {
            widthRate = 4;
            heightRate = 4;
        }
        // Zooming out stops at the unzoomed rate on each axis separately.
        if (bitmapWidthRate >= widthRate) {
            widthRate = bitmapWidthRate;
        }
        if (bitmapHeightRate >= heightRate) {
            heightRate = bitmapHeightRate;
        }
        if (widthRate > 4f) return;
        if (widthRate < 1f) return;
        // Reaching the unzoomed rate resets the pan offsets and notifies the callback once per
        // arrival; isReMix clears again as soon as the rate rises above it.
        if (widthRate == 1) {
            isZoomInt++;
            isZoomIn = true;
            if (!isReMix) {
                isReMix = true;
                reSetMatrix();
                if (onWriteViewCallback != null) {
                    onWriteViewCallback.reSetMatrix();
                }
            }
        } else {
            isZoomInt = 0;
            isReMix = false;
            isZoomIn = false;
        }
        // Only the first step that lands on rate 1 still reports getScale and redraws; later steps
        // there are dropped until the rate rises.
        if (isZoomInt < 2) {
            if (onWriteViewCallback != null) {
                onWriteViewCallback.getScale(scale, widthRate, 0, 0);
            }
            postInvalidate();
        }
    }

    /**
     * One recorded line of a stroke with its own paint copy; reDraw and holdCanvas draw it from
     * start to end with that paint.
     */
    public static class StrokeSegment {
        public float startX;
        public float startY;
        public float endX;
        public float endY;

        /**
         * The drawn thickness comes from the paint's stroke width, which setViewPoint sets to this
         * same value before copying the paint.
         */
        public float width;

        public Paint paint;

        public StrokeSegment(float startX, float startY, float endX, float endY, float width, Paint paint) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.width = width;
            this.paint = paint;
        }

        public Paint getPaint() {
            return paint;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public float getWidth2() {
            return this.width;
        }

        public void setEndX(float endX) {
            this.endX = endX;
        }

        public float getEndX() {
            return this.endX;
        }

        public void setEndY(float endY) {
            this.endY = endY;
        }

        public float getEndY() {
            return this.endY;
        }
    }

    /**
     * The private constructor lets only classes nested in WriteMatrixView extend this; draw uses
     * the public paint and path, which the caller assigns.
     */
    public static abstract class DrawItem {
        public Paint paint;
        public Path path;

        private DrawItem() {
        }

        public abstract void draw(Canvas canvas);
    }

    /**
     * Draws its path with its paint; both must be assigned before draw, and only code inside
     * WriteMatrixView can create an instance.
     */
    public static class PathItem extends DrawItem {
        private PathItem() {
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(this.path, this.paint);
        }
    }


}
