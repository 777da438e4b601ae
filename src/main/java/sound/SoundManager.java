/*
 * Keeps at most one looping MediaPlayer. play creates and starts it only when none exists, and
 * stop releases it and clears the field so that a later play starts afresh.
 */
package sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.nitwfi.peppa.jigsawpuzzle.R;

/**
 * The looping background music, one player for the whole app.
 */
public class SoundManager {

    /**
     * Read by SoundEffects.play; this class does not check it before starting music.
     */
    public static boolean soundEnabled = true;

    public static int[] tracks = {R.raw.music};

    public static MediaPlayer player;

    // Starts track number `track` unless music is already playing.
    public static void play(Context context, int track) {
        if (player == null) {
            // Uses the application context so the player holds no activity. track indexes tracks,
            // whose only entry is at index 0.
            player = MediaPlayer.create(context.getApplicationContext(), tracks[track]);
            player.setLooping(true);
            player.start();
        }
    }

    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
