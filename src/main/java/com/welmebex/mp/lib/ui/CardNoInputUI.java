/*
 * Card-number entry screen of the payment flow, driven by BaseUI.onCreate. initData loads the
 * layout, starts the countdown, picks the merchant and order ids, and loads and sorts the country
 * list. initViews fills the fields from the starting intent and PayConfig, and bindListeners
 * attaches the watchers and click handlers. Submitting sends a card query with a MAC through
 * startLoad and hands the reply to CardInfoCallback. Request 101 returns a country picked in
 * CountrySideUI; any other activity result carries the payment outcome, which goes to
 * PaymentStarter.handler before every screen is closed.
 */
package com.welmebex.mp.lib.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmebex.mp.resource.ArrayIds;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.CurrencySymbols;
import com.welmebex.mp.lib.crypto.FieldValidator;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.flow.PaymentStarter;
import com.welmebex.mp.lib.message.ItemGroup;
import com.welmebex.mp.lib.message.ItemGroupList;
import com.welmebex.mp.lib.message.ParamItem;
import com.welmebex.mp.lib.xml.CardMessageParser;
import com.welmebex.mp.lib.views.CardNoFormatWatcher;

/**
 * 输入卡号页面
 */
public class CardNoInputUI extends BaseUI {

	private TextView orderNumberView;
	private TextView orderNameView;
	private TextView orderCountView;
	private LinearLayout orderNameLayout;
	private TextView bankListView;
	EditText cardNoEdit;
	EditText nameEdit;
	EditText numberEdit;
	EditText countryEdit;
	EditText typeEdit;	
	EditText telEdit;
	private EditText addressEdit;

	private Button submitButton;
	protected ImageView checkBoxImage;
	protected Button rightButton;
	protected Button leftButton;

	private String merchantId;
	private String orderNo;
	/**
	 * Unmasked number from the intent. Submit falls back to it while the field still shows the
	 * masked form.
	 */
	private String originalCardNo;  // 传入的原卡号

	/**
	 * Sorted in initData. The same order is sent to CountrySideUI and used to resolve the position
	 * it returns, so the two must stay in step.
	 */
	private ItemGroupList countryList;
	String nationCode;
    String idType;
	String pluginMode = "00";
	/**
	 * Reset to 600 by each click that comes while it is zero or above. Once it is negative, clicks
	 * only show a timeout toast.
	 */
	int remainingSeconds = 600;  // 设置定时，倒计时
	public boolean agreementChecked = false;

