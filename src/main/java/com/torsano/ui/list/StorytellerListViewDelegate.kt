package com.torsano.ui.list

import androidx.annotation.Keep
import com.torsano.domain.entities.Error

/**
 * Kept by name so host apps can implement it after code shrinking.
 */
@Keep
interface StorytellerListViewDelegate {
    // Called when a fetch begins
    fun onDataLoadStarted()

    // Called when a data load completes
    fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int)

    // Called when the fullscreen player was dismissed
    fun onPlayerDismissed()
}
