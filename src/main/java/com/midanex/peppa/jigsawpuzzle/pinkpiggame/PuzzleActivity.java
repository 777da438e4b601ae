/*
 * Runs one puzzle level: it loads an asset picture, scales it and cuts it into a grid of image
 * pieces over a faint outline, and lets the player drag pieces until each snaps into its place.
 * Piece positions go to the level's PuzzlePieceDatabase when the pieces are created and after each
 * drop, so reopening the level restores them. onTouch, drop and showIfDone share the pieces list
 * and the board's child order. Background sound plays while the screen is resumed, unless sound is
 * off or a headset is plugged in.
 */
package com.midanex.peppa.jigsawpuzzle.pinkpiggame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nitwfi.peppa.jigsawpuzzle.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import base.BaseActivity;

import puzzle.PuzzlePiece;
import puzzle.storage.PuzzlePieceDatabase;

import sound.SoundEffects;
import sound.HeadsetChecker;
import sound.SoundManager;

/**
 * Cuts assets/img/<assetName> into rows x cols pieces, scattered over the board or, when the
 * level's table holds rows, laid out where they were left. Piece ids run 1 to rows * cols, row by
 * row.
 */
public class PuzzleActivity extends BaseActivity implements View.OnTouchListener {

    public RelativeLayout board;
    public TextView doneText;
    public PuzzlePieceDatabase levelManager;
    /**
     * Every piece on the board in id order; showIfDone scans it to decide whether the level is
     * complete.
     */
    public List<PuzzlePiece> pieces = new ArrayList<>();
    /**
     * Offset from the piece's top-left margin to the finger at ACTION_DOWN, kept so a move places
     * the piece without it jumping under the finger.
     */
    public float touchX, touchY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        board = findViewById(R.id.board);
        doneText = findViewById(R.id.done);

        Intent intent = getIntent();
        // When the launching intent leaves an extra out, the defaults give level 1 as a 3 x 3
        // grid.
        int level = intent.getIntExtra("level", 1);
        int rows = intent.getIntExtra("rows", 3);
        int cols = intent.getIntExtra("cols", 3);
        // Created before the pieces, because hasRows below decides whether to restore them or
        // scatter them.
        levelManager = new PuzzlePieceDatabase(this, level);

        Bitmap picture;
        try (InputStream in = getAssets().open("img/" + intent.getStringExtra("assetName"))) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // An unreadable asset ends the screen rather than leaving an empty board.
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The picture takes at most 80% of the screen, centred, cut into equal pieces.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080 x 1920 screen and an 800 x 600 picture give min(864 / 800, 1536 / 600) =
        // min(1.08, 2.56) = 1.08.
        float scale = Math.min(metrics.widthPixels * 0.8f / picture.getWidth(),
                metrics.heightPixels * 0.8f / picture.getHeight());
        // Integer division drops the remainder: 864 / 3 = 288 wide and 648 / 3 = 216 high.
        // Rescaling to pieceWidth * cols keeps every piece exactly the same size.
        int pieceWidth = (int) (picture.getWidth() * scale) / cols;
        int pieceHeight = (int) (picture.getHeight() * scale) / rows;
        // The picture is rescaled to the whole-piece size, so createBitmap below never reads past
        // its edge.
        picture = Bitmap.createScaledBitmap(picture, pieceWidth * cols, pieceHeight * rows, true);
        // Centring for the example: (1080 - 864) / 2 = 108 from the left and (1920 - 648) / 2 =
        // 636 from the top.
        int left = (metrics.widthPixels - picture.getWidth()) / 2;
        int top = (metrics.heightPixels - picture.getHeight()) / 2;

        // A faint copy of the picture shows where the pieces go.
        ImageView outline = findViewById(R.id.outline);
        RelativeLayout.LayoutParams outlineParams = new RelativeLayout.LayoutParams(picture.getWidth(), picture.getHeight());
        outlineParams.leftMargin = left;
        outlineParams.topMargin = top;
        outline.setLayoutParams(outlineParams);
        outline.setImageBitmap(picture);

