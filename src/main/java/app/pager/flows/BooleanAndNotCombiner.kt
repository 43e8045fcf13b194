/*
 * True only when left holds and right does not.
 */
package app.pager.flows

class BooleanAndNotCombiner {
    operator fun invoke(left: Boolean, right: Boolean): Boolean {
        return left && !right
    }
}
