package com.health.crowdfunding.bean;

/**
 * A city of assets/city.json; ProID names its province.
 */
public class PickerCityBean {
    public String name;
    /**
     * Equals the ProID of its province in province.json.
     */
    public String ProID;

    /** The picker shows an item by its text. */
    @Override
    public String toString() {
        return name;
    }
}
