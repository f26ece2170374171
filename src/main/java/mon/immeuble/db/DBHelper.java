/*
 * Gives the app one shared handle on a bundled SQLite database of articles and notification names,
 * and reads and writes both tables. The first getInstance call builds the object: a
 * SQLiteOpenHelper makes sure a database file exists, the asset of the same name is copied over it
 * once per install (a boolean in the default shared preferences records this), and the file is
 * then reopened read-write into the database field. Queries map cursor columns through the names
 * in ArticlesTable and NotificationsTable, inserts run in their own transactions, and the query,
 * insert and delete methods catch SQLite errors and report them as a null collection or false.
 */
package mon.immeuble.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.TreeMap;

import mon.immeuble.model.Article;

public class DBHelper {

	private static final String DATABASE_NAME = "articlesdb.sqlite";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Set by the first getInstance call and reused from then on, so the Context kept is the one
	 * passed at that first call.
	 */
	public static DBHelper dbHelper = null;
	private Context context;
	/**
	 * Reassigned by openDataBase after the copy, so every query runs on a handle opened over the
	 * copied file, not on the one getWritableDatabase returned.
	 */
	private SQLiteDatabase database = null;
	OpenHelper openHelper = null;
	/**
	 * The query builder and cursor are fields shared by the list methods, and each call replaces
	 * what the previous one left here.
	 */
	StringBuilder query = null;
	Cursor cursor = null;
	ArticlesTable articlesTable = new ArticlesTable();
	NotificationsTable notificationsTable = new NotificationsTable();

