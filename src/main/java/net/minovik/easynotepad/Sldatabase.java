/*
 * Stores notes in one SQLite table, each row holding a time text, a content text and nine picture
 * path texts, keyed by an auto-incremented id. The table is created on first open and dropped and
 * rebuilt when the version number rises. Callers add rows with insert, change only a row's content
 * by id, remove one or all rows, and read back either one row's id and content or full rows newest
 * first, optionally filtered by a keyword.
 */
package net.minovik.easynotepad;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Sldatabase extends SQLiteOpenHelper {

	static final String DATABASE_NAME = "Sldatabase.db";
	/**
	 * Raising this number makes the helper call onUpgrade on existing installs, which drops every
	 * stored note.
	 */
	static final int DATABASE_VERSION = 1;

	static final String TABLE_NAME = "sateliteloca";
	static final String _ID = "_id";
	static final String TIMELOC = "timeloc";
	static final String CONTENTLOC = "contentloc";
	static final String PIC1PATH = "pic1path";
	static final String PIC2PATH = "pic2path";
	static final String PIC3PATH = "pic3path";
	static final String PIC4PATH = "pic4path";
	static final String PIC5PATH = "pic5path";
	static final String PIC6PATH = "pic6path";
	static final String PIC7PATH = "pic7path";
	static final String PIC8PATH = "pic8path";
	static final String PIC9PATH = "pic9path";

	public Sldatabase(Context mContext) {
		super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) { // 數據庫新建時運行建表語句
		// Every column but the id is TEXT, so the time is kept as whatever string the caller
		// passes. AUTOINCREMENT keeps ids rising and never reused, which the descending sorts rely
		// on for newest-first order.
		String s = "CREATE TABLE " + TABLE_NAME + " (" + _ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + TIMELOC + " TEXT, "
				+ CONTENTLOC + " TEXT, " + PIC1PATH + " TEXT, " + PIC2PATH
				+ " TEXT, " + PIC3PATH + " TEXT, " + PIC4PATH + " TEXT, "
				+ PIC5PATH + " TEXT, " + PIC6PATH + " TEXT, " + PIC7PATH
				+ " TEXT, " + PIC8PATH + " TEXT, " + PIC9PATH + " TEXT);";
		db.execSQL(s);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is migrated: the old table and all its rows go before onCreate builds an empty
		// one.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Only the content column changes; time and picture paths stay. Returns true in every case,
	 * even when no row has the given id.
	 */
	public boolean update(int intid, String contentloc) {
		ContentValues cv = new ContentValues();
		cv.put(CONTENTLOC, contentloc);
		String whereClause = _ID + "=?";
		String[] whereArgs = { String.valueOf(intid) };
		this.getWritableDatabase().update(TABLE_NAME, cv, whereClause,
				whereArgs);
		return true;

	}

	public boolean delete(int intid) {
		String where = _ID + "=?";
		String[] whereArgs = { String.valueOf(intid) };
		this.getWritableDatabase().delete(TABLE_NAME, where, whereArgs);
		return true;
	}
	
	public Cursor queryone(int i) {
		String[] columns = { _ID, CONTENTLOC};
		String selection =_ID + "=?";
		String[] selectionArgs = { String.valueOf(i) };
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursoroneresult = db.query(TABLE_NAME, columns, selection,
				selectionArgs, null, null, null);
		if (cursoroneresult != null) {
			// Positions on the first row so callers can read columns at once; with no match the
			// cursor sits past the end.
			cursoroneresult.moveToNext();
		}
		db.close();
		return cursoroneresult;
	}
	public Cursor searchk(Activity mActivity, String keywords) {
		String[] columns = { _ID, TIMELOC, CONTENTLOC, PIC1PATH, PIC2PATH,
				PIC3PATH, PIC4PATH, PIC5PATH, PIC6PATH, PIC7PATH, PIC8PATH,
				PIC9PATH };
		// Matches rows whose content or time contains the keyword anywhere. For example, "rain"
		// becomes "%rain%" and hits "heavy rain today". A % or _ in the keyword acts as a
		// wildcard.
		String selection = CONTENTLOC + " like ?" + " or " + TIMELOC
				+ " like ?";
		String sortOrder = _ID + " DESC";
		String[] selectionArgs = { "%" + keywords + "%", "%" + keywords + "%" };
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs,
				null, null, sortOrder);
		return cursor;
	}

	public void insert(String sTIMELOC, String sCONTENTLOC, String s1, String s2, String s3,String s4, String s5, String s6, String s7, String s8, String s9) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TIMELOC, sTIMELOC);
		values.put(CONTENTLOC, sCONTENTLOC);
		values.put(PIC1PATH, s1);
		values.put(PIC2PATH, s2);
		values.put(PIC3PATH, s3);
		values.put(PIC4PATH, s4);
		values.put(PIC5PATH, s5);
		values.put(PIC6PATH, s6);
		values.put(PIC7PATH, s7);
		values.put(PIC8PATH, s8);
		values.put(PIC9PATH, s9);
		// Throws SQLException when the insert fails instead of returning -1.
		db.insertOrThrow(TABLE_NAME, null, values);
	}

	public void deleteall() {
		// A null where clause deletes every row. AUTOINCREMENT still numbers new rows after the
		// last id used.
		getWritableDatabase().delete(TABLE_NAME, null, null);
	}


	public Cursor queryall(Activity mActivity) {
		String[] columns = { _ID, TIMELOC, CONTENTLOC, PIC1PATH, PIC2PATH,
				PIC3PATH, PIC4PATH, PIC5PATH, PIC6PATH, PIC7PATH, PIC8PATH,
				PIC9PATH };
		// Highest id first, which is the most recently inserted note.
		String sortOrder = _ID + " DESC";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null,
				sortOrder);
		return cursor;

	}

}
