/*
 * Invoking it saves the held AdData through the owning repository's memory source.
 */
package clips.repo

import app.pager.ad.AdData

internal class SaveAttributesLambda(val owner: ClipsRepository, val attribute: AdData)

internal operator fun SaveAttributesLambda.invoke() {
    owner.memorySource.saveAdData(attribute)
}
