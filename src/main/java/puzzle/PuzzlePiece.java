/*
 * An image view for one puzzle piece that carries its key, level, size, group and picture position
 * as public fields. The constructor sizes the view to pieceWidth by pieceHeight and places it
 * through RelativeLayout margins taken from lastLeftMargin and lastTopMargin. That placement only
 * applies when the view is added to a RelativeLayout. The getters simply return the fields, which
 * callers may also write directly.
 */
package puzzle;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One piece on the puzzle board: its place in the picture (xCoord, yCoord) and where it was last
 * left (the left and top margins of its layout params).
 */
public class PuzzlePiece extends ImageView {

    public int keyId, pieceLevel, pieceWidth, pieceHeight, xCoord, yCoord;
    public int lastLeftMargin, lastTopMargin, groupId;
    /**
     * Starts true for every new piece; nothing in this class clears it.
     */
    public boolean canMove = true;

    public PuzzlePiece(Context context, int keyId, int pieceLevel, int pieceWidth, int pieceHeight,
                       int xCoord, int yCoord, int lastLeftMargin, int lastTopMargin, int groupId) {
        super(context);
        this.keyId = keyId;
        this.pieceLevel = pieceLevel;
        this.pieceWidth = pieceWidth;
        this.pieceHeight = pieceHeight;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.lastLeftMargin = lastLeftMargin;
        this.lastTopMargin = lastTopMargin;
        this.groupId = groupId;
        // The margins are copied into the params once, and this class keeps no link between the
        // fields and the params afterwards.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);
        params.leftMargin = lastLeftMargin;
        params.topMargin = lastTopMargin;
        setLayoutParams(params);
    }

    public int getKeyId() {
        return keyId;
    }

    public int getPieceLevel() {
        return pieceLevel;
    }

    public int getPieceWidth() {
        return pieceWidth;
    }

    public int getPieceHeight() {
        return pieceHeight;
    }

    public int getxCoord() {
        return xCoord;
    }

    public int getyCoord() {
        return yCoord;
    }

    public int getLastLeftMargin() {
        return lastLeftMargin;
    }

    public int getLastTopMargin() {
        return lastTopMargin;
    }

    public int getGroupId() {
        return groupId;
    }
}
