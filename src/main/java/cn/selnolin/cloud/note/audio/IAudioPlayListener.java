package cn.selnolin.cloud.note.audio;

import android.net.Uri;

/**
 * Told when the audio of a page starts, is stopped, or plays to its end.
 */
public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
