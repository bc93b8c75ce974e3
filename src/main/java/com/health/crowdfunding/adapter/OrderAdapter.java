/*
 * List adapter for orders. Each row shows the picture, names, status, price line and total, then
 * shows only the buttons the order status allows. Every button carries the row position as its tag
 * and goes to one shared listener.
 */
package com.health.crowdfunding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.OrderManagerBean;
import com.caltavia.library.util.StringUtils;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Order rows. The buttons an order's status allows are shown, tagged with the row position and
 * handled by the listener (the order list).
 */
public class OrderAdapter extends BaseAdapter {

    private Context context;
    private View.OnClickListener listener;
    private ArrayList<OrderManagerBean.Order> orders;
    /**
     * Built once and shared by every row: the launcher icon shows while loading and on failure,
     * and the picture is cropped to fill its view.
     */
    private ImageOptions imageOptions;

    /**
     * The listener receives clicks from all buttons of all rows.
     */
    public OrderAdapter(Context context, View.OnClickListener listener, ArrayList<OrderManagerBean.Order> orders) {
        this.context = context;
        this.listener = listener;
        this.orders = orders;
        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.ic_launcher).setFailureDrawableId(R.mipmap.ic_launcher)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        }
        // Price is formatted with the pattern 0.00, so 12.5 with 2 bought shows ￥12.50 x 2, while
        // amount is shown as sent.
        OrderManagerBean.Order order = orders.get(position);
        x.image().bind((ImageView) convertView.findViewById(R.id.orderImage), order.picture_url, imageOptions);
        ((TextView) convertView.findViewById(R.id.nameText)).setText(order.project_name);
        ((TextView) convertView.findViewById(R.id.statusText)).setText(order.order_status_name);
        ((TextView) convertView.findViewById(R.id.productText)).setText(order.product_name);
        ((TextView) convertView.findViewById(R.id.priceText)).setText("￥" + StringUtils.formatFloat(order.product_price, "0.00") + " x " + order.buy_num);
        ((TextView) convertView.findViewById(R.id.amountText)).setText("合计：￥" + order.amount);
        // Status 1 shows pay and cancel, 2 shows remind and 3 shows confirm; 4, 5 and any other
        // value show no button.
        String status = order.order_status;
        bindButton(convertView, R.id.goPayText, position, "1".equals(status));
        bindButton(convertView, R.id.cancelText, position, "1".equals(status));
        bindButton(convertView, R.id.remindText, position, "2".equals(status));
        bindButton(convertView, R.id.confirmText, position, "3".equals(status));
        return convertView;
    }

    /**
     * GONE, unlike INVISIBLE, frees the space. Tag and listener are set even when the button is
     * hidden, so a recycled row never keeps a stale position.
     */
    private void bindButton(View row, int id, int position, boolean visible) {
        View button = row.findViewById(id);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The tag is the position boxed as an Integer.
        button.setTag(position);
        button.setOnClickListener(listener);
    }
}
