/*
 * Stores the given value in result, sets the sign bit of label, then calls owner.emit with null.
 */
package app.pager.flows

class EmitContinuation(private val owner: PollVoteCounter) {

    var label: Int = 0
    var result: Any? = null

    suspend operator fun invoke(value: Any?): Any? {
        this.result = value
        this.label = this.label or Integer.MIN_VALUE
        return owner.emit(null)
    }
}
