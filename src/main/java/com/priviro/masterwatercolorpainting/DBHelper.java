/*
 * Stores watercolor lessons in one SQLite table and reads them back as maps from column name to
 * string value. Each row holds a category, a title, a main image, thirty numbered image fields, a
 * description and thirty numbered text fields. The open helper creates the table the first time a
 * database handle is requested, and drops and recreates it when the version rises. Rows go in
 * through one insert method and come out either singly by title or as a list filtered by category,
 * while a count method reports the table size. The schema, the insert and both readers name the
 * same columns, so any column change must touch all four.
 */
package com.priviro.masterwatercolorpainting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends the platform open helper, which opens the database file lazily and runs onCreate or
 * onUpgrade before handing out the first handle.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * File name of the database in the app's private storage; changing it makes the helper open a
	 * new, empty database instead of the existing file.
	 */
	public static final String DATABASE_NAME = "MWatercolor.db";
	/**
	 * Used only by the insert and the count, while the SQL strings in this class spell out
	 * watercolor themselves, so renaming this constant alone would point those calls at a
	 * different table than the queries.
	 */
	public static final String TABLE_NAME = "watercolor";
	public static final String COLUMN_ID = "id";
	/**
	 * Raising this above the version stored in the file makes the helper call onUpgrade on the
	 * next open, which empties the table.
	 */
	public static final int DATABASE_VERSION = 1;

	/**
	 * Only records the name and version; no file is opened until a readable or writable database
	 * is first requested.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds 65 columns: id, cat, title, image, img1 to img30, descp and txt1 to txt30.
		// Because id is declared integer primary key, SQLite makes it the row id and assigns it
		// itself when an insert leaves it out, as the insert below does.
		db.execSQL("create table watercolor "
				+ "(id integer primary key,cat text ,title text ,image text ,img1 text,img2 text, img3 text, img4 text, img5 text, img6 text, img7 text, img8 text, img9 text, img10 text,img11 text,img12 text, " +
				"img13 text, img14 text, img15 text, img16 text, img17 text, img18 text, img19 text, img20 text,img21 text,img22 text, img23 text, img24 text, img25 text, img26 text, " +
				"img27 text, img28 text, img29 text, img30 text, descp text,txt1 text, txt2 text, txt3 text, txt4 text, txt5 text, txt6 text, txt7 text, txt8 text, txt9 text, txt10 text,txt11 text, txt12 text, txt13 text," +
				" txt14 text, txt15 text, txt16 text, txt17 text, txt18 text, txt19 text, txt20 text,txt21 text, txt22 text, txt23 text, txt24 text," +
				" txt25 text, txt26 text, txt27 text, txt28 text, txt29 text, txt30 text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored row before recreating it, so any version change
		// starts from an empty table instead of carrying data across.
		db.execSQL("DROP TABLE IF EXISTS watercolor");
		onCreate(db);
	}

	/**
	 * Writes one row from sixty-four positional arguments given in schema order, leaving id to
	 * SQLite. The arguments are all strings, so a value shifted by one slot, such as a description
	 * passed where img30 belongs, is stored in the wrong column without any error. A null argument
	 * is stored as SQL NULL.
	 */
	public boolean insertwatercolor(String cat, String title, String image,String img1, String img2, String img3, String img4, String img5, String img6, String img7, String img8, String img9, String img10, String img11, String img12,String img13, String img14, String img15, String img16, String img17, String img18, String img19, String img20, String img21, String img22,String img23, String img24, String img25, String img26, String img27, String img28, String img29, String img30, String descp,String txt1, String txt2, String txt3, String txt4, String txt5, String txt6, String txt7, String txt8, String txt9, String txt10,String txt11, String txt12, String txt13, String txt14, String txt15, String txt16, String txt17, String txt18, String txt19, String txt20,String txt21, String txt22, String txt23, String txt24, String txt25, String txt26, String txt27, String txt28, String txt29, String txt30) {
		// Requesting a writable database here also triggers onCreate when the file does not yet
		// exist, so the table is in place before the insert.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("cat", cat);
		contentValues.put("title", title);
		contentValues.put("image", image);
		contentValues.put("img1", img1);
		contentValues.put("img2", img2);
		contentValues.put("img3", img3);
		contentValues.put("img4", img4);
		contentValues.put("img5", img5);
		contentValues.put("img6", img6);
		contentValues.put("img7", img7);
		contentValues.put("img8", img8);
		contentValues.put("img9", img9);
		contentValues.put("img10", img10);
		contentValues.put("img11", img11);
		contentValues.put("img12", img12);
		contentValues.put("img13", img13);
		contentValues.put("img14", img14);
		contentValues.put("img15", img15);
		contentValues.put("img16", img16);
		contentValues.put("img17", img17);
		contentValues.put("img18", img18);
		contentValues.put("img19", img19);
		contentValues.put("img20", img20);
		contentValues.put("img21", img21);
		contentValues.put("img22", img22);
		contentValues.put("img23", img23);
		contentValues.put("img24", img24);
		contentValues.put("img25", img25);
		contentValues.put("img26", img26);
		contentValues.put("img27", img27);
		contentValues.put("img28", img28);
		contentValues.put("img29", img29);
		contentValues.put("img30", img30);

		contentValues.put("descp", descp);
		
		contentValues.put("txt1", txt1);
		contentValues.put("txt2", txt2);
		contentValues.put("txt3", txt3);
		contentValues.put("txt4", txt4);
		contentValues.put("txt5", txt5);
		contentValues.put("txt6", txt6);
		contentValues.put("txt7", txt7);
		contentValues.put("txt8", txt8);
		contentValues.put("txt9", txt9);
		contentValues.put("txt10", txt10);
		contentValues.put("txt11", txt11);
		contentValues.put("txt12", txt12);
		contentValues.put("txt13", txt13);
		contentValues.put("txt14", txt14);
		contentValues.put("txt15", txt15);
		contentValues.put("txt16", txt16);
		contentValues.put("txt17", txt17);
		contentValues.put("txt18", txt18);
		contentValues.put("txt19", txt19);
		contentValues.put("txt20", txt20);
		contentValues.put("txt21", txt21);
		contentValues.put("txt22", txt22);
		contentValues.put("txt23", txt23);
		contentValues.put("txt24", txt24);
		contentValues.put("txt25", txt25);
		contentValues.put("txt26", txt26);
		contentValues.put("txt27", txt27);
		contentValues.put("txt28", txt28);
		contentValues.put("txt29", txt29);
		contentValues.put("txt30", txt30);

		// The second argument only matters for an empty ContentValues, which cannot occur here
		// because every column except id has been put.
		db.insert(TABLE_NAME, null, contentValues);
		return true;
	}

	/**
	 * Counts rows with a COUNT query through DatabaseUtils and narrows the long result to int; for
	 * example, 12 stored lessons return 12.
	 */
	public int numberOfRows() {
		SQLiteDatabase db = this.getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
	}

	/**
	 * Returns one row as a map keyed by the 65 column names, found by exact title. The title must
	 * match at least one row, because the reads below assume the cursor sits on a row after
	 * moveToFirst.
	 */
	public HashMap<String, String> getTopic(String title) {
		HashMap<String, String> array_list = new HashMap<String, String>();

		SQLiteDatabase db = this.getReadableDatabase();
		// String.valueOf leaves a real title unchanged but turns null into the text "null", so a
		// null argument matches only rows whose title is that word, not rows where title is SQL
		// NULL.
		Cursor res = db.rawQuery("select * from watercolor where title = ?", new String[]{String.valueOf(title)});
		// When several rows share the title, only the row the cursor reaches first is read; the
		// others are ignored.
		res.moveToFirst();


		// getString renders the integer id as decimal text, so row id 7 becomes "7"; a column
		// holding NULL yields a null value under its key rather than a missing key.
		array_list.put("id", res.getString(res.getColumnIndex("id")));
		array_list.put("cat", res.getString(res.getColumnIndex("cat")));
		array_list.put("title", res.getString(res.getColumnIndex("title")));
		array_list.put("image", res.getString(res.getColumnIndex("image")));
		array_list.put("img1", res.getString(res.getColumnIndex("img1")));
		array_list.put("img2", res.getString(res.getColumnIndex("img2")));
		array_list.put("img3", res.getString(res.getColumnIndex("img3")));
		array_list.put("img4", res.getString(res.getColumnIndex("img4")));
		array_list.put("img5", res.getString(res.getColumnIndex("img5")));
		array_list.put("img6", res.getString(res.getColumnIndex("img6")));
		array_list.put("img7", res.getString(res.getColumnIndex("img7")));
		array_list.put("img8", res.getString(res.getColumnIndex("img8")));
		array_list.put("img9", res.getString(res.getColumnIndex("img9")));
		array_list.put("img10", res.getString(res.getColumnIndex("img10")));
		array_list.put("img11", res.getString(res.getColumnIndex("img11")));
		array_list.put("img12", res.getString(res.getColumnIndex("img12")));
		array_list.put("img13", res.getString(res.getColumnIndex("img13")));
		array_list.put("img14", res.getString(res.getColumnIndex("img14")));
		array_list.put("img15", res.getString(res.getColumnIndex("img15")));
		array_list.put("img16", res.getString(res.getColumnIndex("img16")));
		array_list.put("img17", res.getString(res.getColumnIndex("img17")));
		array_list.put("img18", res.getString(res.getColumnIndex("img18")));
		array_list.put("img19", res.getString(res.getColumnIndex("img19")));
		array_list.put("img20", res.getString(res.getColumnIndex("img20")));
		array_list.put("img21", res.getString(res.getColumnIndex("img21")));
		array_list.put("img22", res.getString(res.getColumnIndex("img22")));
		array_list.put("img23", res.getString(res.getColumnIndex("img23")));
		array_list.put("img24", res.getString(res.getColumnIndex("img24")));
		array_list.put("img25", res.getString(res.getColumnIndex("img25")));
		array_list.put("img26", res.getString(res.getColumnIndex("img26")));
		array_list.put("img27", res.getString(res.getColumnIndex("img27")));
		array_list.put("img28", res.getString(res.getColumnIndex("img28")));
		array_list.put("img29", res.getString(res.getColumnIndex("img29")));
		array_list.put("img30", res.getString(res.getColumnIndex("img30")));

		array_list.put("descp", res.getString(res.getColumnIndex("descp")));
		array_list.put("txt1", res.getString(res.getColumnIndex("txt1")));
		array_list.put("txt2", res.getString(res.getColumnIndex("txt2")));
		array_list.put("txt3", res.getString(res.getColumnIndex("txt3")));
		array_list.put("txt4", res.getString(res.getColumnIndex("txt4")));
		array_list.put("txt5", res.getString(res.getColumnIndex("txt5")));
		array_list.put("txt6", res.getString(res.getColumnIndex("txt6")));
		array_list.put("txt7", res.getString(res.getColumnIndex("txt7")));
		array_list.put("txt8", res.getString(res.getColumnIndex("txt8")));
		array_list.put("txt9", res.getString(res.getColumnIndex("txt9")));
		array_list.put("txt10", res.getString(res.getColumnIndex("txt10")));
		array_list.put("txt11", res.getString(res.getColumnIndex("txt11")));
		array_list.put("txt12", res.getString(res.getColumnIndex("txt12")));
		array_list.put("txt13", res.getString(res.getColumnIndex("txt13")));
		array_list.put("txt14", res.getString(res.getColumnIndex("txt14")));
		array_list.put("txt15", res.getString(res.getColumnIndex("txt15")));
		array_list.put("txt16", res.getString(res.getColumnIndex("txt16")));
		array_list.put("txt17", res.getString(res.getColumnIndex("txt17")));
		array_list.put("txt18", res.getString(res.getColumnIndex("txt18")));
		array_list.put("txt19", res.getString(res.getColumnIndex("txt19")));
		array_list.put("txt20", res.getString(res.getColumnIndex("txt20")));
		array_list.put("txt21", res.getString(res.getColumnIndex("txt21")));
		array_list.put("txt22", res.getString(res.getColumnIndex("txt22")));
		array_list.put("txt23", res.getString(res.getColumnIndex("txt23")));
		array_list.put("txt24", res.getString(res.getColumnIndex("txt24")));
		array_list.put("txt25", res.getString(res.getColumnIndex("txt25")));
		array_list.put("txt26", res.getString(res.getColumnIndex("txt26")));
		array_list.put("txt27", res.getString(res.getColumnIndex("txt27")));
		array_list.put("txt28", res.getString(res.getColumnIndex("txt28")));
		array_list.put("txt29", res.getString(res.getColumnIndex("txt29")));
		array_list.put("txt30", res.getString(res.getColumnIndex("txt30")));
		// Closing is possible once every field is copied, because the map holds plain strings that
		// no longer depend on the cursor.
		res.close();

		return array_list;
	}
	
	/**
	 * Returns every row whose cat equals the argument, one map per row with the same 65 keys as
	 * getTopic, in the order the query yields them.
	 */
	public ArrayList<HashMap<String, String>> getAllwatercolor(String cat) {
		ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getReadableDatabase();
		// As in getTopic, a null category becomes the text "null" and so never matches rows whose
		// cat is SQL NULL.
		Cursor res = db.rawQuery("select * from watercolor where cat = ?", new String[]{String.valueOf(cat)});
		res.moveToFirst();

		// On an empty result, moveToFirst leaves the cursor past the end, so isAfterLast is
		// already true, the body never runs, and an empty list is returned.
		while (res.isAfterLast() == false) 
		{

			// A fresh map per row is needed because the list keeps references to the maps; reusing
			// one map would make every entry show the last row's values.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", res.getString(res.getColumnIndex("id")));
			map.put("cat", res.getString(res.getColumnIndex("cat")));
			map.put("title", res.getString(res.getColumnIndex("title")));
			map.put("image", res.getString(res.getColumnIndex("image")));
			map.put("img1", res.getString(res.getColumnIndex("img1")));
			map.put("img2", res.getString(res.getColumnIndex("img2")));
			map.put("img3", res.getString(res.getColumnIndex("img3")));
			map.put("img4", res.getString(res.getColumnIndex("img4")));
			map.put("img5", res.getString(res.getColumnIndex("img5")));
			map.put("img6", res.getString(res.getColumnIndex("img6")));
			map.put("img7", res.getString(res.getColumnIndex("img7")));
			map.put("img8", res.getString(res.getColumnIndex("img8")));
			map.put("img9", res.getString(res.getColumnIndex("img9")));
			map.put("img10", res.getString(res.getColumnIndex("img10")));
			map.put("img11", res.getString(res.getColumnIndex("img11")));
			map.put("img12", res.getString(res.getColumnIndex("img12")));
			map.put("img13", res.getString(res.getColumnIndex("img13")));
			map.put("img14", res.getString(res.getColumnIndex("img14")));
			map.put("img15", res.getString(res.getColumnIndex("img15")));
			map.put("img16", res.getString(res.getColumnIndex("img16")));
			map.put("img17", res.getString(res.getColumnIndex("img17")));
			map.put("img18", res.getString(res.getColumnIndex("img18")));
			map.put("img19", res.getString(res.getColumnIndex("img19")));
			map.put("img20", res.getString(res.getColumnIndex("img20")));
			map.put("img21", res.getString(res.getColumnIndex("img21")));
			map.put("img22", res.getString(res.getColumnIndex("img22")));
			map.put("img23", res.getString(res.getColumnIndex("img23")));
			map.put("img24", res.getString(res.getColumnIndex("img24")));
			map.put("img25", res.getString(res.getColumnIndex("img25")));
			map.put("img26", res.getString(res.getColumnIndex("img26")));
			map.put("img27", res.getString(res.getColumnIndex("img27")));
			map.put("img28", res.getString(res.getColumnIndex("img28")));
			map.put("img29", res.getString(res.getColumnIndex("img29")));
			map.put("img30", res.getString(res.getColumnIndex("img30")));

			map.put("descp", res.getString(res.getColumnIndex("descp")));
			map.put("txt1", res.getString(res.getColumnIndex("txt1")));
			map.put("txt2", res.getString(res.getColumnIndex("txt2")));
			map.put("txt3", res.getString(res.getColumnIndex("txt3")));
			map.put("txt4", res.getString(res.getColumnIndex("txt4")));
			map.put("txt5", res.getString(res.getColumnIndex("txt5")));
			map.put("txt6", res.getString(res.getColumnIndex("txt6")));
			map.put("txt7", res.getString(res.getColumnIndex("txt7")));
			map.put("txt8", res.getString(res.getColumnIndex("txt8")));
			map.put("txt9", res.getString(res.getColumnIndex("txt9")));
			map.put("txt10", res.getString(res.getColumnIndex("txt10")));
			map.put("txt11", res.getString(res.getColumnIndex("txt11")));
			map.put("txt12", res.getString(res.getColumnIndex("txt12")));
			map.put("txt13", res.getString(res.getColumnIndex("txt13")));
			map.put("txt14", res.getString(res.getColumnIndex("txt14")));
			map.put("txt15", res.getString(res.getColumnIndex("txt15")));
			map.put("txt16", res.getString(res.getColumnIndex("txt16")));
			map.put("txt17", res.getString(res.getColumnIndex("txt17")));
			map.put("txt18", res.getString(res.getColumnIndex("txt18")));
			map.put("txt19", res.getString(res.getColumnIndex("txt19")));
			map.put("txt20", res.getString(res.getColumnIndex("txt20")));
			map.put("txt21", res.getString(res.getColumnIndex("txt21")));
			map.put("txt22", res.getString(res.getColumnIndex("txt22")));
			map.put("txt23", res.getString(res.getColumnIndex("txt23")));
			map.put("txt24", res.getString(res.getColumnIndex("txt24")));
			map.put("txt25", res.getString(res.getColumnIndex("txt25")));
			map.put("txt26", res.getString(res.getColumnIndex("txt26")));
			map.put("txt27", res.getString(res.getColumnIndex("txt27")));
			map.put("txt28", res.getString(res.getColumnIndex("txt28")));
			map.put("txt29", res.getString(res.getColumnIndex("txt29")));
			map.put("txt30", res.getString(res.getColumnIndex("txt30")));
			array_list.add(map);
			// Advancing is what ends the loop: after the last row the cursor moves past the end
			// and isAfterLast turns true.
			res.moveToNext();

		}
		// Closing the cursor only after the loop keeps it open while rows are copied; the returned
		// list holds no reference to it.
		res.close();
		return array_list;
	}
	
}