        // Checked once, before the loop. A level with any stored row is restored entirely from the
        // database; a new level is scattered and saved piece by piece.
        boolean saved = levelManager.hasRows();
        Random random = new Random();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Ids run row by row from 1, so row 1, column 2 of a 3-column grid is id 6;
                // loadPiece and the saved rows rely on this numbering.
                int id = row * cols + col + 1;
                PuzzlePiece piece;
                if (saved) {
                    piece = levelManager.loadPiece(id);
                } else {
                    // The home position is the piece's cell inside the centred picture. The start
                    // position is random but keeps the whole piece on screen, because nextInt's
                    // bound is excluded.
                    piece = new PuzzlePiece(this, id, level, pieceWidth, pieceHeight,
                            left + col * pieceWidth, top + row * pieceHeight,
                            random.nextInt(metrics.widthPixels - pieceWidth),
                            random.nextInt(metrics.heightPixels - pieceHeight), 0);
                    levelManager.addPiece(piece);
                }
                // The slice is cut from the current picture every time, so a restored piece gets
                // the same image it had when it was saved.
                piece.setImageBitmap(Bitmap.createBitmap(picture, col * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight));
                piece.setOnTouchListener(this);
                // A saved fixed piece goes beneath the loose ones, just above the outline, as at a snap.
                board.addView(piece, piece.canMove ? -1 : 1);
                pieces.add(piece);
            }
        }
        // Covers a level that is restored with every piece already fixed.
        showIfDone();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music is skipped when sound is off or a headset is plugged in; onPause stops it either
        // way.
        if (SoundManager.soundEnabled && !HeadsetChecker.isPlugged(this)) {
            SoundManager.play(this, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundManager.stop();
    }

    // Drags a movable piece; a fixed one lets the touch through to the pieces under it.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only PuzzlePiece views are given this listener, so the cast holds.
        PuzzlePiece piece = (PuzzlePiece) view;
        if (!piece.canMove) {
            return false;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are measured on the screen, so they do not shift as the piece
                // itself moves, as view-relative getX would.
                touchX = event.getRawX() - params.leftMargin;
                touchY = event.getRawY() - params.topMargin;
                // Makes the dragged piece the top child, so it draws over every other piece while
                // it moves.
                piece.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                // Subtracting the grab offset keeps the same point of the piece under the finger.
                params.leftMargin = (int) (event.getRawX() - touchX);
                params.topMargin = (int) (event.getRawY() - touchY);
                piece.setLayoutParams(params);
                break;
            case MotionEvent.ACTION_UP:
                // Only a lifted finger tests for a snap. ACTION_CANCEL falls to default, so the
                // piece stays where it was moved and its position is not saved.
                drop(piece, params);
                break;
            default:
                break;
        }
        return true;
    }

    // A piece dropped within a quarter of its size from its place snaps in and stays there.
    public void drop(PuzzlePiece piece, RelativeLayout.LayoutParams params) {
        // Example: 288 x 216 pieces allow 72 pixels across and 54 down, so a drop 60 left and 50
        // up snaps, while one 60 down does not.
        if (Math.abs(params.leftMargin - piece.getxCoord()) <= piece.getPieceWidth() / 4
                && Math.abs(params.topMargin - piece.getyCoord()) <= piece.getPieceHeight() / 4) {
            params.leftMargin = piece.getxCoord();
            params.topMargin = piece.getyCoord();
            piece.setLayoutParams(params);
            piece.canMove = false;
            // A fixed piece goes beneath the loose pieces, just above the outline (child 0), so it
            // hides none of them.
            board.removeView(piece);
            board.addView(piece, 1);
            // showIfDone runs after canMove is cleared, so the snap of the last piece reports done
            // and plays the win sound.
            SoundEffects.play(showIfDone() ? "win" : "chpok");
        }
        // Saved whether or not the piece snapped, so a loose piece reopens where it was dropped.
        piece.lastLeftMargin = params.leftMargin;
        piece.lastTopMargin = params.topMargin;
        levelManager.updatePiece(piece);
    }

    // Shows that the picture is done once every piece is fixed.
    public boolean showIfDone() {
        // An empty list counts as done.
        for (PuzzlePiece piece : pieces) {
            if (piece.canMove) {
                return false;
            }
        }
        doneText.setVisibility(View.VISIBLE);
        return true;
    }
}
