/*
 * Derives one value from a single source provider according to kind. Kind 0 wraps an AssetLoader
 * in a TabStyleProvider, kind 1 builds a DivAccessibilityBinder from a Boolean flag, and any other
 * kind returns the package name of a Context.
 */
package com.yandex.div.core.dagger;

import android.content.Context;

import com.yandex.div.core.view2.DivAccessibilityBinder;

import assets.AssetLoader;
import inject.Provider;
import tabstyle.TabStyleProvider;

@SuppressWarnings("unchecked")
public final class ContextValueProvider implements Provider {

    public final int kind;
    public final Provider sourceProvider;

    public ContextValueProvider(Provider source, int kind) {
        this.kind = kind;
        this.sourceProvider = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                AssetLoader loader = (AssetLoader) sourceProvider.get();
                return new TabStyleProvider(loader);
            case 1:
                boolean enabled = (Boolean) sourceProvider.get();
                return new DivAccessibilityBinder(enabled);
            default:
                Context context = (Context) sourceProvider.get();
                String packageName = context.getPackageName();
                // A null package name is rejected with the NullPointerException message that
                // Dagger uses for non-nullable provides methods, so this branch never hands out
                // null.
                if (packageName == null) {
                    throw new NullPointerException(
                            "Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
        }
    }
}
