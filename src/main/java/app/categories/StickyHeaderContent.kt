/*
 * Lazy item that passes the order-related flags from HomeState, together with ageFlow, to
 * showStatus. It also supplies a callback that turns a chosen timestamp into navigation.
 */
package app.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.checkout2.HomeState
import app.codes.showStatus
import app.navigation.OnboardingNavigation

internal class StickyHeaderContent(private val state: HomeState, private val ageFlow: tx.f_2<Long?>, private val onAction: (BaseModel) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A non-null timestamp navigates to ChangeScreen carrying that value. A null one pops the
        // back stack.
        val onDateChange =
            { timestamp: Long? ->
                if (timestamp != null) {
                    onAction(OnboardingNavigation.ChangeScreen(timestamp))
                } else {
                    onAction(OnboardingNavigation.PopBackStack)
                }
            }
        showStatus(state.syneTorAvailability, state.isActiveOrder, ageFlow, onDateChange)
    }
}
