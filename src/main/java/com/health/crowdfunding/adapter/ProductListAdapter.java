/*
 * List adapter for a project's returns. Rows show the price, remaining count, return text and
 * freight. The support button is enabled, red and labelled for support only while the status given
 * to setStatus is "4"; otherwise it is grey and disabled. Its tag is the Product.
 */
package com.health.crowdfunding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.ProjectReturnBean;

import java.util.ArrayList;

/**
 * Return rows of a project. The support button carries its Product as tag and is handled by the
 * listener (the returns page); it is active only while the project status is "4".
 */
public class ProductListAdapter extends BaseAdapter {

    private Context context;
    private View.OnClickListener listener;
    private ArrayList<ProjectReturnBean.Product> products;
    /**
     * Null until setStatus runs, so rows bound before then show the button disabled.
     */
    private String status;

    public ProductListAdapter(Context context, View.OnClickListener listener, ArrayList<ProjectReturnBean.Product> products) {
        this.context = context;
        this.listener = listener;
        this.products = products;
    }

    public void setStatus(String status) {
        this.status = status;
        // Rebinding the visible rows applies the new status to their buttons.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        }
        ProjectReturnBean.Product product = products.get(position);
        ((TextView) convertView.findViewById(R.id.priceText)).setText("￥" + product.price);
        ((TextView) convertView.findViewById(R.id.remainText)).setText("剩余" + product.remaining_amount + "份");
        ((TextView) convertView.findViewById(R.id.returnText)).setText(product.product_return);
        ((TextView) convertView.findViewById(R.id.expressFeeText)).setText("运费：￥" + product.express_fee);
        TextView supportText = (TextView) convertView.findViewById(R.id.supportText);
        // Calling equals on the literal also copes with a null status.
        boolean open = "4".equals(status);
        // A disabled view delivers no clicks, so the listener only hears of products while the
        // project is open.
        supportText.setEnabled(open);
        supportText.setText(open ? "支持" : "暂不可支持");
        // Colours are opaque ARGB: red when open, grey when not.
        supportText.setBackgroundColor(open ? 0xFFE53935 : 0xFFBDBDBD);
        supportText.setTag(product);
        supportText.setOnClickListener(listener);
        return convertView;
    }
}
