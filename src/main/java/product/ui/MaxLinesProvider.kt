/*
 * When limited, keeps 1 but turns any other count into 32767; otherwise returns lines unchanged.
 */
package product.ui

internal class MaxLinesProvider (
    private val limited: Boolean,
    private val lines: Int
) : () -> Int {

    override fun invoke(): Int {
        var n = lines
        if (limited) {
            if (n == 1) n = 1 else n = 0x7fff
        }
        return n
    }
}
