/*
 * Empty interface with no methods; PageAction implements it as a tag.
 */
package app.clips.pager;

public interface ActionMarker {
}
