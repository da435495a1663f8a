/*
 * Holds one lazily created InstanceProvider in a nested holder class.
 */
package com.filter.pictures.server;

public final class InstanceProvider {
    public static final class SingletonHolder {
        public static final InstanceProvider INSTANCE = new InstanceProvider();
    }
}
