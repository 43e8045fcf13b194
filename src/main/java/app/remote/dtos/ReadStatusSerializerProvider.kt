/*
 * Each invoke returns ReadStatus.serializer(); the companion Instance supplies one shared provider
 * usable as a () -> KSerializer.
 */
package app.remote.dtos

import com.torsano.remote.dtos.ReadStatus
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [ReadStatus]. **/
class ReadStatusSerializerProvider : Function0<KSerializer<ReadStatus>> {
    override fun invoke(): KSerializer<ReadStatus> {
        return ReadStatus.serializer()
    }

    companion object {
        val Instance = ReadStatusSerializerProvider()
    }
}
