/*
 * Holds the reply's data, whose only field is the saved address's id.
 */
package com.health.crowdfunding.bean;

/**
 * Reply to account/saveaddress.
 */
public class AddressBean extends BaseBean {
    public Data data;

    public static class Data {
        public String receive_address_id;
    }
}
