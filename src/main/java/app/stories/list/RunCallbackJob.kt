/*
 * Calls the callback once on the calling coroutine, without suspending itself.
 */
package app.stories.list

suspend fun runCallbackJob(callback: () -> Unit) {
  callback()
}
