package com.health.crowdfunding.bean;

/**
 * Reply to project/invest; data is of this same type and carries the new order.
 */
public class SubmitOrderBean extends BaseBean {
    public SubmitOrderBean data;
    /**
     * Order fields are read from data; the outer object carries result.
     */
    public String order_id;
    public String pay_amount;
    public String pay_item_name;
    /** server time, seconds */
    public long timestamp;
}
