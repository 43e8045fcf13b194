package app.files

import java.io.File

/** Empties a folder of the app's own files. */
object FileCleaner {
    fun clean(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
