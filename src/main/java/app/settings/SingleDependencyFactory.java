/*
 * Creates a new SettingsDtoRepo from an AuthorizedApiService each time get() runs. PairFactory
 * casts its first provider to this type.
 */
package app.settings;

import com.torsano.remote.api.AuthorizedApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleDependencyFactory implements Factory {

    public final Provider provider;

    public SingleDependencyFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        AuthorizedApiService context = (AuthorizedApiService) provider.get();
        return new SettingsDtoRepo(context);
    }
}
