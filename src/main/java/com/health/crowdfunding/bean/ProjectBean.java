package com.health.crowdfunding.bean;

import java.util.ArrayList;

/**
 * Reply to the project list routes (project/list, account/investedlist, account/myprojectlist).
 */
public class ProjectBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * One page of projects; the caller sets page size and index.
         */
        public ArrayList<ProjectInfo> projects;
    }
}
