// Stand-in for the vendor device library's SoundPlayer (com.ixrivan.lib.media, not served by any
// registry here): plays a raw sound resource with android.media.MediaPlayer. A sound that cannot
// be played is skipped (logged), never an error for the caller.
package com.ixrivan.lib.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class SoundPlayer {
    private static final String TAG = "SoundPlayer";
    private final Context context;
    private final int rawResId;

    public SoundPlayer(Context context, int rawResId) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.rawResId = rawResId;
    }

    public void play() {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawResId);
            if (player == null) {
                Log.w(TAG, "Cannot play sound " + rawResId);
                return;
            }
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot play sound " + rawResId, e);
        }
    }
}
