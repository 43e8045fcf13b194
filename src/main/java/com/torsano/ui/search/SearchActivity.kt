/*
 * Hosts one SearchFragment, built from a scope id and story and clip parcels that are read lazily
 * from the launching intent. onCreate locks phones to portrait and obtains `scope` from
 * `scopeManager.createRequest` with `scopeKey`. It installs the fragment unless one is already on
 * top. It then paints the window and root with the theme's primary black or white. Finally it
 * finishes the activity on close events. onDestroy hands the same key back to `scopeManager`.
 */
package com.torsano.ui.search

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import app.di.FeatureComponent
import com.valtalia.app.R
import com.torsano.Storyteller
import kotlinx.coroutines.flow.launchIn
import app.component.AnswerTracker
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import app.storyteller.databinding.FragmentContainerBinding
import app.search5.ClipReference as FilterConfig
import app.search5.fromIntent
import app.search5.StoryParcel as SearchConfig
import kotlinx.coroutines.flow.onEach
import app.search5.FinishOnCloseCollector
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeHandle
import app.storyteller.viewer.ScopeId

class SearchActivity : BaseActivity() {
    private lateinit var binding: FragmentContainerBinding

    private lateinit var scopeManager: AdsClient
    private lateinit var scope: AnswerTracker
    private val scopeKey = ScopeHandle("SearchActivity")
    /**
     * Lazy delegates read `intent` on first access, which happens from onCreate onward.
     */
    private val scopeProvider = lazy { ScopeId.fromIntent(intent) }
    private val searchConfig by lazy { SearchConfig.fromIntent(intent) }
    private val filterConfig = lazy { FilterConfig.fromIntent(intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!application.resources.getBoolean(R.bool.storyteller_isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
        binding = FragmentContainerBinding.inflate(layoutInflater)

        scopeManager = n_2.c().datasourceManager
        // Must come before the theme lookup below, which casts `scope`.
        scope = scopeManager.createRequest(scopeProvider.value, scopeKey)

        setContentView(binding.root)
        // After a state restore, a SearchFragment may already be on top; otherwise every existing
        // fragment is removed and a new one is added.
        if (supportFragmentManager.fragments.lastOrNull() !is SearchFragment) {
            // commitNow applies the transaction synchronously, and allowStateLoss lets it run even
            // after state has been saved.
            supportFragmentManager.commitNow(allowStateLoss = true) {
                supportFragmentManager.fragments.forEach { fragment ->
                    remove(fragment)
                }
                add(
                    binding.fragmentContainer.id,
                    SearchFragment.create(
                        scopeId = scopeProvider.value,
                        storyParcel = searchConfig,
                        clipParcel = filterConfig.value,
                    ),
                )
            }
        }

        // The cast throws ClassCastException if `scope` does not implement FeatureComponent.
        val playbackController = (scope as FeatureComponent).themeProvider.get()
        val theme = playbackController.resolve(this)
        val backgroundColor =
            (if (theme.isDark) theme.colors.black else theme.colors.white).primary

        window.setBackgroundDrawable(ColorDrawable(backgroundColor))
        binding.root.setBackgroundColor(backgroundColor)

        val closeEvents = n_2.c().dismissScreenFlowProvider.get().events
        // Collection is bound to lifecycleScope and is cancelled when the activity is destroyed.
        closeEvents.onEach(FinishOnCloseCollector(this)).launchIn(lifecycleScope)
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        with(Storyteller) { activityReentered() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the same key that was given to createRequest in onCreate.
        scopeManager.isEligible(scopeKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up button finishes the activity and returns true to mark the event handled.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
