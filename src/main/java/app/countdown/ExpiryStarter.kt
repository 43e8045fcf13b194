/*
 * Starts expiry handling with one immediate controller sync and no countdown wait.
 */
package app.countdown

class ExpiryStarter(private val controller: CountdownController) {

    suspend fun start() {
        controller.sync()
    }
}
