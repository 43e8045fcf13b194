/*
 * Yields true only when the first flag holds and the second does not.
 */
package app.clips.pager

class AndNotCombiner {
    suspend operator fun invoke(paramValue: Boolean, paramValue2: Boolean): Boolean {
        return paramValue && !paramValue2
    }
}
