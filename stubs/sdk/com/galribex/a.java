/*
 * Stand-in for the ad-mediation SDK's adapter registry under its short name (the adapters' host,
 * which can't be had here): the same registry as AdapterRegistry, a(key, class) registers.
 */
package com.galribex;

public class a extends AdapterRegistry {

    public void a(String key, Class adapterClass) {
        register(key, adapterClass);
    }
}
