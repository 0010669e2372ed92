/*
 * A dialog whose layout is set in onCreate and whose views are then bound. setProgress moves the
 * bar and writes the same value as a percentage.
 */
package cn.selnolin.cloud.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.selnolin.cloud.R;

/**
 * Progress of an offline import from the pen, in percent.
 */
public class DevLoadDialog extends Dialog {
    TextView msg;
    TextView progress_txt;
    ProgressBar progress;

    public DevLoadDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dev_load);
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is set.
        ButterKnife.bind(this);
    }

    public void setProgress(int value) {
        // Before onCreate has run, the view fields are still null. A value of 42 sets the bar to
        // 42 and the text to "42%".
        progress.setProgress(value);
        progress_txt.setText(value + "%");
    }
}
