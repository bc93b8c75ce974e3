/*
 * Profile screen. onCreate wires the four rows and starts loadUserInfo, whose reply
 * MyInfoLoadCallback handles. onResume redraws from PreferenceStore each time the screen comes
 * back, so values saved elsewhere show on return, such as the mobile saved by
 * MobileChangeActivity. The nickname row opens a dialog whose save goes through
 * NickNameSaveListener to updateNickName, and the other rows open their own screens.
 */
package com.health.crowdfunding.ui.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.MyInfoBean;
import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.bean.ZUserInfoBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.user.PreferenceStore;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我的资料: shows the stored user at once, then refreshes it from the server; edits the nickname
 * and leads to the mobile change, the signature and the real-name check.
 */
public class MyInfoActivity extends com.health.crowdfunding.ui.BaseActivity implements View.OnClickListener {
    private ImageView headerImage;
    private TextView nickNameText;
    private TextView mobileText;
    private TextView descText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        setupActionBar(true, "我的资料");
        headerImage = (ImageView) findViewById(R.id.headerImage);
        nickNameText = (TextView) findViewById(R.id.nickNameText);
        mobileText = (TextView) findViewById(R.id.mobileText);
        descText = (TextView) findViewById(R.id.descText);
        findViewById(R.id.nickNameLayout).setOnClickListener(this);
        findViewById(R.id.mobileLayout).setOnClickListener(this);
        findViewById(R.id.descLayout).setOnClickListener(this);
        findViewById(R.id.authText).setOnClickListener(this);
        // The server load runs once per creation. onResume, which follows, draws the stored copy
        // meanwhile, so the fields are filled while the request is out.
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUserInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nickNameLayout) {
            EditText input = new EditText(this);
            input.setText(nickNameText.getText());
            new AlertDialog.Builder(this).setTitle("昵称").setView(input)
                    .setPositiveButton("保存", new NickNameSaveListener(this, input)).setNegativeButton("取消", null).show();
            return;
        }
        // Any view other than the mobile and signature rows maps to UserAuthActivity; since the
        // nickname row returned above, only the auth text reaches that case.
        Class<?> screen = v.getId() == R.id.mobileLayout ? MobileCheckActivity.class
                : v.getId() == R.id.descLayout ? DescActivity.class : UserAuthActivity.class;
        startActivity(new Intent(this, screen));
    }

    private void loadUserInfo() {
        showLoading();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "user/userinfo");
        params.addBodyParameter("user_id", MyApplication.userId);
        ApiRequest<ZUserInfoBean> request = new ApiRequest<>(this, ZUserInfoBean.class);
        request.get(params, new MyInfoLoadCallback(this, request));
    }

    void updateNickName(String nickName) {
        showLoading();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "user/updateinfo");
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter("nick_name", nickName);
        // The stored info is read and its nickname changed in memory, but PreferenceStore is not
        // written here. The edited object goes to MyInfoUpdateCallback along with the request.
        ZUserInfo info = PreferenceStore.getUserInfo(this);
        info.nick_name = nickName;
        ApiRequest<MyInfoBean> request = new ApiRequest<>(this, MyInfoBean.class);
        request.get(params, new MyInfoUpdateCallback(this, request, info));
    }

    /**
     * Reads only PreferenceStore, so it shows the last saved profile, not what the server holds
     * now.
     */
    void showUserInfo() {
        ZUserInfo info = PreferenceStore.getUserInfo(this);
        nickNameText.setText(info.nick_name);
        mobileText.setText(info.mobile);
        descText.setText(info.signature);
        // xUtils draws the avatar as a circle and shows the touxiang drawable while it loads and
        // when the URL fails.
        x.image().bind(headerImage, info.icon_url, new ImageOptions.Builder().setCircular(true)
                .setLoadingDrawableId(R.mipmap.touxiang).setFailureDrawableId(R.mipmap.touxiang).build());
    }
}
