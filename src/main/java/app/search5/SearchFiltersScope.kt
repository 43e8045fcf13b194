package app.search5

import androidx.fragment.app.Fragment
import app.storyteller.viewer.ScopeId

/** The scope a search screen fragment was opened for: its "ARG_SCOPE_ID" argument (FiltersClickListener sets it on the sheet). */
internal fun ScopeId.Companion.of(fragment: Fragment): ScopeId =
    fragment.requireArguments().getParcelable<ScopeId>("ARG_SCOPE_ID")!!
