package com.ralnoro.metadata;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Pool of maps for the attribute, state and association maps that metadata objects hand out:
 * getMap takes an empty map, returnMap gives it back cleared for reuse.
 */
public final class MapPool {
    private static final MapPool INSTANCE = new MapPool();
    /**
     * Maps returned beyond this count are left to the garbage collector.
     */
    private static final int MAX_POOLED = 64;
    private static final ArrayDeque<Map> pool = new ArrayDeque<Map>();

    private MapPool() {
    }

    public static MapPool instance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <K, V> Map<K, V> getMap() {
        Map map = pool.poll();
        return map != null ? map : new HashMap<K, V>();
    }

    public static synchronized void returnMap(Map map) {
        // Identity, not equals, is compared: one map must not be pooled twice, or two callers
        // would share it.
        if (map != null && pool.size() < MAX_POOLED && pool.stream().noneMatch(m -> m == map)) {
            map.clear();
            pool.push(map);
        }
    }
}
