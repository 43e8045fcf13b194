package app.clips

/** No clip could be selected, even after the feed was refreshed. */
object ClipSystemErrorException : Exception("No clip could be selected")
