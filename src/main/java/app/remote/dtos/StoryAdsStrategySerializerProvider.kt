/*
 * Each invoke delegates to StoryAdsStrategyDto.serializer(); Instance gives one reusable provider
 * wherever a () -> KSerializer is expected.
 */
package app.remote.dtos

import com.torsano.remote.dtos.StoryAdsStrategyDto
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [StoryAdsStrategyDto]. **/
class StoryAdsStrategySerializerProvider : Function0<KSerializer<StoryAdsStrategyDto>> {
    override fun invoke(): KSerializer<StoryAdsStrategyDto> {
        return StoryAdsStrategyDto.serializer()
    }

    companion object {
        val Instance = StoryAdsStrategySerializerProvider()
    }
}
