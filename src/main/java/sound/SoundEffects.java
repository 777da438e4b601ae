/*
 * Shared static sound state: load adds a resource to soundPool at priority 1 and returns its sound
 * id, and play looks a name up in soundIds.
 */
package sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.Map;

/**
 * The short sounds ("click", "chpok", "win"), loaded by LocalApplication into one SoundPool.
 */
public class SoundEffects {

    public static SoundPool soundPool;

    public static Map<String, Integer> soundIds;

    /**
     * soundPool must be set before this is called.
     */
    public static int load(int resId, Context context) {
        return soundPool.load(context, resId, 1);
    }

    // Plays the sound loaded under this name while sound is on.
    public static void play(String name) {
        if (SoundManager.soundEnabled) {
            // Plays once at full volume on both sides at normal rate; the name must already be in
            // soundIds.
            soundPool.play(soundIds.get(name), 1, 1, 1, 0, 1);
        }
    }
}
