/*
 * Side-menu stories screen: a top bar with a back action above an expanded stories list. Retry and
 * dismiss on the error content become SheetState events. Back clicks go to navigationClicks with
 * the default model.
 */
package sidemenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R
import androidx.compose.ui.graphics.Color
import app.base.BaseModel
import org.koin.java.KoinJavaComponent.inject
import app.state2.LatestDealsState
import app.state2.SheetState
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.ui.NoDataContent
import app.storyteller.ui.StorytellerListView2
import app.search3.TopBar

@Composable
fun SideMenuContent(state: LatestDealsState, events: (SheetState) -> Unit, navigationClicks: (BaseModel) -> Unit) {
    // Resolved lazily from Koin's global context on first access.
    val storytellerListView: StorytellerListView2 by inject(StorytellerListView2::class.java)
    // The error content is drawn alongside the Scaffold, not in its place.
    if (state.showStoriesError) {
        NoDataContent(onTryAgain = {
            events(SheetState.Shown.instance)
        }, onDismiss = {
            events(SheetState.Dismissed.instance)
        })
    }
    Scaffold(topBar = {
        TopBar(
            title = stringResource(R.string.side_menu_stories_heading),
            onBackClick = remember(navigationClicks) { NavigationClickAction(navigationClicks) }
        )
    }) {
        // Because the background is applied before the padding, white also fills the padded area.
        // padding(it) keeps the content clear of the top bar.
        Column(
            modifier = Modifier
                .background(Color.White, RectangleShape)
                .padding(it)
                .padding(horizontal = 16.dp)
        ) {
            // Shows only the default category, expanded, in the square light style.
            storytellerListView.DisplayContent(
                expanded = true,
                displayType = DisplayType.SQUARE_LIGHT,
                categoryTypes = listOf(CategoryType.DEFAULT)
            )
        }
    }

}
