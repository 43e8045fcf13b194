// Stand-in for the TorraRa marketing tracker SDK (telredor.TorraRaSync drives it; no registry here
// serves it): it keeps the state the app sets (initialised, the user's e-mail, whether a session is
// being tracked) and sends nothing.
package torrara

class TorraRaTracker {
    @Volatile var initialized: Boolean = false
        private set
    @Volatile var email: String? = null
        private set
    @Volatile var tracking: Boolean = false
        private set

    fun initialize() {
        initialized = true
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun startTracking() {
        tracking = true
    }

    fun stopTracking() {
        tracking = false
    }
}
