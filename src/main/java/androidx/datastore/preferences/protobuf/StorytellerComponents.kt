package androidx.datastore.preferences.protobuf

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.storyteller.viewer.AdsClient
import app.storyteller3.InsetsPaddingListener
import com.torsano.StorytellerDi
import javax.inject.Provider

/** The stories SDK's service hub, as the SDK's screens inject themselves from it (`storytellerComponent().inject(this)`). */
internal fun storytellerComponent(): StorytellerDi = n_2.c()

/**
 * Draws [activity]'s window behind the system bars and the display cutout, and pads [contentView]
 * by their insets (top and bottom) so its content stays clear of them.
 */
fun prepareContentViewForDisplayCutout(activity: Activity, contentView: View) {
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    ViewCompat.setOnApplyWindowInsetsListener(contentView, InsetsPaddingListener(contentView))
}

/** Holds the provider of the SDK's scope manager (the hub's `datasourceManager`) for screens that look it up lazily. */
class ThemeBuilderHolder private constructor() : Provider<AdsClient> {
    override fun get(): AdsClient = n_2.c().datasourceManager

    companion object {
        private val INSTANCE = ThemeBuilderHolder()

        @JvmStatic
        fun getInstance(): ThemeBuilderHolder = INSTANCE
    }
}
