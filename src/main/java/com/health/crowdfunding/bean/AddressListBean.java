package com.health.crowdfunding.bean;

import java.util.ArrayList;

/**
 * Reply to account/addresslist; also kept as JSON in the "_data" preferences.
 */
public class AddressListBean extends BaseBean {
    public Data data;

    public static class Data {
        public ArrayList<Address> addresses;
    }

    /**
     * Stored as JSON too, so renaming a field loses that value from saved data.
     */
    public static class Address {
        public String receive_address_id;
        public String receiver;
        public String phone;
        public String city;
        public String address;
    }
}
