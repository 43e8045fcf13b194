/*
 * True only when the first flag is set and both others are clear.
 */
package app.pager.flows

class FirstOnlyPredicateAlt : suspend (Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(a: Boolean, b: Boolean, c: Boolean): Boolean {
        return a && !b && !c
    }
}
