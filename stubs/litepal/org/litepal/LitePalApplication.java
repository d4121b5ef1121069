package org.litepal;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for LitePal's LitePalApplication, which no registry serves. It keeps the application
 * context and opens the device's SQLite database that org.litepal.crud.DataSupport works on.
 */
public class LitePalApplication extends Application {

	private static Context sContext;
	private static SQLiteDatabase sDatabase;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		sDatabase = openOrCreateDatabase("litepal.db", MODE_PRIVATE, null);
	}

	public static Context getContext() {
		return sContext;
	}

	public static SQLiteDatabase getDatabase() {
		return sDatabase;
	}
}
