/*
 * True only when imageSelected holds and both videoSelected and pollSelected are false.
 */
package app.pager.flows

class NoneSelectedPredicate : suspend (Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(imageSelected: Boolean, videoSelected: Boolean, pollSelected: Boolean): Boolean =
        imageSelected && !videoSelected && !pollSelected
}
