package app.clips.pager

import component.ScopeComponentImpl
import app.settings.SettingsRepository

class ClipPagerStateLazy(private val liveAudioTranscription: ClipsFragment) : () -> Any? {

    /**
     * Each call reads current(); scope.value must be a ScopeComponentImpl.
     */
    override fun invoke(): Any? =
        ((liveAudioTranscription.scope.value as ScopeComponentImpl).configProvider.get().repository as SettingsRepository).store.current()

}
