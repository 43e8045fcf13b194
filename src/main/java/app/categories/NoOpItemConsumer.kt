/*
 * A singleton callback that takes an o0_2 value and ignores it.
 */
package app.categories

import l2.o0_2

private object NoOpItemConsumer : (o0_2) -> Unit {
    override fun invoke(p1: o0_2) = Unit
}
