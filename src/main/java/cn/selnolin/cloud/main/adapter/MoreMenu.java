/*
 * Popup window that shows the dialog_pen_color layout. Its twelve pen-colour ImageViews are bound
 * by ButterKnife once the content view is set.
 */
package cn.selnolin.cloud.main.adapter;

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

import cn.selnolin.cloud.R;

public class MoreMenu extends PopupWindow {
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

    public MoreMenu(Context context){
        super(context);
        // The window wraps its content and is focusable and outside-touchable, so touches outside
        // it dismiss it; the transparent background drawable is what lets outside touches reach
        // that dismissal.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated with a null parent, so the window's WRAP_CONTENT sizing applies instead of root
        // layout params from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pen_color,
                null,false);

        setContentView(view);

        // Binding must follow inflation; the ImageView fields stay null until this call.
        ButterKnife.bind(this,view);
    }
}
