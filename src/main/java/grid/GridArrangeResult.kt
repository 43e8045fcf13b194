/*
 * Holds two position arrays, one per axis, for a grid layout.
 */
package grid

internal class GridArrangeResult(
    mainAxisSize: Int,
    crossAxisSize: Int,
    val mainAxisPositions: IntArray,
    val crossAxisPositions: IntArray
) {

}
