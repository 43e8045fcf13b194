/*
 * Invoking yields true only when first is true and second false.
 */
package app.clips.pager

public class BooleanAndCollector(
  public val first: Boolean,
  public val second: Boolean,
) {
  public operator fun invoke(): Boolean {
    return first && !second
  }
}
