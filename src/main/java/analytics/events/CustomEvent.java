/*
 * Models a custom analytics event with a timestamp, string parameters, an event type and a
 * timezone, and turns it into JSON for sending. The id accessors are overridden to use eventId, so
 * the inherited id field stays untouched.
 */
package analytics.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomEvent extends AnalyticsEvent
{

    public Long eventId;
    public Long timestamp;
    public Map<String, String> params;
    public String eventType;
    public String timezone;

    public CustomEvent() {}

    /**
     * Reads eventId rather than the inherited id field, so setId and getId stay consistent with
     * each other.
     */
    @Override public final Long getId()
    {
        return eventId;
    }

    @Override public final void setId(Long id)
    {
        this.eventId = id;
    }



    /**
     * Builds an object with keys timestamp, details, customEventType and timezone. For example,
     * params {a=1} gives details {"a":"1"}.
     */
    @Override public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put( "timestamp", timestamp );
        JSONObject detailsObject = new JSONObject();
        // Each parameter is copied as a string into the nested details object rather than at the
        // top level.
        for ( Map.Entry<String, String> entry : params.entrySet() ) {
            detailsObject.put( entry.getKey(), entry.getValue() );
        }
        jsonObject.put( "details", detailsObject );
        jsonObject.put( "customEventType", eventType );
        jsonObject.put( "timezone", timezone );
        return jsonObject;
    }

    @Override public final String toString() {
        return "CustomEvent{" + "id=" + eventId + ", timestamp=" + timestamp + ", params=" + params + ", eventType='" + eventType + '\'' + ", timezone='" + timezone + '\'' + '}';
    }

    /**
     * The int argument is ignored, so the result matches the no-argument constructor with every
     * field null.
     */
    public CustomEvent( int i ) {}
}
