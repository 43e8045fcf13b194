/*
 * Keeps one FeatureComponent per ScopeId, building it on first acquire and sharing it with every
 * handle that later acquires the same id. Each acquire adds the handle to that id's HandleRegistry
 * under the registry's owner lock and cancels any job the registry holds. Release goes through
 * every registry and reports whether any of them dropped the handle. fetchAds wraps a block
 * between acquire and release, and every acquire or release ends by logging the live scopes with
 * their handles.
 */
package app.storyteller.viewer

import app.logging.BaseLogger
import app.logging.GatedLogger
import app.di.ComponentHolder
import app.di.FeatureComponent
import app.di.SpanUtils
import app.component.AnswerTracker
import app.component.ComponentBuilder
import kotlinx.coroutines.CoroutineScope

/**
 * A class which owns and manages [FeatureComponent]s on behalf of active
 * handles.
 */
class StorytellerScopeManager(
    loggingService: BaseLogger,
    val componentBuilder: ComponentBuilder,
    val managerScope: CoroutineScope
) : AdsClient {
    val logger = GatedLogger(loggingService) { false }

    companion object

    /**
     * A LinkedHashMap keeps insertion order, so logLiveScopes numbers scopes in the order they
     * were first created.
     */
    internal val scopes = LinkedHashMap<ScopeId, HandleRegistry>()

    fun getOrCreateScope(id: ScopeId, handle: ScopeHandle): FeatureComponent {
        // The lambda runs only when the id is absent; a repeated id returns the existing registry
        // and its component unchanged.
        val scope = scopes.getOrPut(id) {
            val component = FeatureComponent(
                (componentBuilder as ComponentHolder).component,
                SpanUtils(),
                id
            )

            HandleRegistry(this, id, component)
        }

        synchronized(scope.owner) {
            // A null job is skipped, so only a job already on the registry is cancelled before the
            // handle joins.
            scope.job?.cancel()
            scope.handles += handle
        }

        logger.info("StorytellerScopeManager: acquire=$handle datasource= $id", "Storyteller")
        logLiveScopes()

        return scope.component
    }

    @Synchronized override fun isEligible(handle: ScopeHandle): Boolean {
        logger.info("StorytellerScopeManager: release $handle", "Storyteller")
        // map, not any, so release runs on every registry; a handle held under two ids is dropped
        // from both, and the result is true if any one of them returned true.
        val result = scopes.values.map { it.release(handle) }.any { it }
        logLiveScopes()
        return result
    }

    override fun setState(handle: ScopeHandle) {
        logger.info("StorytellerScopeManager: late releasing $handle", "Storyteller")
        // A true result means the handle was still held somewhere at this point, which triggers
        // the warning.
        if (isEligible(handle)) {
            logger.warn("StorytellerScopeManager: WARNING! $handle released too late", "Storyteller")
        }
    }

    @Synchronized override fun loadItems(dataSourceId: ScopeId): AnswerTracker {
        // Never creates a scope: an unknown id throws IllegalStateException through error.
        return scopes[dataSourceId]?.component
            ?: error("attempted to acquire scope that does not exist - consider using scopeOf instead")
    }

    @Synchronized
    override fun getItems(): List<AnswerTracker> {
        return scopes
            .values
            .map { it.component }
    }

    // Runs the block with the acquired scope and releases the handle afterwards
    override fun fetchAds(scopeHandle: ScopeHandle, dataSourceId: ScopeId, block: (AnswerTracker) -> Unit) {
        // Acquire happens before the try, so if it throws there is no release; after that, the
        // finally releases even when the block throws.
        val component = createRequest(dataSourceId, scopeHandle)
        try {
            block(component)
        } finally {
            isEligible(scopeHandle)
        }
    }

    /** The scope of a stories list view; its data source is the scope's getDataSource(). */
    fun getScopeForStoryListView(scopeHandle: ScopeHandle, scopeId: ScopeId): FeatureComponent =
        createRequest(scopeId, scopeHandle) as FeatureComponent

    @Synchronized override fun createRequest(dataSourceId: ScopeId, handle: ScopeHandle): AnswerTracker {
        return getOrCreateScope(dataSourceId, handle)
    }

    @Synchronized
    fun logLiveScopes() {
        // Only shown in the log text below.
        val millis = 7000L
        logger.info("StorytellerScopeManager: Current live scopes  =======>", "Storyteller")
        scopes.entries.forEachIndexed { index, (dataSource, handles) ->
            val primaryKey = dataSource.collectionId.let {
                when {
                    // Empty is tested before blank because an empty string is also blank, which
                    // keeps the two markers distinct.
                    it == null -> "<NULL>"
                    it.isEmpty() -> "<EMPTY>"
                    it.isBlank() -> "<BLANK>"
                    else -> it
                }
            }
            val secondaryKey = dataSource.category.let {
                when {
                    it == null -> "<NULL>"
                    it.isEmpty() -> "<EMPTY>"
                    it.isBlank() -> "<BLANK>"
                    else -> it
                }
            }
            val searchInput = dataSource.searchInput
            val searchText = if (searchInput == null) {
                "<NULL>"
            } else {
                val query = searchInput.searchQuery.let {
                    when {
                        it == null -> "<NULL>"
                        it.isEmpty() -> "<EMPTY>"
                        it.isBlank() -> "<BLANK>"
                        else -> it
                    }
                }
                "query=" + query +
                    "&sortOrder=" + searchInput.filterSettings.sortOrder.serializedValue +
                    "&datePosted=" + searchInput.filterSettings.datePosted.value
            }
            // For example, collectionId "abc", a null category, a null searchInput and categories
            // [x, y] give "abc/<NULL>/searchInput=<NULL>/categories=x,y".
            val description = primaryKey + '/' + secondaryKey + "/searchInput=" + searchText +
                "/categories=" + dataSource.categories.joinToString(",")
            logger.info("StorytellerScopeManager: ${index + 1} scope $description", "Storyteller")
            if (handles.handles.isEmpty()) {
                logger.info("StorytellerScopeManager:  \t--- scheduled to close in $millis [ms] ---", "Storyteller")
            } else {
                logger.info("StorytellerScopeManager:  \tusers", "Storyteller")
                // This index shadows the outer scope index inside the loop.
                handles.handles.forEachIndexed { index, scopeHandle ->
                    logger.info("StorytellerScopeManager:  \t\t${index + 1} $scopeHandle", "Storyteller")
                }
            }
        }
        logger.info("StorytellerScopeManager: <===========", "Storyteller")
    }
}
