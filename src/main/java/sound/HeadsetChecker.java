/*
 * Asks the platform audio service whether a wired headset is connected; Bluetooth output is not
 * checked.
 */
package sound;

import android.content.Context;
import android.media.AudioManager;

public class HeadsetChecker {

    // True while a wired headset is plugged in.
    public static boolean isPlugged(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }
}
