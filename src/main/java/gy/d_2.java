/*
 * Declares an encoding contract keyed by a descriptor and an element index. Each write method
 * sends one primitive, string or serializer-driven value for a given element, and one method takes
 * a descriptor and returns a boolean. Writes other than boolean, int, String and the
 * serializer-driven ones take an i1_2 descriptor.
 */
package gy;

import dy.m_2;

import hy.i1_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public interface d_2 {

    void b(@NotNull SerialDescriptor descriptor);

    void y(@NotNull SerialDescriptor descriptor, int index, boolean value);

    void l(@NotNull i1_2 descriptor, int index, byte value);

    void x(@NotNull i1_2 descriptor, int index, char value);

    void e(@NotNull i1_2 descriptor, int index, double value);

    void k(@NotNull i1_2 descriptor, int index, float value);

    /**
     * Parameter order differs from the other writes here: the index and value come before the
     * descriptor.
     */
    void s(int index, int value, @NotNull SerialDescriptor descriptor);

    void h(@NotNull i1_2 descriptor, int index, long value);

    void i(@NotNull SerialDescriptor descriptor, int index, @NotNull KSerializer serializer, Object value);

    <T> void d(@NotNull SerialDescriptor descriptor, int index, @NotNull m_2<? super T> serializer, T value);

    void A(@NotNull i1_2 descriptor, int index, short value);

    void z(@NotNull SerialDescriptor descriptor, int index, @NotNull String value);

    boolean o(@NotNull SerialDescriptor descriptor);
}
