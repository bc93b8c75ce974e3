/*
 * Order submission screen for one product of a project. Intent extras supply the ids, unit price,
 * express fee and remaining stock. The plus and minus buttons keep buyCount and the total in step.
 * The address area shows either the first stored address or an entry form. Confirm submits the
 * order directly when an address is shown, and otherwise validates and saves the form through
 * saveAddress. payOrder builds its payment serial from the orderCode field, which this class never
 * assigns itself.
 */
package com.health.crowdfunding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.AddressBean;
import com.health.crowdfunding.bean.AddressListBean;
import com.health.crowdfunding.bean.SubmitOrderBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.picker.CityPicker;
import com.health.crowdfunding.user.PreferenceStore;
import com.caltavia.library.util.DateUtils;
import com.caltavia.library.util.StringUtils;
import com.caltavia.library.util.UiUtils;
import com.caltavia.library.widget.ClearEditText;
import com.welmebex.mp.lib.flow.PaymentStarter;

import org.xutils.http.RequestParams;

/**
 * 提交订单
 * 
 */
public class SubmitOrderActivity extends BaseActivity implements
		OnClickListener
{

	private String projectId;
	private String productId;
	/**
	 * Stock still available, replaced from the remaining_amount extra in initData; submitInvest
	 * refuses any buyCount above it.
	 */
	private int remainingAmount = 1;
	private TextView priceText;
	private TextView expressFeeText;
	private TextView totalPriceText;

	private TextView plusText;
	private TextView minusText;
	private EditText amountEdit;
	private TextView returnInfoText;
	private TextView remarkEdit;
	private TextView confirmText;
	/**
	 * Built in bindViews from a CityPicker tied to addressText, and shown by onClickAddressLayout.
	 */
	protected OptionsPickerView addressPicker;
	private TextView addressText;
	private ClearEditText nameEdit;
	private ClearEditText mobileEdit;
	private ClearEditText detailEdit;
	/**
	 * refreshAddressView shows one of these two layouts and hides the other. validateAddressForm
	 * uses addressDetailLayout's visibility to choose between submitting and saving.
	 */
	View addressAddLayout;
	View addressDetailLayout;

	TextView receiverNameText;
	TextView receiverMobileText;
	TextView receiverAddressText;

	/**
	 * Quantity being ordered. refreshPrice writes it to amountEdit, and the button handlers and
	 * submitInvest read it back from there first, so a typed value is honoured.
	 */
	int buyCount = 1;
	float unitPrice;
	private float expressFee;
	private PaymentStarter payHelper;

	/**
	 * Id of the chosen address, taken from the stored first address or from the picker's result;
	 * it is sent only when non-empty.
	 */
	String addressId;

	/**
	 * Sends the entered fields to the account/saveaddress action. Only user_id is a body parameter
	 * and the rest are plain parameters; the reply goes to AddressCallback.
	 */
	private void saveAddress(String receiver, String phone, String city,
			String address)
	{
		showLoading();
		String uri = "http://203.0.113.10/crowdfunding/index.php?";
		RequestParams params = new RequestParams(uri);
		params.addParameter("r", "account/saveaddress");
		params.addBodyParameter("user_id", MyApplication.userId);
		params.addParameter("receiver", receiver);
		params.addParameter("phone", phone);
		params.addParameter("city", city);
		params.addParameter("address", address);
		ApiRequest<AddressBean> apiRequest = new ApiRequest<AddressBean>(this,
				AddressBean.class);
		apiRequest.get(params, new AddressCallback(this, apiRequest));
	}

	/**
	 * Looks up every view used later. It must run after setContentView and before initData and
	 * bindListeners, which use these fields.
	 */
	private void bindViews()
	{
		addressAddLayout = findViewById(R.id.addressAddLayout);
		addressText = (TextView) findViewById(R.id.addressText);
		nameEdit = (ClearEditText) findViewById(R.id.nameEdit);
		mobileEdit = (ClearEditText) findViewById(R.id.mobileEdit);
		detailEdit = (ClearEditText) findViewById(R.id.detailEdit);

		addressDetailLayout = findViewById(R.id.addressDetailLayout);
		receiverNameText = (TextView) findViewById(R.id.receiverNameText);
		receiverMobileText = (TextView) findViewById(R.id.receiverMobileText);
		receiverAddressText = (TextView) findViewById(R.id.receiverAddressText);

		CityPicker picker = new CityPicker(this, addressText);
		addressPicker = picker.getPicker();

		plusText = (TextView) findViewById(R.id.plusText);
		minusText = (TextView) findViewById(R.id.minusText);
		amountEdit = (EditText) findViewById(R.id.amountEdit);
		returnInfoText = (TextView) findViewById(R.id.returnInfoText);
		remarkEdit = (TextView) findViewById(R.id.remarkEdit);
		priceText = (TextView) findViewById(R.id.priceText);
		expressFeeText = (TextView) findViewById(R.id.expressFeeText);
		totalPriceText = (TextView) findViewById(R.id.totalPriceText);
		confirmText = (TextView) findViewById(R.id.confirmText);
	}

	/**
	 * Shows the price and fee strings as given and a dash for missing return info, while the
	 * parsed floats drive the total. That is why refreshPrice runs only after both values are
	 * parsed.
	 */
	private void initData()
	{
		Intent intent = getIntent();
		projectId = intent.getStringExtra("projectId");
		productId = intent.getStringExtra("productId");
		remainingAmount = StringUtils.parseInt(intent
				.getStringExtra("remaining_amount"));
		String returnInfo = intent.getStringExtra("productReturn");
		String priceValue = intent.getStringExtra("productPrice");
		String expressFeeValue = intent.getStringExtra("express_fee");
		returnInfoText.setText(TextUtils.isEmpty(returnInfo) ? "-" : returnInfo);
		priceText.setText("￥" + priceValue);
		expressFeeText.setText("￥" + expressFeeValue);
		expressFee = StringUtils.parseFloat(expressFeeValue);
		unitPrice = StringUtils.parseFloat(priceValue);
		refreshPrice();

		refreshAddressView();
	}

	/**
	 * With a stored first address, shows its receiver, phone and city and takes its id. Otherwise
	 * it shows the entry form and requests the address list.
	 */
	private void refreshAddressView()
	{
		AddressListBean.Address firstAddress = PreferenceStore
				.getFirstAddress(this);
		if (firstAddress != null)
		{
			addressAddLayout.setVisibility(View.GONE);
			addressDetailLayout.setVisibility(View.VISIBLE);
			addressId = firstAddress.receive_address_id;
			receiverNameText.setText(firstAddress.receiver);
			receiverMobileText.setText(firstAddress.phone);
			receiverAddressText.setText(firstAddress.city);
		}
		else
		{
			addressAddLayout.setVisibility(View.VISIBLE);
			addressDetailLayout.setVisibility(View.GONE);
			// Asks for page 1 with up to 15 addresses; the reply is handled by
			// AddressListCallback2.
			loadAddressList();
		}
	}

	private void refreshPrice()
	{
		amountEdit.setText(buyCount + "");
		// The express fee is added once whatever the quantity, so 2 items at 49.5 with a fee of 10
		// give 109.00.
		float totalPrice = unitPrice * buyCount + expressFee;
		totalPriceText.setText("￥" + StringUtils.formatFloat(totalPrice, "0.00"));
	}

	private void bindListeners()
	{
		addressDetailLayout.setOnClickListener(this);
		plusText.setOnClickListener(this);
		minusText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
	}

	/**
	 * When an address is already shown, the order is submitted at once. Otherwise the checks run
	 * in order: name, mobile present, mobile format, area, then detail. The first failure shows a
	 * toast and stops, and a complete form is saved through saveAddress instead of submitted.
	 */
	private void validateAddressForm()
	{
		if (addressDetailLayout.getVisibility() == View.VISIBLE)
		{
			submitInvest();
			return;
		}
		String name = nameEdit.getText().toString();
		if (TextUtils.isEmpty(name))
		{
			UiUtils.showToast(this, "请输入收件名字");
			return;
		}
		String mobile = mobileEdit.getText().toString();
		if (TextUtils.isEmpty(mobile))
		{
			UiUtils.showToast(this, getString(R.string.mobile_no_tip));
			return;
		}
		if (!StringUtils.isPhoneNumber(mobile))
		{
			UiUtils.showToast(this, getString(R.string.mobile_tip));
			return;
		}

		String city = addressText.getText().toString();
		if (TextUtils.isEmpty(city))
		{
			UiUtils.showToast(this, "请选择地理区域");
			return;
		}
		String detail = detailEdit.getText().toString();
		if (TextUtils.isEmpty(detail))
		{
			UiUtils.showToast(this, "请填写具体的地址信息");
			return;
		}
		saveAddress(name, mobile, city, detail);
	}

	final void submitInvest()
	{
		// Rereads the typed quantity, since amountEdit can be edited directly; refreshPrice then
		// rewrites the field and the total from the parsed value.
		buyCount = StringUtils.parseInt(amountEdit.getText().toString());
		refreshPrice();
		// With remainingAmount 3, a buyCount of 4 is refused with a toast and no request is sent.
		if (buyCount > remainingAmount)
		{
			UiUtils.showToast(this, "所选择的数量大于剩余数量");
			return;
		}
		showLoading();
		String uri = "http://203.0.113.10/crowdfunding/index.php?";
		RequestParams params = new RequestParams(uri);
		params.addParameter("r", "project/invest");
		params.addBodyParameter("user_id", MyApplication.userId);
		params.addParameter("project_id", projectId);
		params.addParameter("product_id", productId);
		params.addParameter("buy_num", buyCount);
		params.addParameter("pay_channel_type", "1");
		String remark = remarkEdit.getText().toString();
		if (!TextUtils.isEmpty(remark))
		{
			params.addParameter("remark", remark);
		}
		// The address id is optional; without one, no receive_address_id parameter is sent.
		if (!TextUtils.isEmpty(addressId))
		{
			params.addParameter("receive_address_id", addressId);
		}

		ApiRequest<SubmitOrderBean> apiRequest = new ApiRequest<SubmitOrderBean>(
				this, SubmitOrderBean.class);
		apiRequest.get(params, new SubmitOrderCallback(this, apiRequest));
	}

	private void loadAddressList()
	{
		showLoading();
		String uri = "http://203.0.113.10/crowdfunding/index.php?";
		RequestParams params = new RequestParams(uri);
		params.addParameter("r", "account/addresslist");
		params.addBodyParameter("user_id", MyApplication.userId);
		params.addBodyParameter("count", "15");
		params.addBodyParameter("page_index", "1");
		ApiRequest<AddressListBean> apiRequest = new ApiRequest<AddressListBean>(
				this, AddressListBean.class);
		apiRequest.get(params, new AddressListCallback2(this, apiRequest));
	}

	/**
	 * Request code 1 is the address list started from addressDetailLayout, and these extras match
	 * AddressItemClickListener's. A cancelled or empty result leaves the shown address unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null)
		{
			switch (requestCode)
			{
				case 1:
					addressId = data.getStringExtra("receive_address_id");
					receiverNameText.setText(data.getStringExtra("receiver"));
					receiverMobileText.setText(data.getStringExtra("phone"));
					receiverAddressText.setText(data.getStringExtra("city"));
					break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.confirmText:
				validateAddressForm();
				break;
			case R.id.plusText:
				buyCount = StringUtils.parseInt(amountEdit.getText().toString());
				// The stock limit is checked only in submitInvest, not when incrementing.
				buyCount++;
				refreshPrice();
				break;
			case R.id.minusText:
				buyCount = StringUtils.parseInt(amountEdit.getText().toString());
				// Clamping to 2 before the decrement keeps the quantity at least 1: 1 becomes 2
				// and then 1, while 5 becomes 4.
				if (buyCount < 2)
				{
					buyCount = 2;
				}
				buyCount--;
				refreshPrice();
				break;
			case R.id.addressDetailLayout:
				Intent intent = new Intent();
				intent.setClass(this, AddressListActivity.class);
				startActivityForResult(intent, 1);
				break;
		}
	}

	/**
	 * Public with a single View parameter, the shape Android requires for an android:onClick
	 * layout attribute. The keyboard is hidden first so it does not cover the picker.
	 */
	public void onClickAddressLayout(View v)
	{
		UiUtils.hideKeyboard(this, remarkEdit);
		addressPicker.show();
	}

	/**
	 * Handler built around this activity and handed to PaymentStarter in payOrder.
	 */
	private Handler handler = new SubmitOrderHandler(this);

	/**
	 * Views are bound before initData fills them and before listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);

		setActionBarTitle("提交订单");
		bindViews();
		initData();
		bindListeners();
	}

	/**
	 * Order code that payOrder appends to the serial and passes on; nothing in this class sets it.
	 */
	String orderCode;
	/**
	 * Never reassigned in this class, so payOrder always sends it empty.
	 */
	private String payExtra = "";

	/**
	 * Builds the payment serial as date-merchantId-term followed by orderCode, then submits it
	 * with the amount, item name, quantity and formatted unit price.
	 */
	final void payOrder(String payAmount, String itemName, String pkiCode,
			String quantity, float unitPrice, long serverTime)
	{
		payHelper = new PaymentStarter(this, handler, "YOUR_MERCHANT_KEY",
				"YOUR_PASSWORD", 1);
		// Math.random() in [0,1) gives 100000 up to 999999; for example, 0.5 gives
		// (0.5*9+1)*100000 = 550000.
		int term = (int) ((Math.random() * 9 + 1) * 100000);
		// serverTime is in seconds and is multiplied by 1000 into milliseconds before being
		// formatted as yyyyMMdd.
		String date = DateUtils.formatTime(serverTime * 1000, "yyyyMMdd");
		String merchantId = "YOUR_MERCHANT_ID";
		String paySerialNumber = date + "-" + merchantId + "-" + term
				+ orderCode;
		// The unit price goes out with two decimals, so 49.5 becomes 49.50.
		String unitPriceText = StringUtils.formatFloat(unitPrice, "0.00");
		payHelper.submitOrder(merchantId, paySerialNumber, payAmount, orderCode,
				itemName, "utf-8", quantity, unitPriceText, payExtra, true, "1");
	}
}
