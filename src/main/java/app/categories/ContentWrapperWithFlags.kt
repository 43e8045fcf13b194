/*
 * Calls SearchBar with the stored content callback, the given composer and the stored flags, with
 * the lowest bit set through updateChangedFlags. The Int argument of invoke is ignored.
 */
package app.categories

import app.base.BaseModel
import r0.Composer
import r0.updateChangedFlags

private class ContentWrapperWithFlags(
    private val content: (BaseModel) -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, p2: Int) {
        SearchBar(content, composer, updateChangedFlags(changedFlags or 1))
    }
}
