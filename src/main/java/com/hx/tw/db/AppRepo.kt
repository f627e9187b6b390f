/*
 * Gives singleton read access to a local SQLite database with one city table. getCities builds its
 * helper on App.context, so App.onCreate must have run first.
 */
package com.hx.tw.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.hx.tw.App

class AppRepo private constructor() {

    private class DbHelper(context: Context) : SQLiteOpenHelper(context, "weather.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun getCities(): List<String> {
        val cities = ArrayList<String>()
        // Each call creates a helper and closes it through use after the query, so the database is
        // reopened every time. Rows come back in id order, which is insertion order under
        // AUTOINCREMENT.
        DbHelper(App.context).use { helper ->
            helper.readableDatabase.rawQuery("SELECT name FROM city ORDER BY id", null).use {
                while (it.moveToNext()) cities.add(it.getString(0))
            }
        }
        return cities
    }

    companion object {
        val instance by lazy { AppRepo() }
    }
}
