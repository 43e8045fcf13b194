/*
 * Delegates every invoke to PageType.serializer(); Instance is one shared provider for code
 * expecting a function that returns a serializer.
 */
package app.remote.dtos

import com.torsano.remote.dtos.PageType
import kotlinx.serialization.KSerializer

/** Function0 wrapper returning the serializer of [PageType]. **/
class PageTypeSerializerProvider : Function0<KSerializer<PageType>> {
    override fun invoke(): KSerializer<PageType> {
        return PageType.serializer()
    }

    companion object {
        val Instance = PageTypeSerializerProvider()
    }
}
