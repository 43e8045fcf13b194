/*
 * Stores a TorraRaRepository and defines no behavior of its own.
 */
package torrara

class SendReportsUseCase(val repository: TorraRaRepository)
