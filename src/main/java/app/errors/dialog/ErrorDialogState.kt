/*
 * Error dialog state is either Idle or Failure carrying one ErrorQueueModel.
 */
package app.errors.dialog

import app.errorqueue.ErrorQueueModel

sealed class ErrorDialogState {
    object Idle : ErrorDialogState()
    class Failure(val errorItem: ErrorQueueModel) : ErrorDialogState()
}