	private DBHelper(Context context) {
		this.context = context;
		openHelper = new OpenHelper(this.context);
		// Opening through the helper first creates the database file if it is missing, so the path
		// used by the copy and by openDataBase exists.
		database = openHelper.getWritableDatabase();

		// The copy must happen before openDataBase so the kept handle sees the copied content; a
		// failed copy surfaces from createDataBase as an Error, which this IOException catch does
		// not stop.
		try {
			createDataBase();
			openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the instance lazily; once it exists, the context argument of later calls is ignored.
	 */
	public static DBHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
		return dbHelper;
	}

	public void openDataBase() throws SQLException {
		// Resolves the same path that the open helper and copyDataBase use, so this handle opens
		// the copied file.
		String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
		database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public void createDataBase() throws IOException {

		openHelper.getReadableDatabase();

		// The bundled database is copied from the assets only once per install
		if (!getDBAlreadyCopiedToDeviceOnceFlag(context)) {
			try {
				copyDataBase();
				// The flag is stored only after the copy completes, so a copy that fails is
				// attempted again the next time the helper is created.
				setDBAlreadyCopiedToDeviceOnceFlag(context);
			} catch (IOException e) {
				e.printStackTrace();
				// Rethrows as an unchecked Error, which passes through the constructor's
				// IOException catch.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Reports whether the database file opens read-write, closing the probe handle at once; an
	 * open failure is swallowed and yields false.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
		}

		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Streams the asset into the database path in 1024-byte chunks, overwriting the existing file;
	 * a 2500-byte asset is written as 1024, 1024 and 452 bytes, and the loop ends when read
	 * returns -1.
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = context.getAssets().open(DATABASE_NAME);

		String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();

		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public void setDBAlreadyCopiedToDeviceOnceFlag(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isDBAlreadyCopiedToDeviceOnce", true);
		// commit writes synchronously, so the flag is saved before createDataBase returns.
		editor.commit();
	}

	public boolean getDBAlreadyCopiedToDeviceOnceFlag(Context ctx) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		// Defaults to false when the key was never written, which is what triggers the first copy.
		boolean isDBAlreadyCopiedToDeviceOnce = prefs.getBoolean(
				"isDBAlreadyCopiedToDeviceOnce", false);

		return isDBAlreadyCopiedToDeviceOnce;
	}

	/**
	 * Builds one Article per row in descending article_id order, filling id, name, image, type,
	 * theme_id and link while count, title and text stay null; no rows give an empty list.
	 */
	public ArrayList<Article> getArticlesList() {
		ArrayList<Article> items = new ArrayList<Article>();
		try {
			query = new StringBuilder();
			query.append("select * from " + articlesTable.TABLE_NAME + " ORDER BY article_id DESC");

			cursor = database.rawQuery(query.toString(), null);

			// moveToFirst returns false on an empty result, which skips the loop.
			if (cursor.moveToFirst()) {
				do {
					Article article = new Article();
					// Columns are looked up by the ArticlesTable names, so those strings must
					// match the copied schema.
					article.id = cursor.getString(cursor.getColumnIndex(articlesTable.ID));
					article.name = cursor.getString(cursor.getColumnIndex(articlesTable.NAME));
					article.image = cursor.getString(cursor.getColumnIndex(articlesTable.IMAGE));
					article.type = cursor.getString(cursor.getColumnIndex(articlesTable.TYPE));
					article.theme_id = cursor.getString(cursor.getColumnIndex(articlesTable.THEME_ID));
					article.link = cursor.getString(cursor.getColumnIndex(articlesTable.LINK));
					items.add(article);

					System.out.println("added_items:" + items);
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
			// null rather than an empty list marks a failed query; Globals.copyArticles leaves its
			// list untouched when given null.
			items = null;
		}

		return items;
	}

	/**
	 * Inserts one article in its own transaction; insert reports failure by returning -1, which
	 * yields false here.
	 */
	public boolean addArticle(Article article) {
		database.beginTransaction();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(articlesTable.ID, article.id);
			contentValues.put(articlesTable.NAME, article.name);
			contentValues.put(articlesTable.IMAGE, article.image);
			contentValues.put(articlesTable.LINK, article.link);
			contentValues.put(articlesTable.TYPE, article.type);
			contentValues.put(articlesTable.THEME_ID, article.theme_id);
			// Returning here skips setTransactionSuccessful, so the endTransaction in finally
			// rolls the insert back.
			if (database.insert(articlesTable.TABLE_NAME, null, contentValues) == -1)
				return false;
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every path and commits only when setTransactionSuccessful was reached.
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Deletes rows whose id equals the bound argument; true means the statement ran, even when no
	 * row matched.
	 */
	public boolean deleteArticle(String id) {
		boolean result = false;
		try {
			String query = "delete from " + articlesTable.TABLE_NAME + " where " + articlesTable.ID + "=?";
			database.execSQL(query, new Object[] { id });

			result = true;
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Keys the names in a TreeMap with empty values, so duplicates collapse and iteration is
	 * sorted: rows "b", "a", "b" give keys a, b; null on an SQLite error.
	 */
	public TreeMap<String, String> getNotificationsList() {
		TreeMap<String, String> items = new TreeMap<String, String>();
		try {
			query = new StringBuilder();
			query.append("select * from " + notificationsTable.TABLE_NAME);

			cursor = database.rawQuery(query.toString(), null);

			if (cursor.moveToFirst()) {
				do {
					String name = cursor.getString(cursor.getColumnIndex(notificationsTable.NAME));
					items.put(name, "");
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
			items = null;
		}

		return items;
	}

	/**
	 * Writes only the name column in its own transaction; -1 from insert rolls back and gives
	 * false.
	 */
	public boolean addNotification(String name) {
		database.beginTransaction();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(notificationsTable.NAME, name);
			if (database.insert(notificationsTable.TABLE_NAME, null, contentValues) == -1)
				return false;
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Removes every row with that name, returning true once the statement runs, whether or not
	 * anything matched.
	 */
	public boolean deleteNotification(String name) {
		boolean result = false;
		try {
			String query = "delete from " + notificationsTable.TABLE_NAME + " where " + notificationsTable.NAME + "=?";
			database.execSQL(query, new Object[] { name });

			result = true;
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates or opens the file DATABASE_NAME at version 1; since onCreate and onUpgrade do
	 * nothing, the tables come only from the copied asset.
	 */
	private class OpenHelper extends SQLiteOpenHelper {

		SQLiteStatement insertStmt;

		public OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		}
	}
}
