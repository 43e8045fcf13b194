package appcontext

import android.content.Context

/** The application context, bound in Koin so the analytics loggers can be built from it. */
class ContextHolder(val context: Context)
