/*
 * Hands out the serializer generated for AdSource, as a function object that takes no arguments.
 */
package app.ads

import com.torsano.domain.settings.entities.AdSource
import kotlinx.serialization.KSerializer

object AdSourceSerializerLambda : () -> KSerializer<AdSource> {

    override fun invoke(): KSerializer<AdSource> {
        return AdSource.Companion.serializer()
    }
}
