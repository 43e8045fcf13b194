/*
 * Declares no members, state or behaviour.
 */
package app.view;

public final class ViewPagerUtils {
}
