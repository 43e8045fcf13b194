/*
 * Declares a decoding contract keyed by a serialization descriptor and an element index. Each
 * method returns one primitive, string or nested value for a given element, and the generic reads
 * take a deserializer plus the previous value. Most primitive reads take an i1_2 descriptor rather
 * than a general SerialDescriptor.
 */
package gy;

import hy.i1_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public interface c_2 {

    void b(@NotNull SerialDescriptor descriptor);

    int h(@NotNull SerialDescriptor descriptor, int index);

    <T> T w(@NotNull SerialDescriptor descriptor, int index, @NotNull dy.a_2<T> deserializer, T previousValue);

    int m(@NotNull SerialDescriptor descriptor);

    float F(@NotNull i1_2 descriptor, int index);

    double e(@NotNull i1_2 descriptor, int index);

    boolean A(@NotNull SerialDescriptor descriptor, int index);

    @NotNull
    String k(@NotNull SerialDescriptor descriptor, int index);

    void n();

    @NotNull
    ky.c_2 c();

    byte o(@NotNull i1_2 descriptor, int index);

    char l(@NotNull i1_2 descriptor, int index);

    short p(@NotNull i1_2 descriptor, int index);

    Object D(@NotNull SerialDescriptor descriptor, int index, @NotNull KSerializer serializer, Object previousValue);

    long v(@NotNull i1_2 descriptor, int index);
}
