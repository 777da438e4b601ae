package util;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
