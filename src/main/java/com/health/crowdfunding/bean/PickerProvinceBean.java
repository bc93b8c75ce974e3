package com.health.crowdfunding.bean;

/**
 * A province of assets/province.json.
 */
public class PickerProvinceBean {
    public String name;
    /**
     * Cities with the same ProID in city.json belong here.
     */
    public String ProID;
}
