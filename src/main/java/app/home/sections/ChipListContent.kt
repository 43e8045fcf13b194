/*
 * Stores every ChipList argument, including an optional chip state, and renders them when invoked.
 * Unlike the chip item classes, it takes no lazy-list scope.
 */
package app.home.sections

import androidx.compose.runtime.Composable
import app.chips.ChipState
import app.chips.StoryChip
import app.storyteller.ui.StorytellerListView2

class ChipListContent(
    private val enabled: Boolean,
    private val styles: StorytellerListView2?,
    private val items: List<StoryChip>,
    private val chipState: ChipState?,
) {
    @Composable
    operator fun invoke() = ChipList(
        enabled = enabled,
        styles = styles,
        items = items,
        chipState = chipState
    )
}
