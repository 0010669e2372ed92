/*
 * Fills PenWidthDialog's two seek bars, the image and the two labels from the inflated layout, and
 * fails at bind time if an id is missing or a view has another type. unbind clears those fields
 * once and throws IllegalStateException if called again. No listeners are attached here, because
 * the dialog's initView attaches them itself.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.BaseBezier3;

public class PenWidthDialog_ViewBinding implements Unbinder {
    private PenWidthDialog target;

    public PenWidthDialog_ViewBinding(PenWidthDialog target, View source) {
        this.target = target;

        target.sbWidth = Utils.findRequiredViewAsType(source, R.id.sb_width, "field 'sbWidth'", SeekBar.class);
        target.sbOpacity = Utils.findRequiredViewAsType(source, R.id.sb_opacity, "field 'sbOpacity'", SeekBar.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.basebezie3, "field 'image'", BaseBezier3.class);
        target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextView.class);
        target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvAlpha'", TextView.class);
    }

    @Override
    public void unbind() {
        PenWidthDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbWidth = null;
        target.sbOpacity = null;
        target.image = null;
        target.tvWidth = null;
        target.tvAlpha = null;
    }
}
