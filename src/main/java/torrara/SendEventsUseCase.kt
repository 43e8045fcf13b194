/*
 * Only holds the given TorraRaRepository and declares no methods.
 */
package torrara

class SendEventsUseCase(val repository: TorraRaRepository)
