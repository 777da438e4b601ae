/*
 * Handles the mobile ads SDK initialization-complete callback; its body is empty, so completion
 * triggers no further work.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitListener implements OnInitializationCompleteListener {

    public AdsInitListener(long l) {

    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
