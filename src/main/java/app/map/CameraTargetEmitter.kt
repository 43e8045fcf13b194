/*
 * Reads the camera target once per invocation and reports it to the callback as a CameraMove event
 * carrying the context. The scope is unused, so the caller decides when a move is reported.
 */
package app.map

import android.content.Context
import app.ixsavia.map.FindLocationEvent
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

internal class CameraTargetEmitter(
    private val callback: (FindLocationEvent) -> Unit,
    private val cameraState: CameraPositionState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val targetPosition = cameraState.position.target
        val event = FindLocationEvent.CameraMove(targetPosition, context)
        callback(event)
    }
}
