/*
 * Implemented by the host activity of each level page, which casts the activity to this type.
 */
package levels;

/**
 * Told which picture was tapped on a level page, as its number in assets/img.
 */
public interface LevelSelectListener {

    void onLevelSelected(String level);
}
