/*
 * Sends a date of birth to the profile interactor, and any exception is added to the error queue
 * instead of being thrown.
 */
package app.main

import org.joda.time.LocalDate

suspend fun sendRequest(viewModel: MainViewModel, request: LocalDate) {
    try {
        viewModel.updateProfileDateOfBirthInteractor.send(request)
    } catch (e: Exception) {
        viewModel.errorQueueRepository.add(e)
    }
}
