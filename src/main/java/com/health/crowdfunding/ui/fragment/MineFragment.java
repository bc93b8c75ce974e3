/*
 * Shows the profile tab: the signed-in user's avatar, nickname and signature, plus entries that
 * open the order, project and settings screens. Views are inflated once and reused across
 * onCreateView calls. onResume either requests user info, which UserInfoCallback writes into
 * headerImage, nickNameText and descText using avatarOptions, or resets those views to
 * placeholders when MyApplication.userId is empty. Click handling checks the same userId, so every
 * entry except settings sends a signed-out user to the login screen instead.
 */
package com.health.crowdfunding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.ZUserInfoBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.picker.Navigator;
import com.health.crowdfunding.ui.MainTabsActivity;
import com.health.crowdfunding.ui.OrderManagerActivity;
import com.health.crowdfunding.ui.StartProjectActivity;
import com.health.crowdfunding.ui.SupportProjectActivity;
import com.health.crowdfunding.ui.mine.MyInfoActivity;
import com.health.crowdfunding.ui.mine.SettingsActivity;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated view kept for the fragment's lifetime, so a recreated view reuses the same widgets
     * and listeners.
     */
    private View rootView;

    ImageView headerImage;
    TextView nickNameText;
    TextView descText;
    /**
     * Read by UserInfoCallback when it binds the avatar; it is built in onCreateView, which
     * therefore must run before any user info reply arrives.
     */
    ImageOptions avatarOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            this.bindViews();
            setClickListeners();
        }
        // A cached view may still be attached to the container from an earlier pass, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Circular avatar; the same default drawable shows while loading and when loading fails.
        avatarOptions = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.mipmap.touxiang)
                .setFailureDrawableId(R.mipmap.touxiang).build();

        getBaseActivity().setTitleText("我");
        getBaseActivity().setActionBarVisible(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a change of MyApplication.userId made on another screen shows
        // up when this tab is shown again.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            loadUserInfo();
        }else{
            headerImage.setImageResource(R.mipmap.touxiang);
            nickNameText.setText("");
            descText.setText("");
        }
    }

    private void bindViews(){
        headerImage = (ImageView) rootView.findViewById(R.id.headerImage);
        nickNameText = (TextView) rootView.findViewById(R.id.nickNameText);
        descText = (TextView) rootView.findViewById(R.id.descText);
    }

    private void setClickListeners(){
        headerImage.setOnClickListener(this);
        rootView.findViewById(R.id.allText).setOnClickListener(this);
        rootView.findViewById(R.id.payText).setOnClickListener(this);
        rootView.findViewById(R.id.sendText).setOnClickListener(this);
        rootView.findViewById(R.id.receiveText).setOnClickListener(this);
        rootView.findViewById(R.id.supportText).setOnClickListener(this);
        rootView.findViewById(R.id.openText).setOnClickListener(this);
        rootView.findViewById(R.id.settingsText).setOnClickListener(this);
    }

    private void loadUserInfo(){

        reload();

        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "user/userinfo"); //配置对应的服务器接口
        params.addBodyParameter("user_id", MyApplication.userId);

        // ApiRequest parses the reply into ZUserInfoBean; the callback keeps the request to reach
        // its parsing, error handling and loading dismissal.
        ApiRequest request = new ApiRequest(getActivity(), ZUserInfoBean.class);
        request.get(params, new UserInfoCallback(this, request));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        int id = v.getId();
        // Settings stays reachable without a login; every other id needs a non-empty userId. For
        // example, a signed-out tap on payText falls through to the else branch.
        if (!TextUtils.isEmpty(MyApplication.userId) || id ==R.id.settingsText) {
            switch (id) {
                case R.id.headerImage:
                    intent = new Intent(getActivity(), MyInfoActivity.class);
                    break;
                case R.id.allText:
                    intent = new Intent(getActivity(), OrderManagerActivity.class);
                    // The four order entries open the same screen and differ only in the position
                    // extra: all is 0, pay 1, send 2 and receive 3.
                    intent.putExtra("position", 0);
                    break;
                case R.id.payText:
                    intent = new Intent(getActivity(), OrderManagerActivity.class);
                    intent.putExtra("position", 1);
                    break;

                case R.id.sendText:
                    intent = new Intent(getActivity(), OrderManagerActivity.class);
                    intent.putExtra("position", 2);
                    break;
                case R.id.receiveText:
                    intent = new Intent(getActivity(), OrderManagerActivity.class);
                    intent.putExtra("position", 3);
                    break;
                case R.id.supportText:
                    intent = new Intent(getActivity(), SupportProjectActivity.class);
                    break;
                case R.id.openText:
                    intent = new Intent(getActivity(), StartProjectActivity.class);
                    break;
                case R.id.settingsText:
                    intent = new Intent(getActivity(), SettingsActivity.class);
                    break;
                default:
                    break;
            }
            // Ids without a case leave intent null, so nothing is started.
            if (null != intent) {
                startActivity(intent);
            }
        }else{
            intent = new Intent();
            // 跳转到登录界面
            intent.putExtra("tabPosition", R.id.mineText);
            Navigator.startLogin(getActivity(), intent, MainTabsActivity.class.getName());
        }
    }
}
