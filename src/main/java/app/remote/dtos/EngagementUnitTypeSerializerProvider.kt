/*
 * Returns EngagementUnitType.serializer() on each call; the shared Instance lets callers hand over
 * one provider wherever a () -> KSerializer is accepted.
 */
package app.remote.dtos

import com.torsano.remote.dtos.EngagementUnitType
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [EngagementUnitType]. **/
class EngagementUnitTypeSerializerProvider : Function0<KSerializer<EngagementUnitType>> {
    override fun invoke(): KSerializer<EngagementUnitType> {
        return EngagementUnitType.serializer()
    }

    companion object {
        val Instance = EngagementUnitTypeSerializerProvider()
    }
}
