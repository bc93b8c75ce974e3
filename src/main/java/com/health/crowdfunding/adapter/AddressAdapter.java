/*
 * List adapter for addresses. Each row shows the receiver, the phone, and the city joined to the
 * address. Its edit and delete clicks go to the same activity, which gets the Address or its id
 * from the tapped view's tag.
 */
package com.health.crowdfunding.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.AddressListBean;
import com.health.crowdfunding.ui.AddressListActivity;

import java.util.ArrayList;

/**
 * Address rows. Edit carries the Address, delete its receive_address_id; both go to the list
 * screen.
 */
public class AddressAdapter extends BaseAdapter {

    private AddressListActivity activity;
    private ArrayList<AddressListBean.Address> addresses;

    /**
     * The list is held, not copied, so changes to it show after notifyDataSetChanged.
     */
    public AddressAdapter(AddressListActivity activity, ArrayList<AddressListBean.Address> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full, tags and listeners included, so no row keeps another
        // row's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_address, parent, false);
        }
        AddressListBean.Address address = addresses.get(position);
        ((TextView) convertView.findViewById(R.id.receiverText)).setText(address.receiver);
        ((TextView) convertView.findViewById(R.id.phoneText)).setText(address.phone);
        ((TextView) convertView.findViewById(R.id.addressText)).setText(address.city + address.address);
        View modifyText = convertView.findViewById(R.id.modifyText);
        modifyText.setTag(address);
        modifyText.setOnClickListener(activity);
        View deleteText = convertView.findViewById(R.id.deleteText);
        // Delete's tag is the id string while edit's is the whole Address, so the listener must
        // cast according to which view was tapped.
        deleteText.setTag(address.receive_address_id);
        deleteText.setOnClickListener(activity);
        return convertView;
    }
}
