/*
 * Creates level pages on demand, one per position, taking the page count from MainActivity. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the neighbouring
 * pages the pager keeps are held at started.
 */
package levels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.midanex.peppa.jigsawpuzzle.pinkpiggame.MainActivity;

/**
 * One LevelPageFragment per page of six pictures.
 */
public class PuzzlePagerAdapter extends FragmentPagerAdapter {

    public PuzzlePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return LevelPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return MainActivity.getPageCount();
    }
}
