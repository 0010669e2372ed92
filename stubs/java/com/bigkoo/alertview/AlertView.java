package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Stand-in for AlertView (com.bigkoo.alertview, not served): a centred dialog (Style.Alert) with a
 * title, a message, an optional extra view, and a row of the destructive and other buttons and a
 * cancel button. A button press dismisses it and reports the button to the OnItemClickListener.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    /**
     * Only Alert exists in this stub and the style argument is ignored, unlike the library's
     * AlertView, which also offers an ActionSheet style.
     */
    public enum Style {
        Alert
    }

    private final Dialog dialog;
    private final LinearLayout content;
    private final LinearLayout buttons;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.listener = listener;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(Color.BLACK);
            content.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setGravity(Gravity.CENTER);
            content.addView(msgView);
        }
        buttons = new LinearLayout(context);
        content.addView(buttons);
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                addButton(context, text, position++, Color.RED);
            }
        }
        if (others != null) {
            for (String text : others) {
                addButton(context, text, position++, Color.BLACK);
            }
        }
        if (cancel != null) {
            addButton(context, cancel, CANCELPOSITION, Color.GRAY);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    private void addButton(Context context, String text, final int position, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Puts the view between the message and the buttons.
     */
    public AlertView addExtView(View extView) {
        content.addView(extView, content.indexOfChild(buttons));
        return this;
    }

    public void show() {
        dialog.show();
    }
}
