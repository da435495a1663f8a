/*
 * Empty Dagger module named by DivViewHolderSubcomponent; it declares no bindings.
 */
package com.yandex.div.core.dagger;

@dagger.Module
public final class DivBindingModule {
}
