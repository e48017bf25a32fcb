/*
 * Wraps an SQLite database named db_app, version 1, holding one table, wishlist, with a single
 * name column. open must run before addBook, getBook or deleteBook, since they all use the
 * database it stores in the static db field, which every instance shares.
 */
package project.example.book_zone__gtu_zone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class db {

	private static SQLiteDatabase db;
	private Context context;
	private DatabaseHelper dbhelper;

	public db(Context ctx) {

		this.context = ctx;
		dbhelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {

			super(context, "db_app", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL("create table wishlist(name text not null)");

		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

			// Upgrading drops the table and its rows, then recreates it empty.
			database.execSQL("drop table if exists wishlist");
			onCreate(database);
		}
	}

	public db open() throws SQLException {
		
		db = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {

		dbhelper.close();

	}

	public long addBook(String n) {

		ContentValues c = new ContentValues();

		c.put("name", n);

		// Returns the new row id, or -1 if the insert fails; names may repeat, since the column
		// has no unique constraint.
		return db.insert("wishlist", null, c);
	}

	public Cursor getBook() {

		// The caller owns the returned cursor and must close it.
		Cursor c = db.rawQuery("select * from wishlist", null);

		return c;
	}

	public void deleteBook(String no) {
		String[] args = {no};

		// Removes every row with exactly this name, so all duplicates go at once.
		db.delete("wishlist", "name = ?", args);
	}
	

}
