/*
 * Maps the banner reply: data holds the list, and each banner holds only its image URL, which
 * BannerAdapter reads.
 */
package com.health.crowdfunding.bean;

import java.util.ArrayList;

/**
 * Reply to project/banner.
 */
public class BannerBean extends BaseBean {
    public Data data;

    public static class Data {
        public ArrayList<Banner> banners;
    }

    public static class Banner {
        public String image_url;
    }
}
