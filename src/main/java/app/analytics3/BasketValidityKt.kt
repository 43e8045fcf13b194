package app.analytics3

import ez.r_2
import gz.t_2

// Seconds left from now until lastRefresh + validityTimeInSeconds, measured as a millis-only period
fun BasketValidity.remainingValiditySeconds(): Int {
    var expiry = lastRefresh
    val seconds = validityTimeInSeconds
    // A zero validity leaves lastRefresh unchanged, so expiry equals the last refresh time.
    if (seconds != 0) {
        val chronology = expiry.d
        val secondsField = chronology.E()
        val millis = expiry.c
        val shifted = secondsField.a(seconds, millis)
        // Only rebuild the instant when the shift changed the millis, reusing the original
        // chronology.
        if (shifted != millis) {
            expiry = ez.o_2(shifted, chronology)
        }
    }
    val expiresAt = expiry.f()
    val zone = ez.g_2.d ?: throw NullPointerException("Zone must not be null")
    val now = ez.o_2(System.currentTimeMillis(), t_2.V(zone)).f()
    // Lazily created and cached millis-only period type
    var millisType = r_2.o
    // The millis-only period type is built once and cached in a shared static, later calls reuse
    // it.
    if (millisType == null) {
        millisType = r_2("Millis", arrayOf(ez.j_2.x), intArrayOf(-1, -1, -1, -1, -1, -1, -1, 0))
        r_2.o = millisType
    }
    // Period runs from now to expiry, so an already expired basket yields a negative count.
    val period = ez.q_2(now, expiresAt, millisType)
    // Index is -1 when the period type lacks this field, giving zero instead of failing.
    val index = period.c.e[r_2.f]
    return if (index != -1) period.d[index] else 0
}
