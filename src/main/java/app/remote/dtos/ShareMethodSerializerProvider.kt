/*
 * Returns ShareMethodDto.serializer() on every call; Instance is a single shared provider for
 * places taking a serializer-returning function.
 */
package app.remote.dtos

import com.torsano.remote.dtos.ShareMethodDto
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [ShareMethodDto]. **/
class ShareMethodSerializerProvider : Function0<KSerializer<ShareMethodDto>> {
    override fun invoke(): KSerializer<ShareMethodDto> {
        return ShareMethodDto.serializer()
    }

    companion object {
        val Instance = ShareMethodSerializerProvider()
    }
}
