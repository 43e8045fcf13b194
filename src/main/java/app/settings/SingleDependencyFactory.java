package app.settings;

import api.AuthorizedApiService;
import app.exceptions.Factory;
import inject.DependencyProvider;

public final class SingleDependencyFactory implements Factory {

    public final DependencyProvider provider;

    public SingleDependencyFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new SettingsDtoRepo; a provider value of another type throws
        // ClassCastException.
        AuthorizedApiService context = (AuthorizedApiService) provider.get();
        return new SettingsDtoRepo(context);
    }
}
