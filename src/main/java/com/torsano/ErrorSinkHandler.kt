/*
 * Error callback that takes any Error and performs no work.
 */
package com.torsano

import com.torsano.domain.entities.Error

object ErrorSinkHandler : (Error) -> Unit {
    override fun invoke(it: Error) {
    }
}
