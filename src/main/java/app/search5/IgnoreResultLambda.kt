package app.search5

import app.storyteller3.FetchResult

object IgnoreResultLambda : (FetchResult) -> Unit {

    // The result is deliberately ignored.
    override fun invoke(fetchResult: FetchResult) {
    }
}
