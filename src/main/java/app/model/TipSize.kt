package app.model

/** Which of the tip buttons an amount stands for. */
enum class TipSize {
    TIP_SMALL,
    TIP_MEDIUM,
    TIP_BIG,
    TIP_OTHER,
    NONE,
}
