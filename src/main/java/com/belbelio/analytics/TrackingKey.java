package com.belbelio.analytics;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Key under which a tracker records its usage statistics.
 */
public class TrackingKey {

    /**
     * Key name, the group and name joined by '.'
     */
    final @NonNull String name;

    /**
     * @param type      How the key names its counts
     * @param valueType What the key records
     * @param group     Group of the key, e.g. "view"
     * @param name      Name of the key within its group
     */
    public TrackingKey(@NonNull TrackingKeyType type, @NonNull TrackingKeyValueType valueType, @NonNull String group, @NonNull String name) {
        // Group "view" and name "tab_activated" give "view.tab_activated", the middle part of
        // every count name built from this key.
        this.name = group + "." + name;
    }

}
