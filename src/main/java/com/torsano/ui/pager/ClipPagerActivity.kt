package com.torsano.ui.pager

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.clips.pager.ClipArgumentsLambda
import app.clips.pager.ClipPagerLambda
import app.clips.pager.ClipTransitionListener
import app.storyteller.viewer.ScopeId
import app.storyteller3.getActivity
import app.transition.ReturnViewSharedElementCallback
import app.transition.ReturnViewSync
import com.valtalia.app.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Full-screen player of a clips collection: hosts one [StorytellerClipsFragment] for the scope and
 * clip its intent names. Opened from a clip tile it may run a shared element enter transition from
 * the tile's view.
 */
class ClipPagerActivity : AppCompatActivity() {

    /** True while the shared element enter transition runs (ClipTransitionListener sets it). */
    val animateState = MutableStateFlow(false)

    /** Whether this opening animates from a source view; cleared when the transition ends. */
    var willAnimate = false

    /** The scope of the clips shown; a missing extra throws IllegalStateException. */
    val scopeId: ScopeId by lazy { ClipArgumentsLambda(this, 1).invoke() as ScopeId }

    /** Whether the hosted fragment was opened from a clip tile. */
    val isRelatedToATile: Boolean by lazy { ClipPagerLambda(1, this).invoke() as Boolean }

    val storytellerClipsFragment: StorytellerClipsFragment
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as StorytellerClipsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.storyteller_activity_clip_pager)
        willAnimate = intent.getBooleanExtra(ARG_IS_ANIMATED, false)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val fragment = StorytellerClipsFragment.newInstance(
                scopeId = scopeId,
                clipId = intent.getStringExtra(ARG_CLIP_ID),
                isAnimated = willAnimate,
                isRelatedToATile = intent.getBooleanExtra(ARG_IS_RELATED_TO_TILE, false),
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.storyteller_clip_pager_container, fragment, FRAGMENT_TAG)
                .commitNow()
        }
        if (willAnimate) {
            window.sharedElementEnterTransition?.addListener(ClipTransitionListener(this))
        }
        // Only the enter transition runs; the player closes without a shared element return.
        window.sharedElementReturnTransition = null
        window.sharedElementExitTransition = null
    }

    companion object {
        const val ARG_SCOPE_ID = "ARG_SCOPE_ID"
        const val ARG_CLIP_ID = "ARG_CLIP_ID"
        const val ARG_IS_ANIMATED = "ARG_IS_ANIMATED"
        const val ARG_IS_RELATED_TO_TILE = "ARG_IS_RELATED_TO_TILE"
        private const val FRAGMENT_TAG = "StorytellerClipsFragment"

        /**
         * Opens the player at [clipId] of [scopeId]. With a [sourceView] the player opens with a
         * shared element transition from it (named "storyteller_shared", as the clip's play card),
         * and [returnViewSync] maps the view back on return.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            scopeId: ScopeId,
            clipId: String,
            isRelatedToATile: Boolean,
            sourceView: View?,
            returnViewSync: ReturnViewSync?,
        ) {
            val isAnimated = sourceView != null
            val intent = Intent(activity, ClipPagerActivity::class.java)
                .putExtra(ARG_SCOPE_ID, scopeId)
                .putExtra(ARG_CLIP_ID, clipId)
                .putExtra(ARG_IS_ANIMATED, isAnimated)
                .putExtra(ARG_IS_RELATED_TO_TILE, isRelatedToATile)
            if (sourceView != null) {
                if (returnViewSync != null) {
                    activity.setExitSharedElementCallback(ReturnViewSharedElementCallback(returnViewSync))
                }
                val options = ActivityOptions.makeSceneTransitionAnimation(activity, sourceView, "storyteller_shared")
                activity.startActivity(intent, options.toBundle())
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            }
        }

        /** [start] from any context that resolves to an activity; throws IllegalArgumentException otherwise. */
        @JvmStatic
        fun openClip(
            context: Context,
            scopeId: ScopeId,
            clipId: String,
            isRelatedToATile: Boolean,
            sourceView: View?,
            returnViewSync: ReturnViewSync?,
        ) {
            val activity = context.getActivity() ?: throw IllegalArgumentException("Context must be an activity")
            start(activity, scopeId, clipId, isRelatedToATile, sourceView, returnViewSync)
        }
    }
}
