/*
 * Lazily creates one shared holder on the first getInstance call and stores a single HashMap
 * reference, which stays null until setMap is called.
 */
package com.syvano.itake.config;

import java.util.HashMap;

public final class MapHolder
{
    private static MapHolder instance;
    private HashMap map;

    static {
        MapHolder.instance = null;
    }

    public static MapHolder getInstance() {
        if (MapHolder.instance == null) {
            MapHolder.instance = new MapHolder();
        }
        return MapHolder.instance;
    }

    public final HashMap getMap() {
        return this.map;
    }

    public final void setMap(final HashMap map) {
        this.map = map;
    }
}
