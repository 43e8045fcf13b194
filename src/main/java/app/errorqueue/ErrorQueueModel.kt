/*
 * Holds a caught exception together with a Long id as one value.
 */
package app.errorqueue

data class ErrorQueueModel(val exception: Exception, val id: Long)
