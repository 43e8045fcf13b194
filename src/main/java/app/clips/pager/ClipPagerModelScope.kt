package app.clips.pager

import app.component.AnswerTracker

/** The clip's scope component, as the stories SDK keeps it (one per ScopeId, made on first use). */
val ClipPagerModel.componentLazy: Lazy<AnswerTracker>
    get() = lazy { com.torsano.getDi().datasourceManager.loadItems(scopeId) }
