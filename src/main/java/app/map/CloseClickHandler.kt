/*
 * On each click, sends a single LocateMe event to the callback.
 */
package app.map

import app.ixsavia.map.FindLocationEvent

class CloseClickHandler(
    private val callback: (FindLocationEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        callback(FindLocationEvent.LocateMe)
    }
}
