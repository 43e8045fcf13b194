package ads

/** What AdFetchErrorHandler logs when the app's delegate could not hand in a clips ad. */
object ClientAdsErrorDetails : Exception("The integrating app returned no ad")
