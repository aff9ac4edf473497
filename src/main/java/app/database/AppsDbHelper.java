/*
 * Manages the SQLite file PixelEffect.db (schema version 5), whose one table More_Apps holds a row
 * per AppItem keyed by Assignapp_ID. The parallel arrays tableNames, createTableSqls,
 * columnNamesByTable and columnTypesByTable are read with the same index, so entry j of each must
 * describe the same table. ensureSchema repairs an existing file by creating absent tables and
 * then adding absent columns. The remaining methods insert, look up, count, list and clear rows.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.gallery.model.AppItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppsDbHelper extends SQLiteOpenHelper {

	String createTableSql = "CREATE TABLE IF NOT EXISTS More_Apps("
							+ "Assignapp_ID text primary key, "
							+ "Assignapp_Package text, "
							+ "App_Name text, "
							+ "App_Icon text, "
							+ "Description text);";

	String[] columnNames = { "Assignapp_ID", "Assignapp_Package", "App_Name", "App_Icon", "Description"};
	
	String[][] columnNamesByTable = {
			columnNames
	};

	/**
	 * Each type starts with a space because addMissingColumns appends it directly after the column
	 * name.
	 */
	String[] columnTypes = { " TEXT", " TEXT", " TEXT",
							 " TEXT", " TEXT"};
	
	String[][] columnTypesByTable = {
			columnTypes
	};

	String[] tableNames = { "More_Apps"};
	
	String[] createTableSqls = { createTableSql };
	

	public AppsDbHelper(Context context) {
		super(context, "PixelEffect.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops More_Apps with all stored rows and recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS More_Apps");
		onCreate(db);
	}

	public void addMissingColumns() {
		SQLiteDatabase db = this.getReadableDatabase();
		for (int j = 0; j < columnNamesByTable.length; j++) {
			String[] columnArray = columnNamesByTable[j];
			String[] typeArray = columnTypesByTable[j];
			String tableName = tableNames[j];
			// The full-table query only serves to read the column names, which the cursor reports
			// even when the table has no rows.
			Cursor cursor = db.query(tableName, null, null, null, null, null, null);
			String[] existingColumnNames = cursor.getColumnNames();
			cursor.close();
			for (int i = 0; i < columnArray.length; i++) {
				List currentCols = Arrays.asList(existingColumnNames);
				if (currentCols.contains(columnArray[i])) {
					Log.d("tag", "checkData:  present");
				} else {
					// Builds, for example, "ALTER TABLE More_Apps ADD COLUMN Description TEXT";
					// the new column is appended after the existing ones.
					db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "+columnArray[i]+typeArray[i]);
				}
			}
		}
	}

	public void insertApp(AppItem app) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("Assignapp_ID", app.getAppId());
		cv.put("Assignapp_Package", app.getAppPackage());
		cv.put("App_Name", app.getAppName());
		cv.put("App_Icon", app.getAppIcon());
		cv.put("Description", app.getDescription());
		// SQLiteDatabase.insert returns -1 instead of throwing on a conflict, so inserting an
		// Assignapp_ID that is already stored leaves that row unchanged.
		db.insert("More_Apps", null, cv);
		db.close();
	}

	public boolean hasApp(String appId) {
		String storedAppName = "";
		String selectQuery = "select * from More_Apps "+ "where Assignapp_ID=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(appId) });
		if (cursor.moveToFirst()) {
			do {
				storedAppName = cursor.getString(2);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Returns true only if a matching row had a non-empty App_Name (column 2); an unknown id
		// keeps the initial empty string and yields false.
		return !storedAppName.equals("");
	}

	public void createMissingTables() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<String> existingTables = new ArrayList<String>();
		Cursor tableNameCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
		while (tableNameCursor.moveToNext()) {
			String tableName = tableNameCursor.getString(0);
			// Skips android_metadata, the locale table Android keeps in the file, which is not
			// listed in tableNames.
			if (tableName.equals("android_metadata")) continue;
			existingTables.add(tableName);
		}
		tableNameCursor.close();
		for (int i = 0; i < tableNames.length; i++) {
			if (!existingTables.contains(tableNames[i])) {
				db.execSQL(createTableSqls[i]);
			}
		}
	}

	public void ensureSchema() {
		// Tables must exist first, because addMissingColumns queries each name in tableNames.
		createMissingTables();
		addMissingColumns();
	}

	public void clearApps() {
		this.getReadableDatabase().execSQL("DELETE FROM More_Apps");
	}

	public int countApps() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT Assignapp_ID FROM More_Apps", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public ArrayList<AppItem> getAllApps() {
		ArrayList<AppItem> apps = new ArrayList<AppItem>();
		String selectQuery = "SELECT * FROM More_Apps";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				AppItem app = new AppItem();
				// Indexes 0 to 4 follow the column order of createTableSql.
				app.setAppId(cursor.getString(0));
				app.setAppPackage(cursor.getString(1));
				app.setAppName(cursor.getString(2));
				app.setAppIcon(cursor.getString(3));
				app.setDescription(cursor.getString(4));
				apps.add(app);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return apps;
	}
}
