/*
 * Shows a popup of twelve pen-color swatches and reports the tapped one as a palette index. The
 * constructor inflates the layout and binds it, which fills the swatch fields and routes every
 * swatch click to onClick. onClick posts a PenColor PenSettingEvent on the default EventBus
 * carrying an index into colors rather than a color value, then closes the popup. The popup keeps
 * no selection state of its own, so reopening it shows nothing as chosen.
 */
package cn.selnolin.cloud.note;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;

import org.greenrobot.eventbus.EventBus;

public class PenColorDialog extends PopupWindow {
    /**
     * Swatch views are filled in by ButterKnife.bind in the constructor; onClick tells the
     * swatches apart by view id, not by these fields.
     */
    @BindView(R.id.iv_pen_color_1)
    ImageView ivPenColor1;
    @BindView(R.id.iv_pen_color_2)
    ImageView ivPenColor2;
    @BindView(R.id.iv_pen_color_3)
    ImageView ivPenColor3;
    @BindView(R.id.iv_pen_color_4)
    ImageView ivPenColor4;
    @BindView(R.id.iv_pen_color_5)
    ImageView ivPenColor5;
    @BindView(R.id.iv_pen_color_6)
    ImageView ivPenColor6;
    @BindView(R.id.iv_pen_color_7)
    ImageView ivPenColor7;
    @BindView(R.id.iv_pen_color_8)
    ImageView ivPenColor8;
    @BindView(R.id.iv_pen_color_9)
    ImageView ivPenColor9;
    @BindView(R.id.iv_pen_color_10)
    ImageView ivPenColor10;
    @BindView(R.id.iv_pen_color_11)
    ImageView ivPenColor11;
    @BindView(R.id.iv_pen_color_12)
    ImageView ivPenColor12;

    // Pen palette; the index is the value posted with PenColor events
    public static int[] colors = new int[]{
            Color.BLACK,
            0xFFAA6600,
            0xFF949494,
            0xFFDB0A88,
            0xFFF45283,
            0xFF2708E5,
            0xFF0063D7,
            0xFF06C088,
            0xFF54B705,
            0xFFF8B200,
            0xFFEE7200,
            0xFFDF0000
    };


    /**
     * Sizes the popup to its content and makes it focusable, so a back press or a touch outside it
     * closes it.
     */
    public PenColorDialog(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A fully transparent ColorDrawable gives the popup a non-null background without drawing
        // anything over the layout; together with setOutsideTouchable, the background lets an
        // outside touch dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with no parent means the root's XML layout params are not applied, so the
        // WRAP_CONTENT sizes set above decide the window size.
        View contentView = inflater.inflate(R.layout.dialog_pen_color, null, false);
        setContentView(contentView);
        // Must come after inflation, because binding looks up the swatch ids in contentView; a
        // missing id fails here rather than on the first click.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Each swatch posts its position minus one, e.g. iv_pen_color_5 posts 4, which picks
     * colors[4]; a view id that is not in the switch posts nothing and leaves the popup open.
     */
    @OnClick({R.id.iv_pen_color_1, R.id.iv_pen_color_2, R.id.iv_pen_color_3, R.id.iv_pen_color_4, R.id.iv_pen_color_5, R.id.iv_pen_color_6, R.id.iv_pen_color_7, R.id.iv_pen_color_8, R.id.iv_pen_color_9, R.id.iv_pen_color_10, R.id.iv_pen_color_11, R.id.iv_pen_color_12})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pen_color_1:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 0));
                dismiss();
                break;
            case R.id.iv_pen_color_2:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 1));
                dismiss();
                break;
            case R.id.iv_pen_color_3:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 2));
                dismiss();
                break;
            case R.id.iv_pen_color_4:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 3));
                dismiss();
                break;
            case R.id.iv_pen_color_5:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 4));
                dismiss();
                break;
            case R.id.iv_pen_color_6:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 5));
                dismiss();
                break;
            case R.id.iv_pen_color_7:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 6));
                dismiss();
                break;
            case R.id.iv_pen_color_8:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 7));
                dismiss();
                break;
            case R.id.iv_pen_color_9:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 8));
                dismiss();
                break;
            case R.id.iv_pen_color_10:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 9));
                dismiss();
                break;
            case R.id.iv_pen_color_11:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 10));
                dismiss();
                break;
            case R.id.iv_pen_color_12:
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenColor, 11));
                dismiss();
                break;
        }
    }
}
