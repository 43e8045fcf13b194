/*
 * Creates and versions the app's SQLite schema of three tables and keeps one process-wide helper.
 * Any version change, up or down, drops all three tables and recreates them, so stored rows are
 * lost.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public static DatabaseHelper instance;

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events");
        db.execSQL("DROP TABLE IF EXISTS CustomEvents");
        db.execSQL("DROP TABLE IF EXISTS UserProperties");
        onCreate(db);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY,simpleId TEXT,eventTimestamp INTEGER,eventTimezone TEXT,eventElapsedTime INTEGER,eventDetails TEXT,eventType TEXT,eventStep INTEGER,eventReferrer TEXT )");
        // The stores read through their own column projections, so the column order here does not
        // need to match their indices.
        db.execSQL("CREATE TABLE CustomEvents (_id INTEGER PRIMARY KEY,timestamp INTEGER,params TEXT,eventType TEXT,timezone TEXT )");
        db.execSQL("CREATE TABLE UserProperties (_id INTEGER PRIMARY KEY,key TEXT UNIQUE,value TEXT,type TEXT,isSend NUMERIC )");
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        synchronized (DatabaseHelper.class) {
            // Built once with the application context, so the helper does not hold onto the
            // caller's context. Later calls return the same helper whatever context they pass.
            if (instance == null) {
                instance = new DatabaseHelper(
                        context.getApplicationContext(), "Norrovio.db", null, 18);
            }
        }
        return instance;
    }
}
