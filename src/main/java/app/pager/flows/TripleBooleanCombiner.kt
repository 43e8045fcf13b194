/*
 * True only when a holds and neither b nor c does.
 */
package app.pager.flows

class TripleBooleanCombiner {
    operator fun invoke(a: Boolean, b: Boolean, c: Boolean): Boolean {
        return a && !b && !c
    }
}
