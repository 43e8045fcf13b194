package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable

/**
 * The internal constructor means code outside this module cannot create instances directly.
 */
@Serializable
class ThemeBuilder internal constructor(
    val colors: ColorsBuilder = ColorsBuilder(),
    var font: StorytellerResource.StorytellerFont? = null
) {
    /**
     * Section builders are read-only and fixed per instance, so callers configure them in place
     * instead of replacing them.
     */
    val search: SearchBuilder = SearchBuilder()
    val primitives: PrimitivesBuilder = PrimitivesBuilder()
    val lists: ListsBuilder = ListsBuilder()
    val tiles: TilesBuilder = TilesBuilder()
    val player: PlayerBuilder = PlayerBuilder()
    val buttons: ButtonsBuilder = ButtonsBuilder()
    val instructions: InstructionsBuilder = InstructionsBuilder()
    val engagementUnits: EngagementUnitsBuilder = EngagementUnitsBuilder()

}
