package com.health.crowdfunding.bean;

import com.alibaba.fastjson.JSON;

/**
 * The user's data, kept in the "_user" preferences as the JSON that toString gives.
 */
public class ZUserInfo {
    public String user_id;
    public String token;
    public String mobile;
    public String password;
    public String user_name;
    public String nick_name;
    public String signature;
    public String icon_url;

    @Override
    public String toString() {
        // Fastjson writes every public field, so this string includes token and password.
        return JSON.toJSONString(this);
    }
}
