/*
 * Raw Comparator over File objects that casts both arguments and returns whatever
 * CrashlyticsReportPersistence.c gives; any non-File argument throws ClassCastException.
 */
package app.persistence;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return CrashlyticsReportPersistence.c((File) obj, (File) obj2);
    }
}
