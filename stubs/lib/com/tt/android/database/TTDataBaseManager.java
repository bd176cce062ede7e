// Stands in for TTDataBaseManager of the com.tt.android utility framework (not served by any
// registry).
package com.tt.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/** Works on one SQLite database file, given by its full path. */
public class TTDataBaseManager {
	private SQLiteDatabase db;

	/** Opens (creating if needed) the database; the Context may be null. */
	public TTDataBaseManager(Context context, String name, int version) {
		db = SQLiteDatabase.openOrCreateDatabase(name, null);
	}

	/** Creates the database file if missing and stamps a new one with the version. */
	public static void CreateDataBase(Context context, String name, int version)
			throws TTDatabaseException {
		try {
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(name, null);
			if (db.getVersion() == 0) {
				db.setVersion(version);
			}
			db.close();
		} catch (SQLException e) {
			throw new TTDatabaseException(e);
		}
	}

	/**
	 * Creates a table per class (if missing): named by @TTInjectTable, one column per non-static
	 * @TTInjectColumn field, named like the field (int INTEGER, double REAL, else TEXT).
	 */
	public void CreateTables(ArrayList<Class<?>> classes) {
		for (Class<?> clazz : classes) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(TTDBUtil.getTableName(clazz)).append(" (");
			String sep = "";
			for (Field field : clazz.getDeclaredFields()) {
				TTInjectColumn column = field.getAnnotation(TTInjectColumn.class);
				if (column == null || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				Class<?> type = field.getType();
				sql.append(sep).append(field.getName()).append(' ')
						.append(type == int.class ? "INTEGER" : type == double.class ? "REAL" : "TEXT");
				if (column.isPK()) {
					sql.append(" PRIMARY KEY");
					if (column.autoIncreament()) {
						sql.append(" AUTOINCREMENT");
					}
				}
				sep = ", ";
			}
			db.execSQL(sql.append(')').toString());
		}
	}

	public void beginTranction() {
		db.beginTransaction();
	}

	public void deleteData(String table, String whereClause, String[] whereArgs)
			throws TTDatabaseException {
		try {
			db.delete(table, whereClause, whereArgs);
		} catch (SQLException e) {
			throw new TTDatabaseException(e);
		}
	}

	public void excuteSql(String sql) throws TTDatabaseException {
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			throw new TTDatabaseException(e);
		}
	}

	public void insertData(String table, ContentValues values) throws TTDatabaseException {
		try {
			db.insertOrThrow(table, null, values);
		} catch (SQLException e) {
			throw new TTDatabaseException(e);
		}
	}

	public void setTranctionSuccess() {
		db.setTransactionSuccessful();
	}

	/** Commits when marked successful, else rolls back. */
	public void endTranction() throws TTDatabaseException {
		try {
			db.endTransaction();
		} catch (SQLException e) {
			throw new TTDatabaseException(e);
		}
	}

	public void close() {
		db.close();
	}
}
