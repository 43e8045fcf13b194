/*
 * Renders PromoBanner as one lazy-list row and passes the onDetail callback to it unchanged.
 */
package app.home.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.base.BaseModel

class BannerItem(private val onDetail: (BaseModel) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PromoBanner(onDetail)
    }
}
