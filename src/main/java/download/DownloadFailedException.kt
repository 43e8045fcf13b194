package download

/**
 * A download that DownloadManager did not finish; [reason] is its COLUMN_REASON code.
 */
internal class DownloadFailedException(val reason: Int) : Exception()
