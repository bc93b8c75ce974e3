/*
 * Maps the project detail reply: data.detail holds the project's text, picture, amounts, progress,
 * days, status and creator, plus links to its product and progress pages. Every field is a string.
 */
package com.health.crowdfunding.bean;

/**
 * Reply to project/detail.
 */
public class ProjectDetailBean extends BaseBean {
    public Data data;

    public static class Data {
        public Detail detail;
    }

    public static class Detail {
        public String name;
        public String description;
        public String picture_url;
        public String total_amount;
        public String aim_amount;
        public String complete_ratio;
        public String display_days;
        public String finance_end_daynum;
        /** "4": open for support */
        public String project_status;
        public String project_status_name;
        public String product_link;
        public String progress_h5_page_url;
        public String user_name;
        public String portrait;
        public String signature;
    }
}
