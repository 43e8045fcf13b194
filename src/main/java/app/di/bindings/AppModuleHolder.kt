package app.di.bindings

object AppModuleHolder {
    /**
     * Built once from AppModuleDefinition when this holder is first accessed.
     */
    val appModule: c00.a_2 = i00.b_2.a(AppModuleDefinition)
}
