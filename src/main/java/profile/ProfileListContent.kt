/*
 * Builds the profile list body inside a LazyListScope as seven items in a fixed order. Content
 * lambdas built from state and callbacks alternate with shared lambdas taken from
 * ProfileComposables.
 */
package profile

import androidx.compose.foundation.lazy.LazyListScope
import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.profile.ProfileEvent
import app.profile.ProfileScreenState
import checkout2.EmptyState
import form.FormState

internal class ProfileListContent(
    private val state: ProfileScreenState,
    private val onEvent: (ProfileEvent) -> Unit,
    private val navigator: FormState,
    private val onNavEvent: (EmptyState) -> Unit,
    private val dataSource: CydeRaState,
    private val onUpdate: (CydeRaEvent) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Items get no keys, so each is identified by its position. Inserting, removing or
        // reordering calls here changes the order and identity of every later item.
        scope.item(content = ProfileSectionLambda(state, onEvent))

        scope.item(content = ProfileComposables.itemLambda)

        scope.item(content = ProfileSheetLambda(navigator, state, onEvent, onNavEvent))

        scope.item(content = ProfileComposables.itemLambdaSecond)

        scope.item(content = ProfileDialogLambda(dataSource, onUpdate))

        scope.item(content = ProfileComposables.itemLambdaThird)

        scope.item(content = ProfileFormLambda(state, onEvent, onNavEvent))
    }
}
