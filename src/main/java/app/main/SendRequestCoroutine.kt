package app.main

import date.Contact

suspend fun sendRequest(viewModel: MainViewModel, request: Contact) {
    // Any exception is queued instead of thrown, so the caller continues.
    try {
        viewModel.updateProfileDateOfBirthInteractor.send(request)
    } catch (e: Exception) {
        viewModel.errorQueueRepository.enqueue(e)
    }
}
