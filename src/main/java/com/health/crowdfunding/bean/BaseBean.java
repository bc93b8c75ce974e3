package com.health.crowdfunding.bean;

/**
 * Common reply of the API server: result 200 means success, resultDesc is the server's message.
 */
public class BaseBean {
    /**
     * Field names must match the reply's JSON keys; a renamed field stays unset.
     */
    public int result;
    public String resultDesc;
}
