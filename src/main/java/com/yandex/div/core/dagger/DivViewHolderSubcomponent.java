/*
 * Dagger subcomponent marker implemented by DivViewHolderComponentImpl; it declares no methods.
 */
package com.yandex.div.core.dagger;

import dagger.Subcomponent;

@Subcomponent(modules = DivBindingModule.class)
public interface DivViewHolderSubcomponent {}
