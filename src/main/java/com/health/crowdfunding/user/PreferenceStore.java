/*
 * Persists the user and the delivery address list in two SharedPreferences files: user data in
 * "_user" and cached data in "_data". The user is stored as its toString text and read back by
 * parsing that text as JSON with fastjson. Saving a user also copies it and its id into static
 * fields on MyApplication. Clearing the account writes a blank ZUserInfo rather than removing the
 * key, while clearCache wipes only the "_data" file.
 */
package com.health.crowdfunding.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.bean.AddressListBean;
import com.health.crowdfunding.bean.ZUserInfo;

import java.util.ArrayList;

@SuppressLint("WorldReadableFiles")
public class PreferenceStore {

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, ZUserInfo userInfo) {
        // A null user is ignored, leaving both storage and MyApplication unchanged.
        if (userInfo != null) {
            SharedPreferences sp = context.getSharedPreferences("_user", Context.MODE_APPEND);
            // commit writes synchronously before returning.
            sp.edit().putString("user_info", userInfo.toString()).commit();
            
            // 设置到Application
            MyApplication.userInfo = userInfo;
            MyApplication.userId = userInfo.user_id;
        }
    }

    /**
     * 保存收货地址列表
     * @param json 地址列表Json字符串
     */
    public static void saveAddressList(Context context, String json) {
        SharedPreferences sp = context.getSharedPreferences("_data", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("address_list", json);
        editor.commit();
    }

    /**
     * 获取第一条收货地址
     */
    public static AddressListBean.Address getFirstAddress(Context context) {
        String json;
        SharedPreferences sp = context.getSharedPreferences("_data", Context.MODE_APPEND);
        json = sp.getString("address_list", "");

        AddressListBean.Address firstAddress = null;
        // A missing or empty entry, a null data section, an empty list or any parse error all
        // yield null.
        if (!TextUtils.isEmpty(json)) {
            try {
                AddressListBean addressListBean = JSON.parseObject(json, AddressListBean.class);
                if (addressListBean.data != null) {
                    ArrayList<AddressListBean.Address> addresses = addressListBean.data.addresses;
                    if (addresses != null && addresses.size() > 0) {
                        firstAddress = addresses.get(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return firstAddress;
    }

    /**
     * 清除账户信息
     */
    public static void clearUserInfo(Context context) {
        // Overwrites the stored entry with a blank user and resets MyApplication to that blank
        // user and its id.
        saveUserInfo(context, new ZUserInfo());
    }

    /**
     * 清空缓存信息
     */
    public static void clearCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences("_data", Context.MODE_APPEND);
        // Removes every key in "_data", including the address list; the "_user" file is untouched.
        sp.edit().clear().commit();
    }

    public static ZUserInfo getUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("_user", Context.MODE_APPEND);

        ZUserInfo userInfo = null;
        try {
            // A missing entry parses from an empty JSON object, giving a default user.
            userInfo = JSON.parseObject(sp.getString("user_info", "{}"), ZUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果为空则返回默认的用户信息
        if (userInfo == null) {
            // Parse failures and null results also fall back to a blank user, so callers never
            // receive null.
            userInfo = new ZUserInfo();
        }
        return userInfo;
    }

}
