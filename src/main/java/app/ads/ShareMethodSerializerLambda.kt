/*
 * Hands out the serializer generated for ShareMethod, as a function object that takes no
 * arguments.
 */
package app.ads

import com.torsano.domain.settings.entities.ShareMethod
import kotlinx.serialization.KSerializer

object ShareMethodSerializerLambda : () -> KSerializer<ShareMethod> {

    override fun invoke(): KSerializer<ShareMethod> {
        return ShareMethod.Companion.serializer()
    }
}
