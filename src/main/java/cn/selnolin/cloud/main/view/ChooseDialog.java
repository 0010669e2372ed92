package cn.selnolin.cloud.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.selnolin.cloud.R;

/**
 * The batch-action bar (export, move to, delete) as a dialog; a tapped row goes to the listener
 * given and closes the dialog.
 */
public class ChooseDialog extends Dialog {

    LinearLayout llEncryption;
    LinearLayout llMoveTo;
    LinearLayout llReName;

    private final View.OnClickListener listener;

    public ChooseDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.longclicklayout);
        ButterKnife.bind(this);
    }

    void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        dismiss();
    }
}
