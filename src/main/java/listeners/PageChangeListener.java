/*
 * When the pager settles on a page, stores its index in the static MainActivity.currentPage and
 * hides whichever arrow would lead past an end.
 */
package listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.midanex.peppa.jigsawpuzzle.pinkpiggame.MainActivity;

/**
 * Keeps MainActivity.currentPage and the arrows in step with the pager, as MainActivity.onCreate
 * sets them.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.currentPage = position;
        activity.leftButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // Example: with three pages, page 0 hides the left arrow, page 2 hides the right one and
        // page 1 hides neither; a single page hides both.
        activity.rightButton.setVisibility(position == MainActivity.getPageCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
