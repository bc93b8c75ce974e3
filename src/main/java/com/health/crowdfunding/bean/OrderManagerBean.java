/*
 * Maps the order list reply: data holds the server time and the orders. product_price alone is a
 * float, which OrderAdapter formats, while amount and buy_num are strings shown as sent.
 */
package com.health.crowdfunding.bean;

import java.util.ArrayList;

/**
 * Reply to account/orderlist.
 */
public class OrderManagerBean extends BaseBean {
    public Data data;

    public static class Data {
        /** server time, seconds */
        public long timestamp;
        public ArrayList<Order> orders;
    }

    public static class Order {
        public String order_id;
        public String project_name;
        public String product_name;
        public String picture_url;
        public String amount;
        public String buy_num;
        public float product_price;
        /** 1 待付款, 2 待发货, 3 待收货, 4 已完成, 5 已取消 */
        public String order_status;
        public String order_status_name;
    }
}
