/*
 * Lets the player pick a grid size from 3x3 to 6x6 for a level passed in through the assetName and
 * level extras. Choosing a size clears the level's saved pieces and shows the "main" interstitial.
 * The interstitial's continuation starts PuzzleActivity with matching rows and cols, then finishes
 * this screen. Music handling matches MainActivity: updateSoundButtons sets keepMusic false when
 * it starts playback, so onPause stops the music, while onClick and onBackPressed set it true so
 * the music carries on.
 */
package com.midanex.peppa.jigsawpuzzle.pinkpiggame;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nitwfi.peppa.jigsawpuzzle.R;

import base.BaseActivity;

import sound.SoundEffects;
import sound.HeadsetChecker;
import sound.SoundManager;

import setup.AdsInitializer;

import puzzle.storage.PuzzlePieceDatabase;

import slot.InterstitialSlot;

public class NumberOfPuzzlesActivity extends BaseActivity implements View.OnClickListener {

    public ImageView soundOffButton, soundOnButton;
    /**
     * Starts true, so a pause before any playback here leaves the music alone.
     */
    public boolean keepMusic = true;
    public String assetName;
    /**
     * Stays 1 when the level extra is missing, since onCreate falls back to 1.
     */
    public int level = 1;
    public PuzzlePieceDatabase levelManager;

    @Override
    public void onBackPressed() {

        // keepMusic is reset so the onPause that follows leaving this screen does not stop the
        // music.
        getOnBackPressedDispatcher().onBackPressed();
        keepMusic = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_of_puzzles);

        Intent intent = this.getIntent();
        assetName = intent.getStringExtra("assetName");
        level = intent.getIntExtra("level", 1);
        // Opened with the level number, before clearPieces is called in onClick.
        levelManager = new PuzzlePieceDatabase(this, level);
        //sound buttons
        soundOffButton = findViewById(R.id.buttonSoundOff);
        soundOnButton = findViewById(R.id.buttonSoundOn);

        //buttons for available difficulties
        ImageView nine = findViewById(R.id.nine);
        // All four size buttons share onClick, which tells them apart by view id.
        nine.setOnClickListener(this);
        ImageView sixteen = findViewById(R.id.sixteen);
        sixteen.setOnClickListener(this);
        ImageView twenty_five = findViewById(R.id.twenty_five);
        twenty_five.setOnClickListener(this);

        ImageView thirty_six = findViewById(R.id.thirty_six);
        thirty_six.setOnClickListener(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsInitializer.initialize(this);
        // Checks the sound state again on every resume, which restarts the music here when sound
        // is on.
        updateSoundButtons();
    }

    @Override
    public void onPause() {
        super.onPause();
        // keepMusic is false only after updateSoundButtons has started the music here.
        if (!keepMusic) {
            SoundManager.stop();
        }
    }

    public void onSoundOffClick(View v) {
        SoundManager.soundEnabled = false;
        SoundEffects.play("click");

        updateSoundButtons();
    }


    public void onSoundOnClick(View v) {
        SoundManager.soundEnabled = true;
        SoundEffects.play("click");
        updateSoundButtons();
    }

    //show/hide sound on/off buttons based on whether sound is enabled
    public final void updateSoundButtons() {
        // Show the on button while sound is disabled or the headset check holds; otherwise show the off button and play music
        if (HeadsetChecker.isPlugged(this) || !SoundManager.soundEnabled) {
            soundOnButton.setVisibility(View.VISIBLE);
            soundOffButton.setVisibility(View.INVISIBLE);
            if (!keepMusic) {
                SoundManager.stop();
            }
        } else {
            soundOffButton.setVisibility(View.VISIBLE);
            soundOnButton.setVisibility(View.INVISIBLE);
            keepMusic = false;
            SoundManager.play(this, 0);
        }
    }

    /**
     * Does the same as the back key, including the keepMusic reset.
     */
    public void backToStack(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        SoundEffects.play("click");
        // Saved pieces are cleared as soon as a size is tapped, before the interstitial is shown.
        levelManager.clearPieces();
        // The fields are copied into finals for the Runnable, which the interstitial slot runs
        // later.
        final String name = assetName;
        final int levelValue = level;
        // Set before the ad, so an onPause while the ad or the next screen is shown keeps the
        // music playing.
        keepMusic = true;
        final int id = v.getId();
        InterstitialSlot.getInstance("main").show(this, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), PuzzleActivity.class);
                intent.putExtra("assetName", name);
                intent.putExtra("level", levelValue);

                switch (id) {
                    // Each button maps to a square grid; for example, the sixteen button gives 4
                    // rows and 4 cols.
                    case R.id.nine: {
                        intent.putExtra("rows", 3);
                        intent.putExtra("cols", 3);
                        break;
                    }

                    case R.id.sixteen: {
                        intent.putExtra("rows", 4);
                        intent.putExtra("cols", 4);
                        break;
                    }
                    case R.id.twenty_five: {
                        intent.putExtra("rows", 5);
                        intent.putExtra("cols", 5);
                        break;
                    }
                    case R.id.thirty_six: {
                        intent.putExtra("rows", 6);
                        intent.putExtra("cols", 6);
                        break;
                    }
                    default: {
                        // An unknown id starts nothing and leaves this screen open.
                        return;
                    }
                }
                // if we're here, we've got a good puzzle to build. Start the puzzle activity!
                startActivity(intent);
                // Finishing removes this chooser from the back stack, so leaving the puzzle
                // returns to the level picker.
                finish();
            }
        });

    }
}
