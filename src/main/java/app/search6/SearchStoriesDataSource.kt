/*
 * Keeps the search API service together with a UserAttributes instance.
 */
package app.search6

import com.torsano.domain.usecases.attributes.UserAttributes

class SearchStoriesDataSource(
        val api: SearchAuthorizedApiService,
        val userAttributes: UserAttributes
)
