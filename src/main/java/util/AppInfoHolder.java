package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Gives the application info of the context set on it. */
public final class AppInfoHolder {
    public Context context;

    public ApplicationInfo getApplicationInfo() {
        return context.getApplicationInfo();
    }
}
