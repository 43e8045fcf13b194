/*
 * On tablets, each configuration change is also posted to the view model's uiEvents as a new
 * ConfigurationChangedEvent.
 */
package com.torsano.ui.pager

import android.content.res.Configuration
import uievents.ConfigurationChangedEvent

open class StoryPagerActivityTablet: StoryPagerActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.uiEvents.value = ConfigurationChangedEvent()
    }
}
