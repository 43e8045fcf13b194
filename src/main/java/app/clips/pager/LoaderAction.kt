package app.clips.pager

import app.clip.model.Clip
import app.clips2.ClipScopeManager

/** The clip a pager page loads, with the manager of the clip scopes it is loaded from. */
class LoaderAction(val clip: Clip, val clipsControllerManager: ClipScopeManager)
