/*
 * Final class with no members; PageAction holds one as its action.
 */
package app.clips.pager;

public final class ActionPayload {
}
