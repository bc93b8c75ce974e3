package com.health.crowdfunding.bean;

/**
 * Reply to account/changemobile; data is of this same type and carries is_verify ("0" when the
 * code is wrong).
 */
public class CheckVerifyBean extends BaseBean {
    public CheckVerifyBean data;
    /**
     * Read from data; the outer object carries result and resultDesc.
     */
    public String is_verify;
}
