/*
 * Full-screen dialog for entering or editing a text sticker. setText or reset stores the text to
 * show, and onStart copies it into the field and then shows the keyboard. The color group and the
 * checkbox share one styling rule, so a change to either recomputes the look: the chosen color
 * fills the background with white text, or it colors the text on a transparent background. Done
 * passes non-empty text and the field's current text color to Callback, while cancel dismisses and
 * notifies CancelCallBack. release dismisses and drops both callbacks, so later clicks report
 * nothing.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.core.IMGText;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.view.IMGColorGroup;

import com.blankj.utilcode.util.KeyboardUtils;

public class IMGTextEditDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "IMGTextEditDialog";
    private Callback mCallback;
    private IMGColorGroup mColorGroup;
    private EditText mEditText;
    private CheckBox mCheckBox;
    private IMGText mDefaultText;
    private final boolean isShow = false;
    private CancelCallBack mCancelCallBack;

    public IMGTextEditDialog(Context context, Callback callback, CancelCallBack cancelCallBack) {
        super(context, R.style.ImageTextDialog);

        setContentView(R.layout.lib_video_eidt_image_text_dialog);

        mCallback = callback;
        mCancelCallBack = cancelCallBack;
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void release() {
        dismiss();
        mCallback = null;
        mCancelCallBack = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColorGroup = (IMGColorGroup) findViewById(R.id.cg_colors);
        mColorGroup.setOnCheckedChangeListener(this);
        mEditText = (EditText) findViewById(R.id.et_text);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mCheckBox.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The stored text is used once and cleared, so a later show without setText or reset opens
        // with an empty field. reset stores an IMGText with null text and white color.
        if (mDefaultText != null) {
            mEditText.setText(mDefaultText.getText());
            mEditText.setTextColor(mDefaultText.getColor());
            // The cursor moves to the end only when the stored text is not empty.
            if (!mDefaultText.isEmpty()) {
                mEditText.setSelection(mEditText.length());
            }
            mDefaultText = null;
        } else {
            mEditText.setText("");
        }
        // The color group is synced to the field's text color, so the checked swatch matches the
        // text being edited.
        mColorGroup.setCheckColor(mEditText.getCurrentTextColor());
        // 显示键盘
        KeyboardUtils.showSoftInput(mEditText);
    }

    /**
     * 点击编辑
     */
    public void setText(IMGText text) {
        mDefaultText = text;
    }

    /**
     * 点击新建
     */
    public void reset() {
        setText(new IMGText(null, Color.WHITE));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_done) {
            onDone();
        } else if (id == R.id.tv_cancel) {
            dismiss();
            if (mCancelCallBack!=null){
                mCancelCallBack.autoCancel();
            }
        }
    }

    /**
     * Empty text, or a callback already dropped by release, produces no result, but the dialog
     * still closes.
     */
    private void onDone() {
        String text = mEditText.getText().toString();
        if (!TextUtils.isEmpty(text) && mCallback != null) {
            mCallback.onText(new IMGText(text, mEditText.getCurrentTextColor()));
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Hiding the keyboard here covers done, cancel and release alike, since all of them go
        // through dismiss.
        KeyboardUtils.hideSoftInput(mEditText);
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Example: with the checkbox on and a red swatch, the background turns red and the text
        // turns white, so onDone reports white. With it off, the text is red on a transparent
        // background and onDone reports red.
        if (mCheckBox.isChecked()) {
            mEditText.setBackgroundColor(mColorGroup.getCheckColor());
            mEditText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mEditText.setBackgroundColor(Color.parseColor("#00000000"));
            mEditText.setTextColor(mColorGroup.getCheckColor());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            mEditText.setBackgroundColor(mColorGroup.getCheckColor());
            mEditText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mEditText.setBackgroundColor(Color.parseColor("#00000000"));
            mEditText.setTextColor(mColorGroup.getCheckColor());
        }
    }

    public interface Callback {
        void onText(IMGText text);
    }

    public interface CancelCallBack {
        void autoCancel();
    }
}
