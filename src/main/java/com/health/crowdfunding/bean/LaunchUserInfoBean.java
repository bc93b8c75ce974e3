package com.health.crowdfunding.bean;

import java.util.ArrayList;

/**
 * Reply to project/createuser: the project's creator and a page of the projects they started.
 */
public class LaunchUserInfoBean extends BaseBean {
    public Data data;

    public static class Data {
        public String create_user_name;
        public String create_user_signature;
        public String create_user_icon;
        /**
         * Same ProjectInfo rows as the project lists, so ProjectAdapter can show them.
         */
        public ArrayList<ProjectInfo> create_projects;
    }
}
