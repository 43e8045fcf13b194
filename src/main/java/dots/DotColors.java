/*
 * Immutable pair of packed long color values for selected and unselected dots, compared and
 * printed through ColorValues helpers.
 */
package dots;

import graphics.ColorValues;

import kotlin.ULong;

import org.jetbrains.annotations.NotNull;

import ui.Palette;

/**
 * Colors configuration for different dot states.
 */
public final class DotColors {
    /**
     * Color for selected dot(s).
     */
    public final long selected;
    /**
     * Color for non-selected dot(s).
     */
    public final long normal;

    /**
     * Both colors are read from Palette's static fields at construction, so every instance holds
     * the values those fields have at that moment.
     */
    public DotColors() {
        this.selected = Palette.selectedColor;
        this.normal = Palette.normalColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DotColors)) {
            return false;
        }

        DotColors otherColors = (DotColors) other;
        if (!ColorValues.areEqual(selected, otherColors.selected)) {
            return false;
        }
        if (!ColorValues.areEqual(normal, otherColors.normal)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int stability = ColorValues.stability;
        // Combines as Long.hashCode(selected) * 31 + Long.hashCode(normal), so swapping the two
        // colors generally changes the hash.
        int result = Long.hashCode(selected) * 31;
        return Long.hashCode(normal) + result;
    }

    @NotNull
    @Override
    public String toString() {
        return "DotColors(selected=" + ColorValues.describe(selected) + ", normal=" + ColorValues.describe(normal) + ")";
    }
}
