/*
 * Stores SimpleEvent rows in the events table. toContentValues turns an event into column values
 * for writing, saving its details map as JSON text and its type as the enum name. readEvent
 * reverses this from a cursor row laid out by the COLUMNS projection. queryAll returns rows by
 * event timestamp, newest first, and deleteEvents removes rows by id through the counted
 * DatabaseManager connection.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import analytics.events.AnalyticsEvent;
import analytics.events.SimpleEvent;

import json.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class EventStore extends AbstractEventStore {
    public static final String[] COLUMNS;

    static {
        // readEvent reads by position in this list, not in the table. Here timezone is index 2 and
        // timestamp is index 3, the reverse of the table's order.
        String[] columnNames = {"_id", "simpleId", "eventTimezone", "eventTimestamp", "eventElapsedTime",
                "eventDetails", "eventType", "eventStep", "eventReferrer"};
        COLUMNS = columnNames;
    }

    public EventStore(Context context) {
        super(context);
    }

    @Override
    public final void deleteEvents(List eventsToDelete) {
        DatabaseHelper openHelper = DatabaseManager.getInstance().open(
                (Context) this.storage);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        try {
            Iterator iter = eventsToDelete.iterator();

            while (iter.hasNext()) {
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) iter.next();
                String id = String.valueOf(analyticsEvent.getId());
                String[] whereArgs = {id};
                try {
                    // Each id is deleted on its own. A failure is logged and the remaining events
                    // are still tried.
                    db.delete("events", "_id =?", whereArgs);
                } catch (Exception e) {
                    Log.d("NorroVio", "Could not delete event with id " + analyticsEvent.getId() + " due to " + e.getMessage());
                }
            }
        } finally {
            // Always balances the open above, even if iteration throws.
            DatabaseManager.getInstance().close();
        }
    }

    @Override
    public final AnalyticsEvent readEvent(Cursor cursor) {
        String simpleId = cursor.getString(1);
        String timezone = cursor.getString(2);
        Long timestamp = Long.valueOf(cursor.getLong(3));
        Long elapsedTime = Long.valueOf(cursor.getLong(4));
        HashMap details = JsonUtils.parse(cursor.getString(5));
        // The stored text must match an EventType constant, as toContentValues writes it through
        // name(). Any other value makes valueOf throw IllegalArgumentException.
        SimpleEvent.EventType eventType = SimpleEvent.EventType.valueOf(
                cursor.getString(6));
        return new SimpleEvent(simpleId, timezone, timestamp, elapsedTime, details, eventType, cursor.getInt(7), cursor.getString(8));
    }

    @Override
    public final Cursor queryAll(SQLiteDatabase db) {
        return db.query("events", COLUMNS, null, null, null, null, "eventTimestamp DESC");
    }

    @Override
    public final SQLiteDatabase getReadableDb() {
        return DatabaseManager.getInstance().open((Context) this.storage).getReadableDatabase();
    }

    public static ContentValues toContentValues(SimpleEvent simpleEvent) {
        // _id is not set, so the INTEGER PRIMARY KEY column receives its value from SQLite on
        // insert.
        ContentValues simpleEventContentValues = new ContentValues();
        simpleEventContentValues.put("simpleId", simpleEvent.simpleId);
        simpleEventContentValues.put("eventTimezone", simpleEvent.timezone);
        simpleEventContentValues.put("eventTimestamp", simpleEvent.timestamp);
        simpleEventContentValues.put("eventElapsedTime", simpleEvent.elapsedTime);
        Map<String, String> detailsMap = simpleEvent.details;
        String detailsMapAsString;
        // Any failure while building the JSON is caught, and the details are stored as an empty
        // string instead. Such failures include a null map or a non-String key or value failing
        // the casts.
        try {
            JSONObject jsonDetailsMap = new JSONObject();
            Iterator it = detailsMap.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String pairKey = (String) pair.getKey();
                String pairValue = (String) pair.getValue();
                jsonDetailsMap.put(pairKey, pairValue);
            }
            detailsMapAsString = jsonDetailsMap.toString();
        } catch (Exception e) {
            Log.e("NorroVio", "Could not marshall map with details due to " + e.getMessage());
            detailsMapAsString = "";
        }
        simpleEventContentValues.put("eventDetails", detailsMapAsString);
        simpleEventContentValues.put("eventType", simpleEvent.type.name());
        simpleEventContentValues.put("eventStep", Integer.valueOf(simpleEvent.step));
        simpleEventContentValues.put("eventReferrer", simpleEvent.referrer);
        return simpleEventContentValues;
    }
}
