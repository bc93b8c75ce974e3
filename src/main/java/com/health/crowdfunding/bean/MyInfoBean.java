package com.health.crowdfunding.bean;

/**
 * Reply to a change of the user's data (info, signature, feedback): only result and resultDesc.
 */
public class MyInfoBean extends BaseBean {
}
