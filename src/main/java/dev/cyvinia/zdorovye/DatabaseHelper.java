/*
 * Copies the bundled database asset to the app's database path once, then lets SQLiteOpenHelper
 * open that copy at version 1. onCreate and onUpgrade do nothing, so initializeDataBase must run
 * before the first database open; otherwise the helper creates an empty file first and the copy is
 * skipped.
 */
package dev.cyvinia.zdorovye;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database, which ships as the asset data/zdorovye.db; initializeDataBase copies it
 * to the database path on first use only, so favourites persist.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "zdorovye.db";
	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public void initializeDataBase() {
		File path = context.getDatabasePath(DB_NAME);
		// An existing file is kept, so rows written to it survive later starts.
		if (path.exists()) {
			return;
		}
		// The databases folder may not exist before the first open.
		path.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open("data/" + DB_NAME);
			OutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[8192];
			int length;
			// Copies in 8 KB chunks until read returns -1 at the asset's end.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// Rethrown unchecked, so callers need no catch.
			throw new RuntimeException("Error copying database", e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
