/*
 * Each invoke delegates to ClipAdsStrategyDto.serializer(); Instance offers one reusable provider
 * object for code that takes a serializer-returning function.
 */
package app.remote.dtos

import com.torsano.remote.dtos.ClipAdsStrategyDto
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [ClipAdsStrategyDto]. **/
class ClipAdsStrategySerializerProvider : Function0<KSerializer<ClipAdsStrategyDto>> {
    override fun invoke(): KSerializer<ClipAdsStrategyDto> {
        return ClipAdsStrategyDto.serializer()
    }

    companion object {
        val Instance = ClipAdsStrategySerializerProvider()
    }
}
