package com.health.crowdfunding.bean;

/**
 * Reply to account/checkmobile; data is of this same type and carries is_exist ("1" when the
 * mobile is registered).
 */
public class CheckMobileBean extends BaseBean {
    public CheckMobileBean data;
    /**
     * Read from data; the outer object carries result and resultDesc.
     */
    public String is_exist;
}
