/*
 * Stores a device registration id in a one-table SQLite database with an autoincrement id column
 * and a text regID column. Each public query method opens the database, does its work and closes
 * it again, so callers make no open or close calls of their own.
 */
package com.ixrovia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter extends SQLiteOpenHelper {

	static final String databaseName = "maharashtra";
	SQLiteDatabase db;
	Context ref;
	static final int DatabaseVersion = 1;
	static final String USER_TABLE_NAME = "userInfo";
	static final String USER_ID = "id";
	static final String USER_REGID = "regID";
	static final String USER_INFO_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
			+ USER_TABLE_NAME + "(" + USER_ID
			+ " INTEGER primary key autoincrement," + USER_REGID + " TEXT);";

	public DBAdapter(Context context) {
		super(context, databaseName, null, DatabaseVersion);
		this.ref = context;
	}

	/**
	 * Opens a writable database through a new helper on the same context and keeps it in db;
	 * closeDB must follow.
	 */
	public DBAdapter openDatabase(){

		DBAdapter connector = new DBAdapter(ref);
		db = connector.getWritableDatabase();
		return this;
	}

	public void closeDB(){
		db.close();
	}

	public long insertUser(String regID){
		ContentValues values = new ContentValues();
		values.put(USER_REGID, regID);
		openDatabase();
		// Returns the new row id, or -1 if the insert fails.
		long s = db.insert(USER_TABLE_NAME, null, values);
		closeDB();
		return s;
	}
	
	public boolean isUserInfoPresent(){
		boolean isPresent = false;
		openDatabase();
		Cursor c = db.rawQuery("select * from " + USER_TABLE_NAME, null);
		// Any row at all counts as present; no values are read.
		if(c.moveToFirst()){
			isPresent = true;
		}
		c.close();
		closeDB();
		return isPresent;
	}
	
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USER_INFO_CREATE_QUERY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table, so stored registration ids are lost.
		db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE_NAME);
		db.execSQL(USER_INFO_CREATE_QUERY);
	}

}
