/*
 * Shows one FAQ page. onCreate first lets BaseWebViewActivity set itself up, then requests the
 * commonlib/particularh5page route with the "page_abbreviation_id" extra, such as the "2" to "4"
 * sent from the question list. The ApiRequest and this activity are passed to QuestionWebCallback.
 */
package com.health.crowdfunding.ui;

import android.os.Bundle;

import com.health.crowdfunding.bean.QuestionWebBean;
import com.health.crowdfunding.network.ApiRequest;

import org.xutils.http.RequestParams;

public class QuestionWebActivity extends BaseWebViewActivity {


    private void loadQuestionWeb() {
        showLoading();
        // A missing extra yields null, which is still passed on as the body parameter value.
        String page_abbreviation_id = getIntent().getStringExtra("page_abbreviation_id");
        RequestParams requestParams = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        requestParams.addParameter("r", "commonlib/particularh5page");
        requestParams.addBodyParameter("page_abbreviation_id", page_abbreviation_id);
        ApiRequest apiRequest = new ApiRequest<>(this, QuestionWebBean.class);
        apiRequest.get(requestParams, new QuestionWebCallback(this, apiRequest));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadQuestionWeb();
    }
}