	// 加载国籍列表
	private ItemGroupList loadCountryList(int resourceId) {
		// The resource is parsed as JSON with a "nation" array. A parse error is only logged,
		// leaving the groups read so far.
		String jsonString = FieldValidator.readStream(getApplicationContext().getResources().openRawResource(resourceId));
		JSONObject json = null;
		// Each "nation" entry becomes an ItemGroup with "country" as name and "code" as id. Each
		// of its "branch" entries becomes a ParamItem keyed by "code" with "province" as value.
		// Keys that are absent or null stay unset, and groups keep resource order.
		ItemGroupList countryList = new ItemGroupList();
		try {
			json = new JSONObject(jsonString);
			JSONArray nationArray = json.getJSONArray("nation");
			for (int i = 0; i < nationArray.length(); i++) {
				JSONObject countryObject = nationArray.getJSONObject(i);
				ItemGroup itemGroup = new ItemGroup();
				if (!countryObject.isNull("country")) {
					itemGroup.groupName = countryObject.getString("country");
				}
				if (!countryObject.isNull("code")) {
					itemGroup.groupId = countryObject.getString("code");
				}
				if (!countryObject.isNull("branch")) {
					JSONArray branchArray = countryObject.getJSONArray("branch");
					for (int j = 0; j < branchArray.length(); j++) {
						ParamItem branch = new ParamItem();
						JSONObject branchObject = branchArray.getJSONObject(j);
						if (!branchObject.isNull("code")) {
					        branch.key = branchObject.getString("code");
						}
						if (!branchObject.isNull("province")) {
							branch.value = branchObject.getString("province");
						}
						itemGroup.addItem(branch);
					}
				}
				countryList.addGroup(itemGroup);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return countryList;
	}

	// 遍历搜索国家代码对应的国家名称
	private String findCountryName(String countryCode) {
		// Linear scan for the first group whose groupId equals the code. It returns null when none
		// matches, and a null code throws. countryList must already be loaded.
		String countryName = null;
		List countries = this.countryList.groups;
		int i = 0;
		while (true) {
			if (i >= countries.size()) {
				break;
			} else if (countryCode.equals(((ItemGroup) countries.get(i)).groupId)) {
				countryName = ((ItemGroup) countries.get(i)).groupName;
				break;
			} else {
				i++;
			}
		}
		return countryName;
	}
	
	// 计时器
	Handler uiHandler = new Handler();
	
	/**
	 * Posted one second ahead in initData. Each click before the timeout removes it and posts it
	 * again, so that path never queues a second copy.
	 */
	Runnable timeoutTask = new CountdownRunnable(this);

	@Override
	protected final void hideBackButton() {
		backImage.setVisibility(View.GONE);
	}

	// 输入卡号验证
	TextWatcher cardNoWatcher;

	// 定义页面
	@SuppressLint("NewApi")
	@Override
	protected final void initViews() {
		cardNoEdit = (EditText) (findViewById(IdRes.etPECardNo));
		// The starting intent must carry extras, since getExtras() is used without a null check. A
		// passed card number is shown masked, is editable only when "cardchange" is true, and gets
		// the CardNoLimitWatcher that bindListeners may add.
		originalCardNo = this.getIntent().getExtras().getString("cardno");
		if (originalCardNo != null) {
			cardNoEdit.setText(PayUtils.maskCardNumber(originalCardNo));
			boolean cardChange = this.getIntent().getExtras().getBoolean("cardchange");
			cardNoEdit.setEnabled(cardChange);
			cardNoWatcher = new CardNoLimitWatcher(this);
		}
		addressEdit = (EditText) this.findViewById(IdRes.peIdAddress);
		countryEdit = (EditText) this.findViewById(IdRes.peIdCountry);
		nameEdit = (EditText) this.findViewById(IdRes.peIdName);
		numberEdit = (EditText) this.findViewById(IdRes.peIdNumber);
		telEdit = (EditText) this.findViewById(IdRes.peIdTel);
		typeEdit = (EditText) this.findViewById(IdRes.peIdType);
		orderNumberView = ((TextView) this.findViewById(IdRes.peEtOrderNumber));	
		orderNameView = ((TextView) this.findViewById(IdRes.peEtOrderName));
		orderCountView = ((TextView) this.findViewById(IdRes.peEtOrderCount));
		bankListView = ((TextView) this.findViewById(IdRes.bank_list));
		
		// A null fsMessage throws at the first check and is caught, leaving the bank row as the
		// layout defines it.
		try{
		if(PayConfig.fsMessage.upmpBank != null &&
				PayConfig.fsMessage.upmpBank.length() > 0) {
			String serverBanks = PayConfig.fsMessage.upmpBank;
			try{
				// The longer entry is removed before the shorter one it begins with; in the other
				// order the shorter replace would leave the longer one's tail behind. Each pattern
				// includes its leading comma, so a matching name that is first in the list stays.
				serverBanks = serverBanks.replace(",华夏银行广州分行","");
				serverBanks = serverBanks.replace(",华夏银行","");
				serverBanks = serverBanks.replace(",广发银行股份有限公司","");
			}catch(Exception ex){
				ex.printStackTrace();
			}
			bankListView.setText("支持银行列表"+":  "+serverBanks);

		} else {
			//隐藏view
			bankListView.setVisibility(View.GONE);
		}
		} catch (Exception e){
			e.printStackTrace();
		}
		orderNameLayout = (LinearLayout) this.findViewById(IdRes.peLyOrderName);
		LinearLayout telLayout = (LinearLayout) this.findViewById(IdRes.peLyTel);
		LinearLayout addressLayout = (LinearLayout) this.findViewById(IdRes.peLyAddress);
		LinearLayout nameLayout = (LinearLayout) this.findViewById(IdRes.peLyName);
		LinearLayout numberLayout = (LinearLayout) this.findViewById(IdRes.peLyNumber);
		LinearLayout countryLayout = (LinearLayout) this.findViewById(IdRes.peLyCountry);
		LinearLayout typeLayout = (LinearLayout) this.findViewById(IdRes.peLyType);
		// Country and address rows are hidden whatever fraudService says; only the name, number,
		// type and phone rows can show.
		countryLayout.setVisibility(View.GONE);
		addressLayout.setVisibility(View.GONE);
		submitButton = (Button) this.findViewById(IdRes.btnPESubmit);
		// A missing fsMessage counts as "0", which hides all the identity fields.
		String fraudService = PayConfig.fsMessage != null ? PayConfig.fsMessage.fraudService : "0";
		if (fraudService.equals("0")) {
			telLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			nameLayout.setVisibility(View.GONE);
			numberLayout.setVisibility(View.GONE);
			countryLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.GONE);
		} else {
			if (PayConfig.orderDetail != null) {
				addressEdit.setText(PayConfig.orderDetail.getAddress());
				this.idType = PayConfig.orderDetail.getIdType();
				nationCode = PayConfig.orderDetail.getCountryCode();
				// countryList is already loaded because BaseUI runs initData before initViews. An
				// unknown code gives null, which leaves the field empty.
				countryEdit.setText(this.findCountryName(PayConfig.orderDetail.getCountryCode()));
				nameEdit.setText(PayConfig.orderDetail.getUserName());
				numberEdit.setText(PayConfig.orderDetail.getIdNumber());
				telEdit.setText(PayConfig.orderDetail.getPhone());
				String idType = PayConfig.orderDetail.getIdType();
				// idType "01" to "05" picks cert type name 0 to 4, so "03" shows
				// getCertTypeNames()[2]. Any other value leaves the field empty, and a null idType
				// throws.
				if (idType.equals("01")) {
					typeEdit.setText(PayUtils.getCertTypeNames()[0]);
				} else if (idType.equals("02")) {
					typeEdit.setText(PayUtils.getCertTypeNames()[1]);
				} else if (idType.equals("03")) {
					typeEdit.setText(PayUtils.getCertTypeNames()[2]);
				} else if (idType.equals("04")) {
					typeEdit.setText(PayUtils.getCertTypeNames()[3]);
				} else if (idType.equals("05")) {
					typeEdit.setText(PayUtils.getCertTypeNames()[4]);
				}
			}
		}
		// Without orderDetail the order number is the one initData took from PayConfig; the
		// amount stays empty and the name block below hides the name row.
		orderNumberView.setText(orderNo);
		if (PayConfig.orderDetail != null) {
			// The symbol goes before the amount: code "1" with amount "10.00" shows "$10.00".
			orderCountView.setText(CurrencySymbols.getCurrencySymbol(PayConfig.orderDetail.getCurrencyCode())
					+ PayConfig.orderDetail.getAmount());
		}
			try{
				// 判断名称开关
		       if (PayConfig.orderDetail.getNameSwitch().equals("0")) {	
		    	orderNameLayout.setVisibility(View.GONE);
		       }else{
		    	   String orderName = PayConfig.orderDetail.getOrderName();
					if (orderName != null && !orderName.isEmpty() && orderName.length() > 0) {
						orderNameView.setText(orderName);
					} else {
						orderNameView.setText(PayConfig.orderDetail.getDefaultOrderName());
					}
		       }
			}catch (Exception e){
				orderNameLayout.setVisibility(View.GONE);
				e.printStackTrace();
			}		
    }
	
	// 定义数据
	@Override
	protected final void initData() {
		// Must run first, since initViews looks up its views in this layout, which BaseUI places
		// in contentFrame.
		setContentView(LayoutIds.payease_ui_mp_cardnoinput);
		uiHandler.postDelayed(timeoutTask, 1000L);
		// Without orderDetail the ids come from PayConfig's own fields. onClick makes the same
		// choice when it builds a request.
		if (PayConfig.orderDetail == null) {
			this.merchantId = PayConfig.merchantCode;
			this.orderNo = PayConfig.orderId;
		} else {
			this.merchantId = PayConfig.orderDetail.getMerchantId();
			this.orderNo = PayConfig.orderDetail.getOrderNo();
		}
		// 加载国籍列表
		this.countryList = loadCountryList(ArrayIds.national);

		List countries = this.countryList.groups;
		// 排序，公共前缀相同时也交换
		for (int i = 0; i < countries.size() - 1; i++) {
			for (int j = i + 1; j < countries.size(); j++) {
				String groupNameMin = ((ItemGroup) countries.get(i)).groupName;
				String groupNameMax = ((ItemGroup) countries.get(j)).groupName;
				boolean inOrder = false;
				int lengthMin = groupNameMin.length() < groupNameMax.length() ? groupNameMin.length() : groupNameMax
						.length();
				for (int k = 0; k < lengthMin; k++) {
					char minChar = groupNameMin.charAt(k);
					char maxChar = groupNameMax.charAt(k);
					if (minChar > maxChar) {
						inOrder = false;
						break;
					} else if (minChar < maxChar) {
						inOrder = true;
						break;
					}
				}
				if (!inOrder) {
					ItemGroup itemGroup = (ItemGroup) countries.get(i);
					countries.set(i, countries.get(j));
					countries.set(j, itemGroup);
				}
			}
		}
	}

	// 事件监听
	@Override
	protected final void bindListeners() {
		cardNoEdit.addTextChangedListener(new CardNoFormatWatcher(cardNoEdit));
		// Added last: it removes itself while the field notifies its watchers, which only the last
		// one may do. It clears a masked number, so an empty one needs none.
		if (cardNoWatcher != null && cardNoEdit.length() > 0) {
			cardNoEdit.addTextChangedListener(cardNoWatcher);
		}
		submitButton.setOnClickListener(this);
		countryEdit.setOnClickListener(this);
		typeEdit.setOnClickListener(this);
	}

	private Handler resultHandler = new CardInfoHandler(this);
	protected Intent resultIntent;

	/**
	 * Overrides BaseUI's version without calling it, so pending request tasks are not rerun here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 101)) {
			if (data != null) {
				// Position defaults to 0, so a result without it selects the first country. It
				// indexes countryList in the order initData sorted it.
				int position = data.getIntExtra("position", 0);
				nationCode = ((ItemGroup) countryList.groups.get(position)).groupId;
				countryEdit.setText(((ItemGroup) countryList.groups.get(position)).groupName);
			}

		} else {
			if (data != null) {
				// Other requests carry "pay_result": success sends what 2, fail 1 and cancel 4,
				// and any other string leaves what at its default. A result without "pay_result"
				// throws, and a null data leaves the screen open. After the message is sent,
				// finishAll closes every open BaseUI.
				String result = data.getExtras().getString("pay_result");
				Message msg = Message.obtain();
				if (result.equalsIgnoreCase("success")) {
					msg.what = 2;
				} else if (result.equalsIgnoreCase("fail")) {
					msg.what = 1;
				} else if (result.equalsIgnoreCase("cancel")) {
					msg.what = 4;
				}
				PaymentStarter.handler.sendMessage(msg);
				finishAll();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly. It asks for confirmation, with exit handled by
		// CancelPayClickListener and continue by DialogDismissListener.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(StringIds.tip_out)
				.setMessage(StringIds.pay_no_complete).setPositiveButton(StringIds.out, new CancelPayClickListener(this))
				.setNegativeButton(StringIds.continue_pay, new DialogDismissListener(this)).create();
		dialog.show();
	}

	// 点击事件处理，提交按钮发送卡号查询请求
	@Override
	public void onClick(View v) {
		// Both picker branches run before the timeout check, so they still open after the
		// countdown has expired.
		if (v.getId() == IdRes.peIdCountry) {
			Intent intent = new Intent(CardNoInputUI.this, CountrySideUI.class);
			intent.putExtra("form", this.countryList);
			startActivityForResult(intent, 101);
		} else if (v.getId() == IdRes.peIdType) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The dialog is not cancelable and the first cert type is preselected.
			// BankChoiceClickListener receives the choice.
			builder.setTitle(this.getString(StringIds.selece_card_type))
					.setSingleChoiceItems(PayUtils.getCertTypeNames(), 0, new BankChoiceClickListener(this))
					.setCancelable(false).show();

		}
		if (remainingSeconds < 0) {
			Toast.makeText(this.getApplicationContext(), StringIds.timeout, Toast.LENGTH_LONG).show();
		} else {
			this.remainingSeconds = 600;
			uiHandler.removeCallbacks(timeoutTask);
			uiHandler.postDelayed(timeoutTask, 1000L);
			if (v.getId() == IdRes.btnPESubmit) {
				if (!TextUtils.isEmpty(cardNoEdit.getText().toString().trim())) {
					PayContext requestContext = new PayContext();
					requestContext.context = context;
					String mid;
					String oid;
					if (PayConfig.orderDetail == null) {
						mid = PayConfig.merchantCode;
						oid = PayConfig.orderId;
					} else {
						mid = PayConfig.orderDetail.getMerchantId();
						oid = PayConfig.orderDetail.getOrderNo();
					}
					// Spaces are stripped before the "*" check. Any number still containing '*' is
					// the masked display, so the request uses originalCardNo instead.
					String cardNo = cardNoEdit.getText().toString().trim().replaceAll(" ", "");
					if (cardNo.contains("*")) {
						cardNo = originalCardNo;
					}
					String enctype = "0";
					// The MAC input is the plain concatenation mid + oid + cardNo + "0"; for
					// example "M1", "O9" and "1234" give "M1O912340", which
					// PayUtils.encodeWithDefaultKey then encodes.
					String sourceStr = mid + oid + cardNo + enctype;
					String mac = PayUtils.encodeWithDefaultKey(sourceStr);
					HashMap params = new HashMap();
					params.put("v_mid", mid);
					params.put("v_oid", oid);
					params.put("v_cardno", cardNo);
					params.put("v_enctype", enctype);
					params.put("v_mac", mac);
					params.put("v_version", "2.3.0");
					requestContext.params = params;
					requestContext.url = PayConfig.payHost.concat(PayConfig.cardQueryPath);
					requestContext.parser = new CardMessageParser();
					// CardMessageParser parses the reply and CardInfoCallback receives it; useUtf8
					// is false for this request.
					startLoad(requestContext, new CardInfoCallback(this), false);
				}
			}
		}
	}
}
