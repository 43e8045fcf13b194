/*
 * Suspending operator that returns true when either flag is true.
 */
package app.clips.pager

class BooleanOrFunction {
    suspend operator fun invoke(first: Boolean, second: Boolean): Boolean = first || second
}
