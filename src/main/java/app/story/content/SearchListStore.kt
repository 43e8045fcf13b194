/*
 * Holds pages in a replaceable items list, which starts out empty.
 */
package app.story.content

import com.torsano.remote.api.AuthorizedApiService
import com.torsano.domain.entities.pages.Page

internal class SearchListStore(
    private val authorizedApiService: AuthorizedApiService,

    ) {
    var items: List<Page> = emptyList()
}
