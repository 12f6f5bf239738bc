/*
 * Stand-in for the ad-mediation SDK's adapter registry (the adapters' host, which can't be had
 * here): an adapter's load(...) registers its class under its key; the host creates the adapter
 * for a key from it.
 */
package com.galribex;

import com.galribex.adapters.AdViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistry {
    private final Map<String, Class> adapters = new HashMap<String, Class>();

    public void register(String key, Class adapterClass) {
        adapters.put(key, adapterClass);
    }

    /** A new adapter of the class registered under key, or null when none is. */
    public AdViewAdapter create(String key) throws Exception {
        Class adapterClass = adapters.get(key);
        return adapterClass == null ? null : (AdViewAdapter) adapterClass.newInstance();
    }
}
