/*
 * Empty interface with no members, usable only as a type.
 */
package app.tracking2;

public interface ViewerMarker {
}
