package video

import kotlinx.coroutines.flow.StateFlow

/** A parent that publishes its pull-to-refresh drag level (0..1); the clip pager fades its header with it. */
interface PtrLevelHost {
    val ptrLevel: StateFlow<Float>
}
