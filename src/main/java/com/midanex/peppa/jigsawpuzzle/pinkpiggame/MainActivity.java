/*
 * Shows the level picker, a ViewPager of level pages sized by the number of files in the "img"
 * asset folder, and creates one PuzzlePieceDatabase table per image on start. Picking a level with
 * saved pieces resumes it in PuzzleActivity, after an optional interstitial, with the grid taken
 * from the saved piece count. Picking a level with no saved pieces opens NumberOfPuzzlesActivity
 * so the player can choose a grid. The keepMusic flag is shared by updateSoundButtons, openLevel
 * and onPause: background music stops when this screen is paused after starting it, but keeps
 * playing into the next screen. Lifecycle methods also drive the ad manager, a rate prompt on the
 * third resume and a double-press back exit.
 */
package com.midanex.peppa.jigsawpuzzle.pinkpiggame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import levels.PuzzlePagerAdapter;
import levels.LevelSelectListener;

import app.adconfig.AdManager;

import com.google.android.material.tabs.TabLayout;
import com.nitwfi.peppa.jigsawpuzzle.R;
import com.umeng.analytics.MobclickAgent;

import base.BaseActivity;

import sound.SoundEffects;
import sound.HeadsetChecker;
import sound.SoundManager;

import setup.AdsInitializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rating.RateDialog;

import puzzle.storage.PuzzlePieceDatabase;

import slot.InterstitialSlot;

import listeners.PageChangeListener;

public class MainActivity extends BaseActivity implements LevelSelectListener {

    /**
     * Number of entries under assets/img, read in onCreate; each entry is one level, numbered from
     * 1. It is static, so getPageCount can use it without an instance.
     */
    public static int imageCount;

    public ViewPager pager;
    public ImageView soundOffButton, soundOnButton, leftButton, rightButton;
    /**
     * Time in ms of the last back press that only showed the exit hint; it stays 0 until the first
     * press.
     */
    public long lastBackPressTime;

    /**
     * True when the current music should survive onPause; updateSoundButtons sets it false only
     * when it starts playback here, and openLevel sets it back to true.
     */
    public boolean keepMusic = true;

    public AdManager adManager;

    /**
     * Static and shared. onCreate and onLevelSelected set tableIndex before each hasTable,
     * createTable, hasRows or getPieceCount call.
     */
    public static PuzzlePieceDatabase levelManager;
    /**
     * Read in onCreate to place the pager and to choose which arrow buttons are visible; being
     * static, it outlives this activity.
     */
    public static int currentPage = 0;

    /**
     * Six levels per page, plus one: 14 images give 14 / 6 = 2, plus 1, so 3 pages with indices 0
     * to 2.
     */
    public static int getPageCount() {
        return (imageCount / 6) + 1;
    }

    @Override
    public void onLevelSelected(String level) {
        // Level strings are used as numeric table indices; Integer.valueOf throws
        // NumberFormatException for anything that is not a number.
        levelManager.tableIndex = Integer.valueOf(level);
        // With no saved pieces for this level, the grid-size screen opens directly, without an ad.
        if (!levelManager.hasRows()) {
            openLevel(level, false);
        } else {
            Runnable openSaved = () -> openLevel(level, true);
            // A saved game resumes through the interstitial, which receives openSaved as its
            // continuation; with no slot, the level opens at once.
            InterstitialSlot interstitial = adManager.interstitialSlot;
            if (interstitial != null) {
                interstitial.show(this, openSaved);
            } else {
                openSaved.run();
            }
        }
    }

    /**
     * isSelectedRowNumber true resumes a saved puzzle in PuzzleActivity, and false opens
     * NumberOfPuzzlesActivity. Either way the asset name is the level plus ".jpg", so level "7"
     * loads "7.jpg", and the level is also passed as an int.
     */
    public final void openLevel(String level, boolean isSelectedRowNumber) {
        Intent intent;
        if (isSelectedRowNumber) {
            intent = new Intent(getApplicationContext(), PuzzleActivity.class);
            intent.putExtra("assetName", level + ".jpg");
            intent.putExtra("level", Integer.valueOf(level).intValue());
            // Reuse the grid size of the saved puzzle
            switch (levelManager.getPieceCount()) {
                // Piece count n maps to a square grid with sides of sqrt(n): 25 saved pieces give
                // 5 rows and 5 columns.
                case 9:
                    intent.putExtra("rows", 3);
                    intent.putExtra("cols", 3);

                    break;
                case 16:
                    intent.putExtra("rows", 4);
                    intent.putExtra("cols", 4);

                    break;
                case 25:
                    intent.putExtra("rows", 5);
                    intent.putExtra("cols", 5);

                    break;
                case 36:
                    intent.putExtra("rows", 6);
                    intent.putExtra("cols", 6);

                    break;
                // Any other count adds no rows or cols extras to the intent.
                default:
                    break;
            }

        } else {
            intent = new Intent(getApplicationContext(), NumberOfPuzzlesActivity.class);
            intent.putExtra("assetName", level + ".jpg");
            intent.putExtra("level", Integer.valueOf(level).intValue());
        }
        // keepMusic true makes onPause skip SoundManager.stop, so the music carries on
        // into the next screen.
        keepMusic = true;
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_select);

