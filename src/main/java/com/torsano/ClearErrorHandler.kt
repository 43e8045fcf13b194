/*
 * Error callback that accepts an Error and silently discards it.
 */
package com.torsano

import com.torsano.domain.entities.Error

object ClearErrorHandler : (Error) -> Unit {
    override fun invoke(it: Error) {
    }
}
