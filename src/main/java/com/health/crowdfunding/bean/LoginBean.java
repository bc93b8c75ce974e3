package com.health.crowdfunding.bean;

/**
 * Reply to account/login; data is of this same type and carries the logged-in user.
 */
public class LoginBean extends BaseBean {
    public LoginBean data;
    /**
     * User fields are read from data; the outer object carries result.
     */
    public String user_id;
    public String token;
    public String mobile;
    public String user_name;
    public String nick_name;
}
