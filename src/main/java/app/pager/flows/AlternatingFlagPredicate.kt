/*
 * Combines four flags into one result: true only when b and c are set while a and d are both
 * clear.
 */
package app.pager.flows

class AlternatingFlagPredicate : suspend (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(
        a: Boolean,
        b: Boolean,
        c: Boolean,
        d: Boolean
    ): Boolean {
        return b && !a && c && !d
    }
}
