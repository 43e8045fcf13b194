/*
 * Builds a kotlinx.serialization SealedClassSerializer by hand for the drawable resource type,
 * pairing each listed subclass with its generated serializer so that both drawable forms can be
 * encoded and decoded through the base type.
 */
package com.torsano.domain.entities.theme.builders

import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Supplies the polymorphic serializer of the sealed drawable resource hierarchy.
@OptIn(InternalSerializationApi::class)
object StorytellerDrawableDescriptorFactory : () -> KSerializer<StorytellerDrawable> {
  /**
   * The two arrays are matched by position, so each subclass and its serializer must share an
   * index; the first argument is the serial name of the base type.
   */
  override fun invoke(): KSerializer<StorytellerDrawable> = SealedClassSerializer("com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable", StorytellerDrawable::class, arrayOf(StorytellerDrawable.DrawableFile::class, StorytellerDrawable.DrawableResource::class), arrayOf(StorytellerDrawable.DrawableFile.serializer(), StorytellerDrawable.DrawableResource.serializer()))
}
