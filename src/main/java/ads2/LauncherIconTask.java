/*
 * Loads the launcher icon as a Bitmap from app resources, as a Callable run on a background
 * executor; the cast assumes a bitmap resource.
 */
package ads2;

import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;

import com.dorroro.LocalApplication;
import com.nitwfi.peppa.jigsawpuzzle.R;

import java.util.concurrent.Callable;


public class LauncherIconTask implements Callable {

    @Override
    public Object call() throws Exception {
        return ((BitmapDrawable) ContextCompat.getDrawable(LocalApplication.instance, R.mipmap.ic_launcher)).getBitmap();
    }
}
