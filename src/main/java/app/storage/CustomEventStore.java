/*
 * Reads and deletes rows of the CustomEvents table. Each database access opens through the shared
 * DatabaseManager, which counts opens. deleteEvents balances its open with a close, while
 * getReadableDb leaves the count raised for the caller. queryAll returns rows newest first, and
 * readEvent turns one row into a CustomEvent whose id the base class then sets from column 0.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import analytics.events.AnalyticsEvent;
import analytics.events.CustomEvent;

import json.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CustomEventStore extends AbstractEventStore {
    public static final String[] COLUMNS;

    static {
        // Order matters, because readEvent reads columns by their positions in this list.
        String[] columnNames = {"_id", "timestamp", "params", "eventType", "timezone"};
        COLUMNS = columnNames;
    }

    public CustomEventStore(Context context) {
        super(context);
    }

    @Override
    public final void deleteEvents(List analyticsEvents) {
        DatabaseHelper openHelper = DatabaseManager.getInstance().open(
                (Context) this.storage);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        try {
            Iterator iter = analyticsEvents.iterator();

            while (iter.hasNext()) {
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) iter.next();
                String id = String.valueOf(analyticsEvent.getId());
                String[] whereArgs = {id};
                try {
                    // Deletes one row per event by its id. A failure is logged and the loop moves
                    // on, so one bad row does not stop the rest.
                    db.delete("CustomEvents", "_id =?", whereArgs);
                } catch (Exception e) {
                    Log.d("NorroVio", "Could not delete event with id " + analyticsEvent.getId() + " due to " + e.getMessage());
                }
            }
        } finally {
            // Runs even if iteration throws, so the open count raised above is always given back.
            DatabaseManager.getInstance().close();
        }
    }

    @Override
    public final AnalyticsEvent readEvent(Cursor cursor) {
        Long timestamp = cursor.getLong(1);
        HashMap params = JsonUtils.parse(cursor.getString(2));
        String eventType = cursor.getString(3);
        String timezone = cursor.getString(4);
        CustomEvent event = new CustomEvent(0);
        event.timestamp = timestamp;
        event.params = params;
        event.eventType = eventType;
        event.timezone = timezone;
        return event;
    }

    @Override
    public final Cursor queryAll(SQLiteDatabase db) {
        return db.query("CustomEvents", COLUMNS, null, null, null, null, "timestamp DESC");
    }

    @Override
    public final SQLiteDatabase getReadableDb() {
        return DatabaseManager.getInstance().open((Context) this.storage).getReadableDatabase();
    }
}
