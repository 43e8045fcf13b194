/*
 * Each invoke call returns ActionTypeDto.serializer(); Instance is one shared provider for any
 * place that needs a () -> KSerializer.
 */
package app.remote.dtos

import com.torsano.remote.dtos.ActionTypeDto
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [ActionTypeDto]. **/
internal class ActionTypeSerializerProvider : Function0<KSerializer<ActionTypeDto>> {
    override fun invoke(): KSerializer<ActionTypeDto> {
        return ActionTypeDto.serializer()
    }

    companion object {
        val Instance = ActionTypeSerializerProvider()
    }
}
