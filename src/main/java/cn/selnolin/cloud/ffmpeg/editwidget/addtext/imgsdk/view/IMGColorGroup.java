package cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A row of IMGColorRadio; the checked one's colour is the chosen colour.
 */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the checked radio's colour, white when none is checked
     */
    public int getCheckColor() {
        IMGColorRadio radio = findViewById(getCheckedRadioButtonId());
        return radio != null ? radio.getColor() : android.graphics.Color.WHITE;
    }

    /**
     * Checks the radio of that colour, if the group has one.
     */
    public void setCheckColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof IMGColorRadio && ((IMGColorRadio) getChildAt(i)).getColor() == color) {
                check(getChildAt(i).getId());
                return;
            }
        }
    }
}
