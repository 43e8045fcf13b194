package adapter

import app.serialization2.UiTheme
import app.stories.list.StoryListAdapter
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle

/** The story tiles of a [com.torsano.ui.list.StorytellerStoriesView]: round or square cells as its cell type says. */
class StoryTileAdapter(
    cellType: StorytellerListViewCellType,
    uiStyle: StorytellerListViewStyle,
    uiTheme: UiTheme,
) : StoryListAdapter(cellType, uiStyle, uiTheme)
