/*
 * Builds one page of the level chooser. It reads its page number from the arguments, decodes up to
 * six asset thumbnails at reduced size into a grid, and reports the number of a tapped picture to
 * the host activity. newInstance must be used, so the page argument exists when the view is built,
 * and the host activity must implement LevelSelectListener.
 */
package levels;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.midanex.peppa.jigsawpuzzle.pinkpiggame.MainActivity;
import com.nitwfi.peppa.jigsawpuzzle.R;

import java.io.IOException;
import java.io.InputStream;

import sound.SoundEffects;

/**
 * A grid of up to six thumbnails: page p shows pictures 6p + 1 to 6p + 6 of assets/img.
 */
public class LevelPageFragment extends Fragment {

    public static LevelPageFragment newInstance(int page) {
        LevelPageFragment fragment = new LevelPageFragment();
        Bundle args = new Bundle();
        // Stored in the arguments rather than a field, so the page number survives when the system
        // recreates the fragment.
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = (GridLayout) inflater.inflate(R.layout.fragment_level_page, container, false);
        int page = requireArguments().getInt("page");
        // Thumbnails are a sixth of the screen wide, so three fit between the arrows.
        int side = getResources().getDisplayMetrics().widthPixels / 6;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding every second pixel in each direction cuts memory to a quarter; a 1600 x 1200
        // image, for example, decodes to 800 x 600.
        options.inSampleSize = 2;
        // Example: with imageCount 14, page 2 runs from 13 to min(18, 14) = 14, so the last page
        // shows two thumbnails.
        for (int number = page * 6 + 1; number <= Math.min(page * 6 + 6, MainActivity.imageCount); number++) {
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try (InputStream in = getContext().getAssets().open("img/" + number + ".jpg")) {
                thumb.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            } catch (IOException e) {
                // The thumbnail stays blank.
            }
            // Captured as a final string because the lambda cannot use the changing loop variable.
            final String level = String.valueOf(number);
            thumb.setOnClickListener(v -> {
                SoundEffects.play("click");
                ((LevelSelectListener) requireActivity()).onLevelSelected(level);
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            // Margins are side / 12 on each edge, for example 15 pixels around 180-pixel
            // thumbnails on a 1080-wide screen.
            params.setMargins(side / 12, side / 12, side / 12, side / 12);
            grid.addView(thumb, params);
        }
        return grid;
    }
}
