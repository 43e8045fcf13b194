package app.clips.pager

import androidx.fragment.app.Fragment
import app.di.FeatureComponent
import settings.SettingsRepositoryImpl

/**
 * Lambda shared by two call sites:
 * type 0 reads the last-story CTA setting through a [StoryFragment]'s tracker
 * component (false when no settings are loaded); any other type returns the
 * fragment itself.
 */
internal class FragmentFlagLambda(
    val fragment: Fragment,
    val type: Int,
) : Function0<Any?> {
    /**
     * Type 0 needs the fragment to be a StoryFragment whose tracker is an AnswerTrackerImpl,
     * otherwise the casts throw.
     */
    override fun invoke(): Any? = when (type) {
        0 -> {
            val tracker = (fragment as StoryFragment).answerTracker.value as FeatureComponent
            val settings = (tracker.appComponent.settingsRepositoryProvider.get() as SettingsRepositoryImpl)
                .getSettings()
            // No loaded settings means the CTA stays off.
            settings?.showCtaOnLastStory ?: false
        }

        else -> fragment
    }
}
