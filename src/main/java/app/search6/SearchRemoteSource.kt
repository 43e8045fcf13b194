package app.search6

/**
 * Holds only the search API service, with no user attributes.
 */
class SearchRemoteSource(private val searchApiService: SearchAuthorizedApiService)
