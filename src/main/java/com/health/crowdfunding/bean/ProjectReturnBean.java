/*
 * Maps the returns reply: data.products lists each return's id, text, price, freight and remaining
 * count, all strings that ProductListAdapter shows as given.
 */
package com.health.crowdfunding.bean;

import java.util.ArrayList;

/**
 * Reply to project/productlist: the returns a supporter can choose.
 */
public class ProjectReturnBean extends BaseBean {
    public Data data;

    public static class Data {
        public ArrayList<Product> products;
    }

    public static class Product {
        public String product_id;
        public String product_return;
        public String price;
        public String express_fee;
        public String remaining_amount;
    }
}
