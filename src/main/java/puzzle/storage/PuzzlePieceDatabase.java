package puzzle.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midanex.peppa.jigsawpuzzle.pinkpiggame.MainActivity;

import puzzle.PuzzlePiece;

/**
 * One table per image, named TABLE_NAME plus tableIndex, all kept in one database file. Tables are
 * made by createTable, not by onCreate.
 */
public class PuzzlePieceDatabase extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "puzzlePiecesManagerKidsGirls";

	private static final String TABLE_NAME = "puzzlePiecesKidsGirls";
	
	private static final String KEY_ID = "id";

	private static final String KEY_LEVEL = "level";
	
	private static final String KEY_PIECE_WIDTH  = "width";
	
	private static final String KEY_PIECE_HEIGHT = "height";
	
	private static final String KEY_X_COORD = "x_coord";
	
	private static final String KEY_Y_COORD = "y_coord";
	
	private static final String KEY_LAST_LEFT_MARGIN = "last_left_margin";
	
	private static final String KEY_LAST_TOP_MARGIN = "last_top_margin";
	
	private static final String KEY_GROUP_ID = "group_num";
	
	private static final String KEY_CAN_MOVE = "can_move";
	
	public Context context;
	
	public int tableIndex;
	
	/**
	 * Creates the database model that will be used to store data about the image
	 */
	public PuzzlePieceDatabase(Context context, int tableIndex) {
	    // Schema version 1 is passed here; onUpgrade acts only on a step from 1 to 2.
	    super(context, DATABASE_NAME, null, 1);
	    this.context = context;
	    this.tableIndex = tableIndex;
	}
	
	/** 
	 * Creates the database model that will be used to store data about the image
	 */
	public PuzzlePieceDatabase(Context context) {
	    // tableIndex stays 0 with this constructor, so table methods would address TABLE_NAME +
	    // "0".
	    super(context, DATABASE_NAME, null, 1);
	    this.context = context;
	}
	
	/**
	 * Nothing is created when the file is first opened; each image's table comes from createTable.
	 */
	@Override  
	public void onCreate(SQLiteDatabase db) { 
	    // Do nothing
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Only the 1-to-2 step is handled; any other version pair leaves every table untouched.
		if (oldVersion == 1 && newVersion == 2) {
			
			// For each table, create a temp table and copy org columns into it
			for (byte i = 1;  i <= MainActivity.imageCount; i++) {
				final String puzzlePiecesTableName = TABLE_NAME + i;
				
				// Each image's table is migrated in its own transaction. A failure rolls back only
				// that table, and the exception ends the loop, so earlier tables stay migrated.
				db.beginTransaction();
				try {
					
					String sqlTempTableCreate = "CREATE TEMPORARY TABLE " + puzzlePiecesTableName + "_tmp (" 
							 								 + KEY_ID + " INTEGER PRIMARY KEY,"
							 								 + KEY_LEVEL + " INTEGER,"
							 								 + KEY_PIECE_WIDTH + " INTEGER,"
							 								 + KEY_PIECE_HEIGHT + " INTEGER,"
									                         + KEY_X_COORD + " INTEGER,"
									                         + KEY_Y_COORD + " INTEGER,"
									                         + KEY_LAST_LEFT_MARGIN + " INTEGER,"
									                         + KEY_LAST_TOP_MARGIN + " INTEGER,"
									                         + KEY_GROUP_ID + " INTEGER,"
									                         + KEY_CAN_MOVE + " INTEGER)";

					// The new column must exist before the temp-table copy below selects
					// group_num, or that insert fails.
					db.execSQL("alter table " + puzzlePiecesTableName + " add column group_num INTEGER;");
					
					// Reset the group num
					ContentValues values = new ContentValues();
					values.put(KEY_GROUP_ID, "");
					db.update(puzzlePiecesTableName, values, KEY_GROUP_ID + "=?", new String[] {"0"});
										
					// Create a temporary table
					db.execSQL(sqlTempTableCreate);
					
					// Move the existing data into temp table
					db.execSQL("insert into " + puzzlePiecesTableName + "_tmp select " + 
							KEY_ID + ", " + KEY_LEVEL + ", " + KEY_PIECE_WIDTH + ", " +
							KEY_PIECE_HEIGHT + ", " + KEY_X_COORD + ", " + KEY_Y_COORD  + 
							", " + KEY_LAST_LEFT_MARGIN + ", " + KEY_LAST_TOP_MARGIN  + 
							", " + KEY_GROUP_ID  + 
							", " + KEY_CAN_MOVE + " from "
							+ puzzlePiecesTableName + ";");
					
					// Delete the existing table
					db.execSQL("drop table " + puzzlePiecesTableName + ";");
					
					// Recreate the table
					db.execSQL("create table " + puzzlePiecesTableName 
							 + " (" + KEY_ID + " INTEGER PRIMARY KEY,"
							 + KEY_LEVEL + " INTEGER,"
							 + KEY_PIECE_WIDTH + " INTEGER,"
							 + KEY_PIECE_HEIGHT + " INTEGER,"
	                         + KEY_X_COORD + " INTEGER,"
	                         + KEY_Y_COORD + " INTEGER,"
	                         + KEY_LAST_LEFT_MARGIN + " INTEGER,"
	                         + KEY_LAST_TOP_MARGIN + " INTEGER,"
	                         + KEY_GROUP_ID + " INTEGER,"
	                         + KEY_CAN_MOVE + " INTEGER)");
					
					// Move the data from the temp table to the new table
					db.execSQL("insert into " + puzzlePiecesTableName +
								" select " + KEY_ID + ", " + KEY_LEVEL + ", "
								+ KEY_PIECE_WIDTH + ", " + KEY_PIECE_HEIGHT + ", "
								+ KEY_X_COORD + ", " + KEY_Y_COORD + 
								", " + KEY_LAST_LEFT_MARGIN + ", " + KEY_LAST_TOP_MARGIN  + 
								", " + KEY_GROUP_ID  + 
								", " + KEY_CAN_MOVE + " from " + puzzlePiecesTableName + "_tmp;");
					
					// Drop the temporary table
					db.execSQL("drop table " + puzzlePiecesTableName + "_tmp;");
					
					// Without this mark, endTransaction rolls back every step for this table, the
					// drop included.
					db.setTransactionSuccessful();
				} finally {
				    db.endTransaction();
				}
			}
		}
	}
	
	/**
	 * Create the visual puzzle pieces table
	 */
	public void createTable() { 
	    // Execute the SQL statement 
		String sqlCreate = "CREATE TABLE " + TABLE_NAME + tableIndex + "("
        + KEY_ID + " INTEGER PRIMARY KEY,"
        + KEY_LEVEL + " INTEGER,"
        + KEY_PIECE_WIDTH + " INTEGER,"
        + KEY_PIECE_HEIGHT + " INTEGER,"
        + KEY_X_COORD + " INTEGER,"
        + KEY_Y_COORD + " INTEGER,"
        + KEY_LAST_LEFT_MARGIN + " INTEGER,"
        + KEY_LAST_TOP_MARGIN + " INTEGER,"
        + KEY_GROUP_ID + " INTEGER,"
        + KEY_CAN_MOVE + " INTEGER)";

	    SQLiteDatabase db = getWritableDatabase(); 
	    // Throws SQLiteException if a table for this tableIndex already exists.
	    db.execSQL(sqlCreate);
	}
	
	/**
	 * Does a table for this image exist in the database?
	 * @return True if a table for this image already exists
	 */
	public boolean hasTable() {
		boolean exists = false;
	    // Matches the exact table name; zero rows means there is no table yet for this tableIndex.
	    String databaseQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + TABLE_NAME + tableIndex + "'";
	    SQLiteDatabase db = getWritableDatabase();
	    
	    Cursor cursor = db.rawQuery(databaseQuery, null);
	    
	    if (cursor.getCount() > 0) {
	    	exists = true;
	    }
	    
	    cursor.close();

		return exists;          
	}
	
	/**
	 * Are there any rows in the database for this image?
	 * @return True if there is at least one row
	 */
	public boolean hasRows() {
		boolean hasRows = false;
		
	    String[] columns = null;
	    String query = null;
	    String[] args = null;
	    String having = null;
	    String order = null;
	    String group = null;
	    
	    SQLiteDatabase db = getWritableDatabase();
	    
	    // All-null arguments select every row and column. The table must exist, or SQLite throws.
	    Cursor cursor = db.query(TABLE_NAME + tableIndex, columns, query, args, group, having, order);
	    
	    if (cursor.getCount() > 0) {
	    	hasRows = true;
	    }
	    
	    cursor.close();
	    
		return hasRows;
	}
	
	/**
	 * Update a puzzle piece
	 */
	public int updatePiece(PuzzlePiece piece) {
		final String puzzlePiecesTableName = TABLE_NAME + tableIndex;
		
	    // updating row
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = pieceValues(piece);

        // Returns the number of rows changed. It is 0 when no row has this id, and then nothing is
        // written.
        return db.update(puzzlePiecesTableName, values, KEY_ID + "=?", new String[] {String.valueOf(piece.getKeyId())});
	}
	
	/**
	 * Add a puzzle piece under its own id
	 */
	public long addPiece(PuzzlePiece piece) {
		final String puzzlePiecesTableName = TABLE_NAME + tableIndex;
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = pieceValues(piece);
		values.put(KEY_ID, piece.getKeyId());

        // Returns the new row id, or -1 when the insert fails.
        return db.insert(puzzlePiecesTableName, null, values);
	}

	/**
	 * Every column of a piece but its id
	 */
	private ContentValues pieceValues(PuzzlePiece piece) {
		ContentValues values = new ContentValues();
        values.put(KEY_LEVEL, piece.getPieceLevel());
	    values.put(KEY_PIECE_WIDTH, piece.getPieceWidth());
	    values.put(KEY_PIECE_HEIGHT, piece.getPieceHeight());
	    values.put(KEY_X_COORD, piece.getxCoord());
	    values.put(KEY_Y_COORD, piece.getyCoord());
	    values.put(KEY_LAST_LEFT_MARGIN, piece.getLastLeftMargin());
	    values.put(KEY_LAST_TOP_MARGIN, piece.getLastTopMargin());
	    values.put(KEY_GROUP_ID, piece.getGroupId());
	    // Stored as 1 or 0, because SQLite has no boolean column type.
	    values.put(KEY_CAN_MOVE, piece.canMove ? 1 : 0);
	    return values;
	}
	
	/**
	 * Load a single puzzle piece by its id from the database
	 */
	public PuzzlePiece loadPiece(int pieceId) {
		// Stays null when no row matches pieceId.
		PuzzlePiece piece = null;
		
		final String puzzlePiecesTableName = TABLE_NAME + tableIndex;
	
	    SQLiteDatabase db = this.getReadableDatabase();
	 
	    Cursor cursor = db.query(puzzlePiecesTableName, 
	    		new String[] { KEY_ID, KEY_LEVEL, KEY_PIECE_WIDTH, KEY_PIECE_HEIGHT, KEY_X_COORD, KEY_Y_COORD, 
	    								 KEY_LAST_LEFT_MARGIN, KEY_LAST_TOP_MARGIN, KEY_GROUP_ID, KEY_CAN_MOVE }, 
	                					 	KEY_ID + "=?",
	    		new String[]   		{ String.valueOf(pieceId) }, null, null, null, null);
	 
	    if (cursor != null) {
	    	if (cursor.moveToFirst()) {
	    		// Values are read by position, so this order must follow the column array in the
	    		// query above.
	    		piece = new PuzzlePiece(this.context, cursor.getInt(0), cursor.getInt(1), 
	 	    		cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), 
	 	    		cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), 
	 	    		cursor.getInt(8));
	    		piece.canMove = cursor.getInt(9) == 1;
	    	}
	    	cursor.close(); 
	    }
	    
	    return piece;
	}
	
	/**
	 * Gets the number of puzzle pieces on the table
	 * @return The number of puzzle pieces
	 */
	public int getPieceCount() {
		final String puzzlePiecesTableName = TABLE_NAME + tableIndex;
		
		// Counts by fetching every row, so the cost grows with the number of pieces.
		String getCountQuery = "SELECT  * FROM " + puzzlePiecesTableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(getCountQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
	}
	
	/**
	 * Delete all of the puzzle pieces from the table for this image
	 */
	public void clearPieces() {
		final String puzzlePiecesTableName = TABLE_NAME + tableIndex;
		  
	    SQLiteDatabase db = this.getWritableDatabase();
	    // Removes rows only. The table remains, so hasTable stays true while hasRows turns false.
	    db.delete(puzzlePiecesTableName, null, null);
	    // Closes the shared connection; the next getReadableDatabase or getWritableDatabase call
	    // reopens it.
	    db.close();
	}
}
