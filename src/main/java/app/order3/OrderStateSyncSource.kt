/*
 * A singleton identity function on Long: invoke returns its argument unchanged.
 */
package app.order3

class OrderStateSyncSource private constructor() : (Long) -> Long {
    override fun invoke(value: Long) = value
    companion object {
        @JvmField
        val instance = OrderStateSyncSource()
    }
}
