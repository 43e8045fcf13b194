package app.clips.pager

import app.clip.model.Clip
import app.tracking2.StoryAnalyticsController

/** The clip a pager page loads, with the scope's analytics that report it. */
class LoadClipAction(val clip: Clip, val tracker: StoryAnalyticsController)
