/*
 * Maps the user info reply: data.user_info is a full ZUserInfo.
 */
package com.health.crowdfunding.bean;

/**
 * Reply to user/userinfo.
 */
public class ZUserInfoBean extends BaseBean {
    public Data data;

    public static class Data {
        public ZUserInfo user_info;
    }
}
