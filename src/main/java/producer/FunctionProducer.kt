/*
 * Turns a function into a DataStore corruption handler, whose result, computed from the corruption
 * exception, becomes the replacement data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package producer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class FunctionProducer<T>(val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {
    override suspend fun handleCorruption(input: CorruptionException): T = produceNewData(input)
}
