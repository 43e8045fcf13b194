/*
 * Returns a new ArrayList that holds the collection's elements followed by the Kotlin class for
 * type.
 */
package app.di8

import kotlin.jvm.internal.ReflectionFactory

fun filterInstancesOf(
    factory: ReflectionFactory,
    type: Class<*>,
    collection: Collection<*>,
    name: String,
): ArrayList<*> = ArrayList(collection + factory.getOrCreateKotlinClass(type))
