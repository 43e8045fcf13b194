package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.search2.SearchAction

class ItemRenderer(private val callback: (SearchAction) -> Unit) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the changed bits masked by 0x51 equal 16 and the composer reports it may
        // skip; otherwise the empty state is recomposed.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Passes 0 as changed flags, so the empty state gets no stability hints from this
            // call.
            EmptyState(callback, composer, 0)
        }
    }
}
