package com.galreria.funny;

/**
 * Holds a minimum and maximum weight pair filled in by WeightRangeTable.
 */
public class WeightRange {
    public int maxWeight;
    public int minWeight;

    @Override
    public String toString() {
        return "minWeight : " + this.minWeight + "; maxWeight : " + this.maxWeight;
    }
}
