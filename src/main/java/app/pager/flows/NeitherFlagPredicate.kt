/*
 * True only when both flags are clear.
 */
package app.pager.flows

class NeitherFlagPredicate : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(a: Boolean, b: Boolean): Boolean {
        return !a && !b
    }
}