        //sound buttons
        soundOffButton = findViewById(R.id.buttonSoundOff);
        soundOnButton = findViewById(R.id.buttonSoundOn);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try {
            // Each file under assets/img is one level; this count sets both the range of the table
            // loop and getPageCount.
            imageCount = getAssets().list("img").length;
            levelManager = new PuzzlePieceDatabase(this);
            // Tables are numbered 1 to imageCount, matching the level numbers; existing tables are
            // left as they are.
            for (int table = 1; table <= imageCount; table++) {
                levelManager.tableIndex = table;
                if (!levelManager.hasTable()) {
                    levelManager.createTable();
                }
            }

        } catch (IOException e) {
            // On failure only a toast is shown; the table loop is skipped and imageCount keeps its
            // previous value.
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

        pager = findViewById(R.id.pager);
        PuzzlePagerAdapter pagerAdapter = new PuzzlePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Starts the pager on the static currentPage instead of always on page 0.
        pager.setCurrentItem(currentPage);
        pager.addOnPageChangeListener(new PageChangeListener(this));

        TabLayout tabLayout = findViewById(R.id.tabDots);
        tabLayout.setupWithViewPager(pager);

        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
        // Make the buttons hidden while visiting the first and last pages respectively
        if (currentPage == 0)
            leftButton.setVisibility(View.INVISIBLE);
        else
            leftButton.setVisibility(View.VISIBLE);

        // The last page index is getPageCount() - 1, so with 3 pages the right arrow hides on page
        // 2.
        if (currentPage == getPageCount() - 1)
            rightButton.setVisibility(View.INVISIBLE);
        else
            rightButton.setVisibility(View.VISIBLE);

        // The name "main" must match the one passed to InterstitialSlot.getInstance in onDestroy.
        // All flags are set before register.
        adManager = new AdManager(this, "main");
        // Only the banner loads automatically; the interstitial is requested from onResume and
        // shown from onLevelSelected.
        adManager.autoBanner = true;
        adManager.autoInterstitial = false;
        adManager.autoReward = false;
        adManager.interstitialDelayed = false;
        adManager.rewardEnabled = false;
        adManager.recommendEnabled = false;
        adManager.recommendOnEvent = true;
        adManager.bannerContainer = findViewById(R.id.ads);
        adManager.register();

    }

    // The button listener for the left button
    public void onLeftPageClick(View v) {
        SoundEffects.play("click");
        // Each arrow moves one page with smooth scrolling and does nothing at its end of the
        // pager.
        int prevPage = pager.getCurrentItem();
        if (prevPage > 0) {
            pager.setCurrentItem(prevPage - 1, true);
        }
    }

    // The button listener for the right button
    public void onRightPageClick(View v) {
        SoundEffects.play("click");
        int nextPage = pager.getCurrentItem();
        // The upper bound is the last page index, getPageCount() - 1.
        if (nextPage < getPageCount() - 1) {
            pager.setCurrentItem(nextPage + 1, true);
        }
    }

