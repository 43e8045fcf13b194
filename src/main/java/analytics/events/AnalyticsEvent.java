/*
 * Base type for analytics events: it holds a nullable Long id with accessors, and each subclass
 * must turn itself into a JSONObject.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AnalyticsEvent
{
    public Long id;

    public Long getId()
    {
        return id;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public abstract JSONObject toJson() throws JSONException;
}
