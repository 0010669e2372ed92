/*
 * Builds a two-button confirmation prompt. The positive button forwards to the OnSyncListener
 * given to the constructor, and the negative one only closes the dialog.
 */
package cn.selnolin.cloud.main.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.selnolin.cloud.R;

/**
 * Asks whether to sync the notes now; confirming calls the listener.
 */
public class SyncNoteDialog extends AlertDialog {

    public interface OnSyncListener {
        void onSync();
    }

    public SyncNoteDialog(Context context, OnSyncListener listener) {
        super(context);
        setMessage(context.getString(R.string.sync_notes_now));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is captured from the constructor and called only here, so a null
                // listener fails only when OK is tapped.
                listener.onSync();
            }
        });
    }
}
