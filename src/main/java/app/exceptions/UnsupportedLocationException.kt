package app.exceptions

/** The chosen location is outside every delivery area. */
class UnsupportedLocationException : Exception()
