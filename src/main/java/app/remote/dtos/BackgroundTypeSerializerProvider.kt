/*
 * Gives BackgroundType's serializer on every invoke call; the companion Instance is a single
 * shared provider usable as a () -> KSerializer.
 */
package app.remote.dtos

import com.torsano.remote.dtos.BackgroundType
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [BackgroundType]. **/
class BackgroundTypeSerializerProvider : Function0<KSerializer<BackgroundType>> {
    override fun invoke(): KSerializer<BackgroundType> {
        return BackgroundType.serializer()
    }

    companion object {
        val Instance = BackgroundTypeSerializerProvider()
    }
}
