/*
 * Static helpers that start the app's screens with the intent extras each one reads. The keys here
 * must match the ones the receiving activities look up, as webUrl and webTitle do in
 * BaseWebViewActivity.
 */
package com.health.crowdfunding.picker;

import android.content.Context;
import android.content.Intent;

import com.health.crowdfunding.ui.BaseWebViewActivity;
import com.health.crowdfunding.ui.MainTabsActivity;
import com.health.crowdfunding.ui.ProjectDetailActivity;
import com.health.crowdfunding.ui.QuestionWebActivity;
import com.health.crowdfunding.ui.mine.LoginActivity;

public class Navigator {

    public static void startMainTabs(Context context, int currIndex) {
        Intent intent = new Intent(context, MainTabsActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainTabsActivity already in the task. The activities
        // above it are closed, and the existing instance receives the intent carrying tabPosition
        // through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tabPosition", currIndex);
        context.startActivity(intent);
    }

    /**
     * Changes the caller's intent in place, so any extras already on it reach LoginActivity along
     * with flagTo.
     */
    public static void startLogin(Context context, Intent intent, String type) {
        intent.putExtra("flagTo", type);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void startProjectDetail(Context context, String projectId) {
        Intent intent = new Intent();
        intent.setClass(context, ProjectDetailActivity.class);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    public static void startWebView(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, BaseWebViewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("webTitle", title);
        context.startActivity(intent);
    }

    public static void startQuestionWeb(Context context, String pageAbbreviationId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, QuestionWebActivity.class);
        intent.putExtra("page_abbreviation_id", pageAbbreviationId);
        intent.putExtra("webTitle", title);
        context.startActivity(intent);
    }
}
