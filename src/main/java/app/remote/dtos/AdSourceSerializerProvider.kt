/*
 * Calls AdSourceDto.serializer() on each invoke; Instance lets callers pass one shared object
 * wherever a serializer factory function is expected.
 */
package app.remote.dtos

import com.torsano.remote.dtos.AdSourceDto
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [AdSourceDto]. **/
internal class AdSourceSerializerProvider : Function0<KSerializer<AdSourceDto>> {
    override fun invoke(): KSerializer<AdSourceDto> {
        return AdSourceDto.serializer()
    }

    companion object {
        val Instance = AdSourceSerializerProvider()
    }
}
