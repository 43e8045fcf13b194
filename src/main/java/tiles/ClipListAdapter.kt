package tiles

import app.serialization2.UiTheme
import app.stories.list.StoryListAdapter
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle

/** The clip tiles of a [com.torsano.ui.list.StorytellerClipsView] (each clip shown as a one-page story). */
class ClipListAdapter(
    cellType: StorytellerListViewCellType,
    uiStyle: StorytellerListViewStyle,
    uiTheme: UiTheme,
) : StoryListAdapter(cellType, uiStyle, uiTheme)
