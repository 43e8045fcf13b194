/*
 * Names the playback modes, each mapped to its string in mode.
 */
package com.torsano.domain.entities

import androidx.annotation.Keep

@Keep
enum class PlaybackMode(val mode: String){
    LIST("list"),
    SINGLE("singleStory"),
    CLIP("clip");

    companion object
}
