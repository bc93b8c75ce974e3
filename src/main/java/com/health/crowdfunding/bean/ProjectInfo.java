package com.health.crowdfunding.bean;

/**
 * One project of a project list.
 */
public class ProjectInfo {
    public String project_id;
    public String name;
    public String description;
    public String picture_url;
    /** the goal */
    public String total_amount;
    /** raised so far */
    public String aim_amount;
    /**
     * A percentage as a string, such as "45.7"; ProjectAdapter parses it for the bar.
     */
    public String complete_ratio;
    public String finance_end_daynum;
    public String project_status_name;
}
