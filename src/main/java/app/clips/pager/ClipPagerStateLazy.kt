/*
 * Reads the current settings value from the fragment's component on each call; any other
 * repository type throws ClassCastException.
 */
package app.clips.pager

import app.di.FeatureComponent
import app.settings.SettingsRepository

class ClipPagerStateLazy(private val liveAudioTranscription: ClipsFragment) : () -> Any? {

    override fun invoke(): Any? =
        ((liveAudioTranscription.scope.value as FeatureComponent).configProvider.get().repository as SettingsRepository).store.current()

}
