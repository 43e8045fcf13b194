package grid

/**
 * As a data class, equality, hashCode and copy cover all five values.
 */
internal data class GridMeasureResult(
    val constraints: BooleanFilterContinuation,
    val mainAxisCount: Int,
    val crossAxisCount: Int,
    val mainAxisLayoutSize: Int,
    val crossAxisLayoutSize: Int,
) {

}
