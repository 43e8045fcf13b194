/*
 * Invoking it hands the held Clip to the memory source's processClip and returns that call's
 * result.
 */
package clips.repo

import app.clip.model.Clip

internal class ProcessClipLambda(val owner: ClipsRepository, val processor: Clip)

internal operator fun ProcessClipLambda.invoke() = owner.memorySource.processClip(processor)
