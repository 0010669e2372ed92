/*
 * Shows a popup with two seek bars for pen width and opacity, keeping an image view and two text
 * labels in step. The constructor inflates and binds the layout and stores the starting values;
 * initView then shows that starting state and attaches the listeners. After that, each progress
 * change updates the image and label and posts a PenWidth or PenOpacity PenSettingEvent on the
 * default EventBus.
 */
package cn.selnolin.cloud.note;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.BaseBezier3;

import org.greenrobot.eventbus.EventBus;

public class PenWidthDialog extends PopupWindow {
    private int mPenWidthInMM = 0;
    private int mPenOpacity = 0;
    /**
     * Multiplies a width value into pixels for image, which always receives twice the scaled
     * width.
     */
    private float mMmToPxRate = 1.0f;

    @BindView(R.id.tv_width)
    TextView tvWidth;
    @BindView(R.id.sb_width)
    SeekBar sbWidth;
    @BindView(R.id.basebezie3)
    BaseBezier3 image;
    @BindView(R.id.tv_alpha)
    TextView tvAlpha;
    @BindView(R.id.sb_opacity)
    SeekBar sbOpacity;
    private Context context;

    public PenWidthDialog(Context context, int penWidthInMM, int penOpacity, float mmToPxRate) {
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_pen_width, null, false);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // These are stored after binding and before initView, which reads them.
        mPenWidthInMM = penWidthInMM;
        mPenOpacity = penOpacity;
        mMmToPxRate = mmToPxRate;

        initView();
    }

    private void initView() {
        // Multiplication and division bind tighter than the shift, so 50 percent gives 50 * 255 /
        // 100 = 127, then 127 << 24, a color with alpha 127 and zero in every color channel.
        image.setColor(mPenOpacity * 255 / 100 << 24);
        // E.g. width 3 with rate 2.5 gives 3 * 2.5 * 2 = 15; the int cast drops any fraction.
        image.setWidth((int) (mPenWidthInMM * mMmToPxRate * 2));
        // Progress is set before any listener is attached, so these starting values post no
        // events.
        sbOpacity.setProgress(mPenOpacity);
        sbWidth.setProgress(mPenWidthInMM);
        tvWidth.setText(context.getResources().getString(R.string.edit_pen_width) + "："+mPenWidthInMM + "px");
        tvAlpha.setText("透明度：" + mPenOpacity + "%");

        // Runs on every progress change, whether from the user or from code, because fromUser is
        // not checked; each change posts the raw progress as the width.
        sbWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int proc = seekBar.getProgress();
                image.setWidth((int) (proc * mMmToPxRate * 2));
                tvWidth.setText("笔粗大小：" + proc + "px");
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenWidth, proc));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int proc = seekBar.getProgress();
                int alpha = proc * 255 / 100 << 24;
                image.setColor(alpha);
                tvAlpha.setText("透明度：" + seekBar.getProgress() + "%");
                // Posts the alpha scaled from the percent, e.g. progress 50 posts 127, not the
                // percent shown in the label or the percent the constructor took.
                EventBus.getDefault().post(new PenSettingEvent(PenSettingEvent.SettingOp.PenOpacity, proc * 255 / 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


}
