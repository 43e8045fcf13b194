/*
 * Lists date-range filter choices, each tied to a fixed string value. Its Companion is a
 * SortDefaults instance.
 */
package app.search5;

import org.jetbrains.annotations.NotNull;

public enum DateRange {
    ALL("allDates"),
    LAST_24_HOURS("last24h"),
    LAST_WEEK("lastWeek"),
    LAST_MONTH("lastMonth"),
    LAST_YEAR("lastYear");

    public final String value;

    DateRange(@NotNull String value) {
        this.value = value;
    }

    @NotNull
    public static final SortDefaults Companion = new SortDefaults();
}
