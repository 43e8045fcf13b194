package app.search5

import android.content.Intent
import app.storyteller.viewer.ScopeId

/**
 * The search screen's launch arguments as [SearchNavigator.startSearch] puts them in the intent
 * (SearchActivity reads them back): the scope, and the story or clip search was opened from.
 */
internal fun ScopeId.Companion.fromIntent(intent: Intent): ScopeId =
    requireNotNull(intent.getParcelableExtra<ScopeId>("ARG_SCOPE_ID"))

internal fun StoryParcel.Companion.fromIntent(intent: Intent): StoryParcel? =
    intent.getParcelableExtra("ARG_STORY_PARCEL")

internal fun ClipReference.Companion.fromIntent(intent: Intent): ClipReference? =
    intent.getParcelableExtra("ARG_CLIP_PARCEL")
