/*
 * Looks up a weight range by sex code and age code in two fixed tables built on first use.
 * getRange calls ensureInitialized, which fills the outer map once, with key 1 for the heavier
 * table and key 2 for the lighter one, and then reads the inner map by age code.
 */
package com.galreria.funny;

import java.util.HashMap;

public class WeightRangeTable {
    private static boolean initialized = false;
    private static final HashMap<Integer, HashMap<Integer, WeightRange>> tables = new HashMap<>(2);

    public static WeightRange getRange(int sex, int ageCode) {
        ensureInitialized();
        // Only sex codes 1 and 2 have tables, and an age code missing from the inner map returns
        // null. Example: getRange(1, 2530) returns the range 50 to 80 and getRange(2, 2530)
        // returns 42 to 55. The same stored object is returned on every call, so changing its
        // fields changes later lookups.
        HashMap<Integer, WeightRange> table = tables.get(sex);
        return table.get(ageCode);
    }

    private static void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            tables.put(1, buildHeavierTable());
            tables.put(2, buildLighterTable());
        }
    }

    private static HashMap<Integer, WeightRange> buildLighterTable() {
        HashMap<Integer, WeightRange> ages = new HashMap<>(5);
        WeightRange r = new WeightRange();
        r.minWeight = 30;
        r.maxWeight = 50;
        ages.put(1417, r);
        r = new WeightRange();
        r.minWeight = 40;
        r.maxWeight = 55;
        ages.put(1824, r);
        r = new WeightRange();
        r.minWeight = 42;
        r.maxWeight = 55;
        ages.put(2530, r);
        r = new WeightRange();
        r.minWeight = 45;
        r.maxWeight = 60;
        ages.put(3140, r);
        r = new WeightRange();
        r.minWeight = 45;
        r.maxWeight = 60;
        ages.put(41100, r);
        return ages;
    }

    private static HashMap<Integer, WeightRange> buildHeavierTable() {
        HashMap<Integer, WeightRange> ages = new HashMap<>(5);
        WeightRange r = new WeightRange();
        r.minWeight = 35;
        r.maxWeight = 60;
        ages.put(1417, r);
        r = new WeightRange();
        r.minWeight = 45;
        r.maxWeight = 70;
        ages.put(1824, r);
        r = new WeightRange();
        r.minWeight = 50;
        r.maxWeight = 80;
        ages.put(2530, r);
        r = new WeightRange();
        r.minWeight = 55;
        r.maxWeight = 100;
        ages.put(3140, r);
        r = new WeightRange();
        r.minWeight = 60;
        r.maxWeight = 120;
        ages.put(41100, r);
        return ages;
    }
}
