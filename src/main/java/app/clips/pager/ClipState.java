/*
 * Final class with no members; ClipFactory creates new instances of it.
 */
package app.clips.pager;

public final class ClipState {
}
