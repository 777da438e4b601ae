package ads2;

import android.graphics.drawable.BitmapDrawable;

import com.dorroro.LocalApplication;
import com.nitwfi.peppa.jigsawpuzzle.R;

import java.util.concurrent.Callable;

import compat.ContextResources;

public class LauncherIconTask implements Callable {

    @Override
    public Object call() throws Exception {
        Object lock = ContextResources.lock;
        // The launcher icon must resolve to a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        return ((BitmapDrawable) ContextResources.DrawableLoader.getDrawable(LocalApplication.instance, R.mipmap.ic_launcher)).getBitmap();
    }
}
