/*
 * Lists the states an operation can end in or pass through, as a closed set that a when expression
 * can cover exhaustively.
 */
package app.analytics3

sealed class Outcome {
    object NotFound : Outcome()

    object Offline : Outcome()

    object Unauthorized : Outcome()

    object Idle : Outcome()

    /**
     * This is the only subtype that carries data, and as a plain class two Failures with equal
     * details are not equal.
     */
    class Failure(val details: String) : Outcome()

    object Loading : Outcome()

    object Cancelled : Outcome()

    object Timeout : Outcome()

    object Empty : Outcome()

}
