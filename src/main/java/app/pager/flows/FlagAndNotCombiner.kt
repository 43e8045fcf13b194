/*
 * Yields true only when stateFlag is true and activePage is false.
 */
package app.pager.flows

class FlagAndNotCombiner {

    suspend operator fun invoke(stateFlag: Boolean, activePage: Boolean): Boolean {
        return stateFlag && !activePage
    }
}
