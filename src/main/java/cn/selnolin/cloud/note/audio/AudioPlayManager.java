/*
 * Keeps one MediaPlayer, plus the uri and listener of the current playback, in a shared instance.
 * startPlay stops any previous playback and prepares the new one asynchronously. Completion and
 * stopPlay both release the player, then notify the listener that was current.
 */
package cn.selnolin.cloud.note.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * Plays one page recording at a time; starting another stops the one playing.
 */
public class AudioPlayManager {

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still get one
     * instance.
     */
    private static AudioPlayManager instance;

    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener playListener;

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        // Runs first so the previous listener gets onStop with its own uri before the fields are
        // overwritten.
        stopPlay();
        playingUri = uri;
        playListener = listener;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (playListener != null) {
                    playListener.onStart(playingUri);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Copied before release, which clears both fields.
                IAudioPlayListener listener = playListener;
                Uri uri = playingUri;
                release();
                if (listener != null) {
                    listener.onComplete(uri);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            // Returns at once; playback and onStart happen later in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("AudioPlayManager", "播放失败:" + e.getMessage());
            // A failed setup goes through stopPlay, so the listener gets onStop even though
            // onStart never fired.
            stopPlay();
        }
    }

    /**
     * Stops what is playing, if anything, and tells its listener.
     */
    public void stopPlay() {
        if (mediaPlayer == null) {
            return;
        }
        IAudioPlayListener listener = playListener;
        Uri uri = playingUri;
        // stop is called only while playing; release alone ends a player that is still preparing
        // or already finished.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        release();
        if (listener != null) {
            listener.onStop(uri);
        }
    }

    /**
     * Requires a non-null mediaPlayer. Clearing the fields makes a later stopPlay return early.
     */
    private void release() {
        mediaPlayer.release();
        mediaPlayer = null;
        playingUri = null;
        playListener = null;
    }
}
