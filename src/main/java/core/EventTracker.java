/*
 * Writes one push event as a row of the push library's CustomEvents table: the event's ids,
 * callback source and any extras go into a JSON params column, next to the time, event type name
 * and device time zone.
 */
package core;

import android.content.ContentValues;
import android.content.Context;

import analytics.events.PushTrackingEvent;
import app.push3.PushEventType;
import app.storage.DatabaseHelper;
import events.PushEvent;

import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/** Stores a push event (shown, acted on, dismissed) as a custom event row for the push library. */
public final class EventTracker {
    public static void track(Context context, PushEvent event, PushEventType type, PushTrackingEvent.CallbackSource source, Map<String, String> extras) {
        JSONObject params = new JSONObject();
        try {
            params.put("pushId", event.pushId);
            params.put("cid", event.cid);
            params.put("mid", event.mid);
            params.put("source", source.name());
            if (extras != null) {
                // Extras are put after the fixed fields, so an extra whose key is pushId, cid, mid
                // or source replaces that field's value.
                for (Map.Entry<String, String> entry : extras.entrySet()) params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("params", params.toString());
        values.put("eventType", type.name());
        // The zone id lets the stored millisecond timestamp be read as local time.
        values.put("timezone", TimeZone.getDefault().getID());
        DatabaseHelper.getInstance(context).getWritableDatabase().insert("CustomEvents", null, values);
    }
}
