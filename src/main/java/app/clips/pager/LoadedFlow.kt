package app.clips.pager

import app.clip.model.Clip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether the observed clip is a loaded one (not the empty placeholder of an idle feed). */
fun Flow<Clip?>.asLoadedFlow(): Flow<Boolean> = map { it != null && it != Clip.EMPTY }

