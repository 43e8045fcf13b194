/*
 * Builds a SealedClassSerializer for the resource base type, whose serial name is its fully
 * qualified name, so the base type has a serializer of its own.
 */
package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlin.reflect.KClass

// Supplies the serializer of the resource base type, which registers no subclasses.
@OptIn(InternalSerializationApi::class)
object StorytellerResourceDescriptorFactory : () -> KSerializer<ThemeBuilder.StorytellerResource> {
  /**
   * With both arrays empty, this serializer maps no subclass by itself; the drawable and font
   * factories handle their own subclasses.
   */
  override fun invoke(): KSerializer<ThemeBuilder.StorytellerResource> = SealedClassSerializer("com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource", ThemeBuilder.StorytellerResource::class, emptyArray<KClass<out ThemeBuilder.StorytellerResource>>(), emptyArray<KSerializer<out ThemeBuilder.StorytellerResource>>())
}
