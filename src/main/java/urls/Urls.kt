package urls

/** [base] and [path] joined by exactly one slash; a missing part leaves the other as it is. */
fun combineUrl(base: String?, path: String?): String = when {
    base.isNullOrEmpty() -> path.orEmpty()
    path.isNullOrEmpty() -> base
    else -> base.trimEnd('/') + "/" + path.trimStart('/')
}
