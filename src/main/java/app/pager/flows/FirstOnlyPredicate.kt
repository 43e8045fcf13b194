/*
 * True only when the first flag is set and the other two are clear.
 */
package app.pager.flows

class FirstOnlyPredicate : suspend (Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(a: Boolean, b: Boolean, c: Boolean): Boolean {
        return a && !b && !c
    }
}
