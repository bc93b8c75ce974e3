/*
 * Maps the reply whose data carries one H5 page URL.
 */
package com.health.crowdfunding.bean;

/**
 * Reply to commonlib/particularh5page.
 */
public class QuestionWebBean extends BaseBean {
    public Data data;

    public static class Data {
        public String h5_url;
    }
}
