/*
 * When invoked, copies the address's id into the shared mutable state, replacing any earlier
 * value.
 */
package app.checkout3

internal class SyncLongStateAction(private val state: androidx.compose.runtime.MutableState<Long>, private val source: delivery.address.Address2) : Function0<Unit> {
    override fun invoke() {
        state.value = source.id
    }
}
