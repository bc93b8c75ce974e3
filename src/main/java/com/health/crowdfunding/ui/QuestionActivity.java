/*
 * Lists three FAQ categories. Each public handler takes a View, the signature that a layout's
 * android:onClick can bind to, and opens the question web screen with a page id string and a
 * title.
 */
package com.health.crowdfunding.ui;

import android.os.Bundle;
import android.view.View;

import com.health.crowdfunding.R;
import com.health.crowdfunding.picker.Navigator;

public class QuestionActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        setActionBarTitle("常见问题");
    }
    public void onClickCreateUserLayout(View view){
        Navigator.startQuestionWeb(this,"2","发起者常见问题");
    }
    public void onClickSupportUserLayout(View view){
        Navigator.startQuestionWeb(this,"3","支持者常见问题");
    }
    public void onClickLoginRegisterLayout(View view){
        Navigator.startQuestionWeb(this,"4","注册登录问题");
    }
}
