package app.di

/**
 * The stories SDK component's module: AppComponent and its providers take it and keep it, and
 * none of them reads anything from it.
 */
class AppComponentModule
