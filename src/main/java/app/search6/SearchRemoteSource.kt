/*
 * Holds the search API service as a single constructor property.
 */
package app.search6

class SearchRemoteSource(val searchApiService: SearchAuthorizedApiService)
