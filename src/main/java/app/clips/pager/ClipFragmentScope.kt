package app.clips.pager

import app.storyteller.viewer.ScopeId

/** The page's clips scope id (CategoryDetailsLauncherSuspendLambda opens the category in the same scope). */
fun ClipFragment.Companion.clipPagerScopeId(fragment: ClipFragment): ScopeId = fragment.scopeId