    @Override
    public void onDestroy() {
        // Release this activity's objects
        super.onDestroy();
        // Ads are torn down after super.onDestroy: the manager is unregistered, then the "main"
        // interstitial slot is marked unloaded and its interstitial destroyed.
        adManager.unregister();
        InterstitialSlot mainLoader = InterstitialSlot.getInstance("main");
        mainLoader.loaded = false;
        mainLoader.interstitial.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// a second back press within 1.5 s is needed to leave
                // The hint shows on the first press, or when more than 1500 ms have passed.
                // Presses at 10000 and 11200 ms (a gap of 1200) take the exit path, while presses
                // at 10000 and 11600 ms (a gap of 1600) show the hint again and restart the timer.
                if (lastBackPressTime == 0 || (System.currentTimeMillis() - lastBackPressTime > 1500)) {
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(this, R.string.double_back_to_exit, Toast.LENGTH_SHORT).show();
                    // Returning true consumes this press, so the activity stays open.
                    return true;
                } else {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // Up to API 28 the home screen is launched explicitly; the key then goes on to
                    // super.onKeyDown on every version.
                    if (sdkVersion <= Build.VERSION_CODES.P) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startActivity(startMain);
                    }
                }

                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // keepMusic is false only after updateSoundButtons started the music, so pausing then
        // stops it. After openLevel it is true, and the music keeps playing.
        if (!keepMusic) {
            SoundManager.stop();
        }
        // Reports the pause to the analytics SDK, passing the activity held by the ad manager's
        // reference.
        MobclickAgent.onPause(adManager.activityRef.get());

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on every focus gain, for example after a dialog closes, to hide the status
        // and navigation bars in sticky immersive mode.
        if (hasFocus) {
            // методы для спрятанной системной панели
            final View decorView = getWindow().getDecorView();
            final int systemUIVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            decorView.setSystemUiVisibility(systemUIVisibility);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The ad manager pauses in onStop but resumes in onResume, so it stays active while the
        // activity is only paused.
        adManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        AdsInitializer.initialize(this);
        updateSoundButtons();
        adManager.onResume();
        // An interstitial is requested when there is no slot or the slot's ad list is empty.
        if (adManager.interstitialSlot == null || adManager.interstitialSlot.ads.size() <= 0) {
            adManager.showInterstitial(false);
        }

        //show Rate if N time run
        SharedPreferences preferences = getSharedPreferences("ad-conf",
                MODE_PRIVATE);
        // Counts resumes, not launches, and stops storing at 4. A stored 2 becomes 3 and the
        // dialog shows; from a stored 4 the sum 5 is never saved, so the check below matches only
        // once.
        int countRun = preferences.getInt("rate_guide", 0) + 1;
        if (countRun <= 4) {
            preferences.edit().putInt("rate_guide", countRun).apply();
        }
        if (getSharedPreferences("ad-conf", MODE_PRIVATE).getInt("rate_guide", 0) == 3) {
            RateDialog.show(MainActivity.this,
                    getString(R.string.rate_title2),
                    getString(R.string.rate_text2),
                    getString(R.string.rate_no2),
                    getString(R.string.rate_yes2)
            );
        }
    }

    public void onSoundOffClick(View v) {
        // The flag is set before updateSoundButtons reads it to swap the buttons and start or stop
        // the music.
        SoundManager.soundEnabled = false;
        SoundEffects.play("click");
        updateSoundButtons();
    }

    public void onSoundOnClick(View v) {
        SoundManager.soundEnabled = true;
        SoundEffects.play("click");
        updateSoundButtons();
    }

    public final void updateSoundButtons() {
        // Show the on button while sound is disabled or the headset check holds; otherwise show the off button and play music
        if (HeadsetChecker.isPlugged(this) || !SoundManager.soundEnabled) {
            soundOnButton.setVisibility(View.VISIBLE);
            soundOffButton.setVisibility(View.INVISIBLE);
            // Music is stopped only if this screen started it; while keepMusic is true, playback
            // is left as it is.
            if (!keepMusic) {
                SoundManager.stop();
            }
        } else {
            soundOffButton.setVisibility(View.VISIBLE);
            soundOnButton.setVisibility(View.INVISIBLE);
            // Marks the music as started here, so a later onPause stops it.
            keepMusic = false;
            SoundManager.play(this, 0);
        }
    }

    public void onRateClick(View v) {
        SoundEffects.play("click");
        RateDialog.show(MainActivity.this,
                getString(R.string.rate_title2),
                getString(R.string.rate_text2),
                getString(R.string.rate_no2),
                getString(R.string.rate_yes2)
        );
    }

    public void onShareClick(View v) {
        SoundEffects.play("click");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String subject = getString(R.string.share_subject);
        // The body is the share text, a space, then the store link prefix joined to this app's
        // package name.
        String body = getString(R.string.share_body) + " "
                + getString(R.string.market_url_details_prefix) + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(sendIntent,
                getString(R.string.share_via)));
    }


    // Opens the store page of the app named by the clicked view's tag.
    public void onPromoClick(View v) {
        SoundEffects.play("click");
        Map<String, String> params = new HashMap<>();
        params.put("promo_app_name", (String) v.getTag());
        String promoUrl = "market://details?id=" + v.getTag().toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(promoUrl));
        startActivity(intent);
    }
}
