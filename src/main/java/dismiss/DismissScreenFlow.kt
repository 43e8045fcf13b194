package dismiss

import app.dismiss.ScreenAction
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The stories SDK's screen actions for open players and search (one for the process, from the
 * SDK hub's `h`): Storyteller.dismissPlayer emits a DismissScreen here, and the screens collect
 * it (app/search5/FinishOnCloseCollector.kt, app/stories/ui/ActivityFinisher.kt,
 * app/clips/pager/ClipPagerClosedHandler.kt) to close.
 */
class DismissScreenFlow {
    val events = MutableSharedFlow<ScreenAction>()
}
