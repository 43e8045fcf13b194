/*
 * Builds a kotlinx.serialization SealedClassSerializer by hand for the font resource type, so that
 * either font subclass can be encoded or decoded through the base type.
 */
package com.torsano.domain.entities.theme.builders

import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Supplies the polymorphic serializer of the sealed font resource hierarchy.
@OptIn(InternalSerializationApi::class)
object StorytellerFontDescriptorFactory : () -> KSerializer<StorytellerFont> {
  /**
   * Subclass and serializer arrays pair by index and must keep equal length and matching order;
   * the string is the serial name given to the base type.
   */
  override fun invoke(): KSerializer<StorytellerFont> = SealedClassSerializer("com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont", StorytellerFont::class, arrayOf(StorytellerFont.FontFile::class, StorytellerFont.FontResource::class), arrayOf(StorytellerFont.FontFile.serializer(), StorytellerFont.FontResource.serializer()))
}
