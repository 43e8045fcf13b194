package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable
import app.serialization2.ColorSerializer

@Serializable
public class ThemeBuilder {
    /**
     * Section builders are vals created with the theme, so they are never null; only font starts
     * null.
     */
    public val colors: ColorsBuilder = ColorsBuilder()
    public var font: StorytellerResource.StorytellerFont? = null
    public val search: SearchBuilder = SearchBuilder()
    public val primitives: PrimitivesBuilder = PrimitivesBuilder()
    public val lists: ListsBuilder = ListsBuilder()
    public val tiles: TilesBuilder = TilesBuilder()
    public val player: PlayerBuilder = PlayerBuilder()
    public val buttons: ButtonsBuilder = ButtonsBuilder()
    public val instructions: InstructionsBuilder = InstructionsBuilder()
    public val engagementUnits: EngagementUnitsBuilder = EngagementUnitsBuilder()

    @Serializable
    public class ButtonsBuilder {

        // Colors are held as Int and go through ColorSerializer rather than default number
        // encoding.
        @Serializable(with = ColorSerializer::class)
        public var backgroundColor: Int? = null

        @Serializable(with = ColorSerializer::class)
        public var textColor: Int? = null

        public var textCase: TextCaseTheme? = null

        // Null leaves each button field unset.
        public var cornerRadius: Int? = null
    }


}
