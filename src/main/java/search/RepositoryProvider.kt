/*
 * Holds a RecentSearchRepository so it can be passed around as one dependency.
 */
package search

import recentsearch.RecentSearchRepository

class RepositoryProvider(
    val recentSearchRepository: RecentSearchRepository
)
