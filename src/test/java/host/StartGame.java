/*
 * Builds one image of everything on screen after start-up, not just the activity's own view. The
 * root view of every window is read by reflection from WindowManagerGlobal's private list, so
 * dialogs are included. Each window is drawn onto a single canvas in stacking order; a dim layer
 * goes down first where the window's flags ask for one.
 */
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the game: Robolectric has created the application from the manifest;
 * this starts the manifest's launcher activity, lets the main looper run, and saves the screen, every
 * window in order, as target/screens/start.png. Run with: mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is read from the manifest's launcher entry; if none is declared it is
        // null, and getComponent throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window is attached and
        // laid out before drawing.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted during start-up, such as showing a dialog, so those windows exist
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The decor view's size becomes the whole screen; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        // The list is copied so that sorting it leaves the window manager's own list as it was.
        List<View> windows = new ArrayList<>((List<View>) views.get(global));
        // Windows are drawn by their type, as the window manager stacks them: a dialog shown in
        // onCreate is added before its activity's window, but stands above it.
        windows.sort(Comparator.comparingInt(
                window -> ((WindowManager.LayoutParams) window.getLayoutParams()).type));
        for (View window : windows) {
            // Windows that have not been laid out have no size and are skipped.
            if (window.getWidth() == 0 || window.getHeight() == 0) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount, from 0 to 1, becomes the alpha of a black layer over everything drawn
                // so far; 0.6 gives 153.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // A smaller window, such as a dialog, stands in the middle of the screen.
            int saved = canvas.save();
            // For example, a 600 by 400 dialog on a 1080 by 1920 screen is moved by 240 and 760.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f,
                    (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            // Restoring drops the translation so that the next window starts again from the
            // origin.
            canvas.restoreToCount(saved);
        }
        File out = new File("target/screens/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen of " + launcher.getName() + " saved to " + out.getAbsolutePath());
    }
}
