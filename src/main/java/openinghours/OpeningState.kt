/*
 * Models the opening status as a closed set of cases. Unavailable extends Unknown, so checks for
 * Unknown also match it.
 */
package openinghours

sealed class OpeningState {
    class Open(val openingTime: OpeningTime) : OpeningState()
    class Error(val message: String) : OpeningState()
    class Failure(val message: String) : OpeningState()
    object Closed: OpeningState()
    open class Unknown: OpeningState()
    object Unavailable: Unknown()
    class Custom(val value: String?): OpeningState()
}
