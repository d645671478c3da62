/*
 * Copies the values of a string-keyed map of Item subtypes into a new list, in the map's own
 * iteration order.
 */
package com.dallemex.Utils;

import com.dallemex.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    public static <T extends Item> List toList(Map<String, T> map) {
        // A null or empty map gives null rather than an empty list, so callers must check for null
        // before using the result.
        if (map == null || map.isEmpty()) {
            return null;
        }
        ArrayList<Item> res = new ArrayList<Item>();
        for (Item item : map.values()) {
            res.add(item);
        }
        return res;
    }
}
