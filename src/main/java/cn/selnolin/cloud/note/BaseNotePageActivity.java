/*
 * Base screen for note pages that receive pen input from a connected device. It registers
 * mOnUiCallback with DeviceEventDispatcher in onCreate and removes it in onDestroy. While
 * registered, pen samples update wirteState and myBookId and are handed to the overridable
 * setNotePageDataToView. Connection state changes drive connectDev, disconnectDev and
 * checkPinSuccess. Subclasses can feed samples to saveBlueData, which groups them into DrawPath
 * strokes in mDrawPathsForPaint using the pen width and color stored in shared preferences.
 */
package cn.selnolin.cloud.note;

import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selnolin.cloud.HWDrawPathModelOuterClass;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.device.DeviceEventHandler;
import cn.selnolin.cloud.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotePageActivity extends BaseActivity {
    protected int type = 0;
    protected int myBookId = 0;
    protected boolean isEdit = false;
    protected int wirteState = 0;
    /**
     * Stroke being built by saveBlueData; null between strokes.
     */
    protected HWDrawPathModelOuterClass.DrawPath.Builder mCurrentDrawPathBuilder;
    private final String mUuid = "";
    private final boolean mIsCommitting = false;
    protected List<HWDrawPathModelOuterClass.DrawPath> mDrawPathsForRedo = new ArrayList();
    /**
     * Finished strokes, appended by saveBlueData in the order they ended.
     */
    protected List<HWDrawPathModelOuterClass.DrawPath> mDrawPathsForPaint = new ArrayList();
    /**
     * Set when saveBlueData completes a stroke.
     */
    protected boolean mHasEdited1 = false;
    protected boolean isloadPageData = false;
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Only what 4097 is acted on. Other messages, such as the 4099 sent after every
                // state change, arrive here and are ignored.
                if (msg.what == 4097) {
                    BaseNotePageActivity.this.connectBlueDev();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    protected abstract void connectDev();

    protected abstract void disconnectDev();

    protected void checkPinSuccess() {
    }

    protected void connectBlueDev() {
    }

    protected int getColorId() {
        SharedPreferences sharedPreferences = getSharedPreferences("penColor", 0);
        int id = sharedPreferences.getInt("imgId", R.drawable.bg_btn_pen_width);
        Log.w("TGG", "获取笔色序号:" + id);
        return id;
    }

    protected void scanResult(BluetoothDevice device, int rssi) {
    }

    protected void setNotePageDataToView(int state, float x, float y, float pressure, int page, long time) {
    }

    protected void updateUndoRedoViewState() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any device event can reach this screen and removed in onDestroy, so
        // the dispatcher stops calling this activity once it is destroyed.
        DeviceEventDispatcher.getInstance().addHandler(this.mOnUiCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            // Drops pending messages so that handleMessage cannot run connectBlueDev after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        DeviceEventDispatcher.getInstance().deleteHandler(this.mOnUiCallback);
    }

    /**
     * A stroke starts only on state 17 while no stroke is open; samples with other states before
     * that are dropped. Each accepted sample becomes one point, and any non-17 state closes the
     * stroke. For states 17, 17, 0 the stroke gets three points, the last one marked leaves, and
     * is then stored while the builder is cleared.
     */
    protected void saveBlueData(float x, float y, float pressure, int state, int page, int bookId, long time) {
        if (this.mCurrentDrawPathBuilder == null) {
            if (state != 17) {
                return;
            } else {
                this.mCurrentDrawPathBuilder = HWDrawPathModelOuterClass.DrawPath.newBuilder();
            }
        }
        HWDrawPathModelOuterClass.PathModel.Builder builder1 = HWDrawPathModelOuterClass.PathModel.newBuilder();
        builder1.setX(x);
        builder1.setY(y);
        // Pressure is truncated to an int, so 512.7 becomes 512.
        builder1.setP((int) pressure);
        // States other than 0, 16 and 17 leave the point state unset.
        if (state != 0) {
            if (state == 16) {
                builder1.setS(HWDrawPathModelOuterClass.State.hover);
            } else if (state == 17) {
                builder1.setS(HWDrawPathModelOuterClass.State.writing);
            }
        } else {
            builder1.setS(HWDrawPathModelOuterClass.State.leaves);
        }
        // The int cast keeps only the low 32 bits of the millisecond clock.
        builder1.setT((int) System.currentTimeMillis());
        // Width, maximum pressure and color are re-read for every point, so the stroke keeps the
        // values read at its last point.
        this.mCurrentDrawPathBuilder.setWidth(getPenWith());
        this.mCurrentDrawPathBuilder.setMaxPressure(DeviceUtils.getConnectDevice().getMaxPressure());
        this.mCurrentDrawPathBuilder.setColor(getColorValue());
        this.mCurrentDrawPathBuilder.addPaths(builder1.build());
        if (state != 17) {
            this.mDrawPathsForPaint.add(this.mCurrentDrawPathBuilder.build());
            this.mHasEdited1 = true;
            this.mCurrentDrawPathBuilder = null;
        }
    }

    protected int getPenWith() {
        SharedPreferences sharedPreferences = getSharedPreferences("penWith", 0);
        int width = sharedPreferences.getInt("penWith", 2);
        Log.w("TGG", "获取笔画宽:" + width);
        return width;
    }

    protected void setPenWith(int width) {
        Log.w("TGG", "设置笔宽:" + width);
        SharedPreferences sharedPreferences = getSharedPreferences("penWith", 0);
        sharedPreferences.edit().putInt("penWith", width).apply();
    }

    protected int getColorValue() {
        SharedPreferences sharedPreferences = getSharedPreferences("penColor", 0);
        int color = sharedPreferences.getInt("value", -16777216);
        Log.w("TGG", "获取笔色序:" + color);
        return color;
    }

    /**
     * Stores the icon id read by getColorId and the color value read by getColorValue in the same
     * "penColor" file.
     */
    protected void setColorInfo(int imgId, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences("penColor", 0);
        Log.w("TGG", "设置笔颜色序号:" + imgId);
        Log.w("TGG", "设置笔颜色序:" + value);
        sharedPreferences.edit().putInt("imgId", imgId).apply();
        sharedPreferences.edit().putInt("value", value).apply();
    }

    protected DeviceEventHandler mOnUiCallback = new DeviceEventHandler() {
        @Override
        public void onStateChanged(int state, String error) {
            // Loading is dismissed for every state before the state-specific handling runs.
            BaseNotePageActivity.this.dismissLoading();
            try {
                // State 0 tears down the connection through disconnectDev. State 4 hands off to
                // checkPinSuccess and state 6 to connectDev. Other states do nothing beyond
                // clearing loading.
                if (state == 0) {
                    BaseNotePageActivity.this.dismissLoading();
                    BaseNotePageActivity.this.dissmessDialogOffline();
                    BaseNotePageActivity.this.disconnectDev();
                    BaseNotePageActivity.this.isloadOfflineData = false;
                    Log.w("TAG", "设备已经断开连接：" + DeviceUtils.getConnectDevice());
                } else if (state != 3) {
                    if (state == 4) {
                        BaseNotePageActivity.this.checkPinSuccess();
                    } else if (state == 6) {
                        BaseNotePageActivity.this.connectDev();
                    }
                } else {
                    BaseNotePageActivity.this.dismissLoading();
                }
                BaseNotePageActivity.this.handler.sendEmptyMessage(4099);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPenPositionChanged(float penX, float penY, float pressure, int state, int page, int bookId, long time) {
            Log.w("TAG", "x:" + penX + "  y:" + penY + "  pressure:" + pressure + "  state:" + state + "  page:" + page + "  bookId:" + bookId + " time:" + time);
            // Stored before the callbacks so subclasses can read the latest state and book id
            // inside setNotePageDataToView.
            BaseNotePageActivity.this.wirteState = state;
            BaseNotePageActivity.this.myBookId = bookId;
            BaseNotePageActivity.this.setNotePageDataToView(state, penX, penY, pressure, page, time);
            BaseNotePageActivity.this.updateUndoRedoViewState();
        }
    };
}
