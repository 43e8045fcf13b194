/*
 * Emits the given string into the source's flow.
 */
package app.payment5

class FlowEmitter(private val source: ClipNotFoundException, private val value: String) {
    suspend fun emit() {
        source.flow.emit(value)
    }
}
