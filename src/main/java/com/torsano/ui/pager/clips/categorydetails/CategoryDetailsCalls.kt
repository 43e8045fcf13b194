package com.torsano.ui.pager.clips.categorydetails

import android.app.Activity
import android.support.v4.media.f_2
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torsano.Storyteller
import com.torsano.ui.list.StorytellerListView
import com.torsano.ui.list.StorytellerStoriesView

// The call forms the category page (CategoryDetailsFragment, ClipCategoryDetailsActivity) uses for
// members that stand under property or extension form elsewhere.

internal fun StorytellerListView.setConfiguration(value: StorytellerListView.StorytellerListViewConfiguration) {
    configuration = value
}

internal fun StorytellerStoriesView.setSearch(value: Boolean) {
    isSearch = value
}

/** A theme's text size in sp. */
internal fun TextView.setTextSize(sp: Int) {
    textSize = sp.toFloat()
}

internal fun f_2.Companion.E(fragment: Fragment, vararg args: Pair<String, Any?>) = with(f_2) { fragment.E(*args) }

internal fun Storyteller.Companion.activityReentered(activity: Activity) = with(Storyteller) { activity.activityReentered() }

/** The scope's theme (FeatureComponent.getPlaybackController). */
internal val app.component.AnswerTracker.playbackController: theme.ThemeProvider
    get() = (this as app.di.FeatureComponent).getPlaybackController()
