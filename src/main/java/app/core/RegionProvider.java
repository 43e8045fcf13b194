/*
 * Supplies a language code for the network layer by reading currentLanguage() again on every call,
 * so nothing is cached here.
 */
package app.core;

import app.network2.LanguageProvider;

import org.jetbrains.annotations.NotNull;

public final class RegionProvider implements LanguageProvider {

    @NotNull
    @Override
    public final String getLanguageCode() {
        return LanguageResolverKt.currentLanguage().getCode();
    }
}
