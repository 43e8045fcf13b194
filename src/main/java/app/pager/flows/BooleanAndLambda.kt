/*
 * Suspending function object that returns true only when both flags are true.
 */
package app.pager.flows

class BooleanAndLambda {
    suspend operator fun invoke(firstFlag: Boolean, secondFlag: Boolean): Boolean = firstFlag && secondFlag
}
