package app.clips.pager

import kotlinx.coroutines.flow.StateFlow

/** A clip page's like state (ClipDetailViewModel.likeState): whether the user likes the clip. */
class ClipLikeState(val isLiked: StateFlow<Boolean>)
