/*
 * FilenameFilter that decides each directory entry by passing its directory and name straight to
 * CrashlyticsReportPersistence.d and returning that result.
 */
package app.persistence;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class SessionFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String filename) {
        return CrashlyticsReportPersistence.d(dir, filename);
    }
}
