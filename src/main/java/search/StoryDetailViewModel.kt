/*
 * Holds a RecentSearchRepository given at construction and adds no behaviour.
 */
package search

import recentsearch.RecentSearchRepository

class StoryDetailViewModel(
   val recentSearchRepository: RecentSearchRepository
)
