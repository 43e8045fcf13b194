package app.home.sections

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.category2.CategoryDisplayableItem

class SpacerItem(private val section: CategoryDisplayableItem) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A few fixed category keys show a dedicated section instead of the spacer.
        when (section.categoryKey) {
            // Only these three keys render BestsellersDataSource instead of the spacer. A key
            // added here loses its spacer.
            47000000000L, 46000000000L, 45000000000L -> BestsellersDataSource()
            else -> Spacer(i_2.e(Modifier, 1f))
        }
    }
}
