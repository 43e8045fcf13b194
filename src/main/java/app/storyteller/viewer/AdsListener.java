/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package app.storyteller.viewer;

public interface AdsListener {
}
