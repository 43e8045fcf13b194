/*
 * States a search list passes through, from no request to its outcome.
 */
package app.search2

enum class ListStatus {
    IDLE,
    PROGRESS,
    DOWNLOADED,
    NO_RESULT
}
