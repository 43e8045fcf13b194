/*
 * Suspending helper that shows the bottom sheet and returns when show() returns.
 */
package app.login

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun ModalBottomSheetState.updateSheet(): Unit = show()
