/*
 * Either holds data of type T or is Empty, which fits any T.
 */
package app.clips2

sealed class UiState<out T> {

   data class Success<T>(val data: T) : UiState<T>()

   object Empty : UiState<Nothing>()

}
