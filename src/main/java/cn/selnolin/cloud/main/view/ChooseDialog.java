package cn.selnolin.cloud.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.selnolin.cloud.R;

/**
 * The batch-action bar (export, move to, delete) as a dialog; a tapped row closes it.
 */
public class ChooseDialog extends Dialog {

    LinearLayout llEncryption;
    LinearLayout llMoveTo;
    LinearLayout llReName;

    public ChooseDialog(Context context) {
        super(context);
        setContentView(R.layout.longclicklayout);
        ButterKnife.bind(this);
    }

    void onClick(View view) {
        dismiss();
    }
}
