/*
 * Holds no state, and toString always returns the same fixed text.
 */
package analytics.events;

public final class PropertyType
{

    @Override public final String toString()
    {
        return "PropertyType{property='null', type=null}";
    }
}
