/*
 * Base for SQLite-backed event stores. Subclasses supply the query, row decoding, deletion and
 * database access, while readEvents turns a cursor into event objects. The constructor decides
 * whether storage holds a bounded queue for pooled events or a Context for database access.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import analytics.events.AnalyticsEvent;

import text.StringTable;
import pool.PooledEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public abstract class AbstractEventStore {
    // Holds either the pool queue or the Context, depending on the constructor used
    public final Object storage;

    public abstract void deleteEvents(List list);

    public abstract AnalyticsEvent readEvent(Cursor cursor);

    public AbstractEventStore() {
        char[] chars = StringTable.chars;
        this.storage = new ArrayDeque<>(20);
    }

    public AbstractEventStore(Context context) {
        this.storage = context;
    }

    public final void recycle(PooledEvent event) {
        // Works only on an instance built with the no-argument constructor. The queue holds at
        // most 20 events, and any further ones are dropped.
        Queue queue = (Queue<?>) this.storage;
        if (queue.size() < 20) {
            queue.offer(event);
        }
    }

    public final ArrayList readEvents(Cursor cursor) {
        ArrayList list = new ArrayList();
        // Reads from the cursor's current position, so the caller must first move it onto the
        // first row. Column 0 must hold the row id.
        while (!cursor.isAfterLast()) {
            AnalyticsEvent event = readEvent(cursor);
            event.setId(cursor.getLong(0));
            list.add(event);
            cursor.moveToNext();
        }
        return list;
    }

    public abstract SQLiteDatabase getReadableDb();

    public abstract Cursor queryAll(SQLiteDatabase db);
}
