/*
 * Renders a stories list in one of three looks chosen by the display type, animating between an
 * expanded and a collapsed state. The category types are reduced to their string values and put
 * into a data model built for each look, and the delegate held by the class goes to every list. A
 * collapsed list is given zero height and an expanded one vertical padding. The expanded flag is
 * also passed down to the list itself, as enabled for StoryList and as isSeen for
 * StorytellerListView.
 */
package app.storyteller.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import lorrevan.StoryList
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.sample.StorytellerDelegate2
import app.tiles.StorytellerListView
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle

/**
 * The delegate given here is passed to every list this class renders, whatever the display type.
 */
class StorytellerListView2(
    private val storytellerValtaliaListViewDelegateImpl: StorytellerDelegate2
) {
    @Composable
    fun DisplayContent(
        modifier: Modifier = Modifier,
        expanded: Boolean,
        displayType: DisplayType,
        categoryTypes: List<CategoryType>
    ) {
        // Only the string values of the categories reach the data models, in the same order as the
        // given types.
        val categories = categoryTypes.map { it.value }

        // Each branch wraps its list in AnimatedContent keyed on expanded, so toggling the flag
        // animates from the content for the old state to the content for the new one; the modifier
        // rule is repeated in all three branches.
        when (displayType) {
            // Expanded gives the caller's modifier plus 16dp padding at top and bottom; collapsed
            // gives the same modifier with height fixed at 0dp, so the list takes no vertical
            // space.
            DisplayType.ROUND -> AnimatedContent(
                targetState = expanded,
                label = ""
            ) { targetExpanded ->
                RoundStoriesList(
                    modifier = if (targetExpanded) modifier.padding(vertical = 16.dp) else modifier.height(0.dp),
                    expanded = targetExpanded,
                    list = categories
                )
            }

            // SQUARE_LIGHT renders square cells through StoryList.
            DisplayType.SQUARE_LIGHT -> AnimatedContent(
                targetState = expanded,
                label = ""
            ) { targetExpanded ->
                SquareLightStoriesList(
                    modifier = if (targetExpanded) modifier.padding(vertical = 16.dp) else modifier.height(0.dp),
                    expanded = targetExpanded,
                    list = categories
                )
            }

            // SQUARE_DARK goes to SquareStoriesList, the only branch that renders through
            // StorytellerListView instead of StoryList.
            DisplayType.SQUARE_DARK -> AnimatedContent(
                targetState = expanded,
                label = ""
            ) { targetExpanded ->
                SquareStoriesList(
                    modifier = if (targetExpanded) modifier.padding(vertical = 16.dp) else modifier.height(0.dp),
                    expanded = targetExpanded,
                    list = categories
                )
            }
        }
    }

    /**
     * Builds a data model with round cells and the LIGHT style and passes expanded on as enabled.
     */
    @Composable
    private fun RoundStoriesList(
        modifier: Modifier = Modifier,
        expanded: Boolean,
        list: List<String>
    ) {
        StoryList(
            modifier = modifier,
            delegate = storytellerValtaliaListViewDelegateImpl,
            dataModel = StorytellerStoriesDataModel(
                categories = list,
                uiStyle = StorytellerListViewStyle.LIGHT,
                cellType = StorytellerListViewCellType.ROUND
            ),
            enabled = expanded
        )
    }

    /**
     * Builds a data model with square cells and the LIGHT style, rendered with isMuted false and
     * expanded passed on as isSeen.
     */
    @Composable
    private fun SquareStoriesList(
        modifier: Modifier = Modifier,
        expanded: Boolean,
        list: List<String>
    ) {
        return StorytellerListView(
            modifier = modifier,
            dataModel = StorytellerStoriesDataModel(
                categories = list,
                uiStyle = StorytellerListViewStyle.LIGHT,
                cellType = StorytellerListViewCellType.SQUARE
            ),
            isMuted = false,
            isSeen = expanded,
            delegate = storytellerValtaliaListViewDelegateImpl
        )
    }

    /**
     * Uses the same data model as SquareStoriesList but renders it with StoryList, passing
     * expanded on as enabled.
     */
    @Composable
    private fun SquareLightStoriesList(
        modifier: Modifier = Modifier,
        expanded: Boolean,
        list: List<String>
    ) {
        StoryList(
            modifier = modifier,
            delegate = storytellerValtaliaListViewDelegateImpl,
            dataModel = StorytellerStoriesDataModel(
                categories = list,
                uiStyle = StorytellerListViewStyle.LIGHT,
                cellType = StorytellerListViewCellType.SQUARE
            ),
            enabled = expanded
        )
    }
}
