/*
 * Maps the order detail reply: data.detail is one order with its receiver, amounts, chosen return
 * and project creator. Amounts and counts come as strings.
 */
package com.health.crowdfunding.bean;

/**
 * Reply to account/orderdetail.
 */
public class OrderDetailBean extends BaseBean {
    public Data data;

    public static class Data {
        public Order detail;
    }

    public static class Order {
        public String order_id;
        public String project_id;
        public String receiver_name;
        public String receiver_phone;
        public String receiver_address;
        public String amount;
        public String buy_num;
        public String product_return;
        public String create_user_name;
        public String create_user_icon;
        /** seconds */
        public String invest_time;
        public String remark;
    }
}
