/*
 * Collects a billing address for a payment, checks it and submits it. initData reads the incoming
 * parameter map, parses the bundled country list and starts a LoadDataThread. Until markLoaded
 * sets dataLoaded, every click only shows a "waiting" toast. Tapping the country or province text
 * opens CountrySideUI or NationSideUI with the parsed list, and onActivityResult copies the choice
 * back into the form. On submit, the fields are checked for emptiness and format, the billing
 * values are added to the incoming map, and the map is sent to the payment host through startLoad.
 */
package com.welmebex.mp.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmebex.mp.lib.message.ItemGroup;
import com.welmebex.mp.lib.message.ItemGroupList;
import com.welmebex.mp.lib.message.ParamItem;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.FieldValidator;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.resource.ArrayIds;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects billing address details before submitting the payment.
 */
public class FKPayUI extends BaseUI {

	/**
	 * Index into nationForm.groups of the chosen country; onActivityResult compares the returned
	 * index against it to decide whether the province fields must be cleared.
	 */
	int selectedPosition = 234;
	private TextView provinceText;
	TextView countryText;
	private ImageView provinceImage;
	private Button submitButton;
	private EditText streetInput, cityInput, postInput, telInput, emailInput,
			provinceEdit;
	/**
	 * Parameter map received under the intent extra "map"; collectFormData adds the billing
	 * entries to this same map and returns it.
	 */
	private HashMap formData;
	String countryCode;
	/**
	 * Code of the province picked from the list; when it is null or empty, the typed text in
	 * provinceEdit is sent instead.
	 */
	private String provinceCode;
	private Context activityContext;
	Handler handler = new FKPayHandler(this);
	ItemGroupList nationForm;
	boolean dataLoaded = false;// Check whether nation selection data has been
								// loaded

	/**
	 * Initialize views
	 */
	@Override
	protected final void initViews() {
		// These lookups only find the views once the fkpay_ui layout set in initData is in place.
		provinceEdit = (EditText) findViewById(IdRes.fk_province);
		provinceText = (TextView) findViewById(IdRes.fk_province_tv);
		countryText = (TextView) findViewById(IdRes.fk_country_tv);
		provinceImage = (ImageView) findViewById(IdRes.province_img);
		submitButton = (Button) findViewById(IdRes.peBtnSubmit);
		postInput = (EditText) findViewById(IdRes.fk_post);
		emailInput = (EditText) findViewById(IdRes.fk_email);
		cityInput = (EditText) findViewById(IdRes.fk_city);
		streetInput = (EditText) findViewById(IdRes.fk_street);
		telInput = (EditText) findViewById(IdRes.pfk_tel);

	}

	/**
	 * Initialize data
	 */
	@Override
	protected final void initData() {
		setContentView(LayoutIds.fkpay_ui);
		activityContext = this;
		formData = (HashMap) getIntent().getSerializableExtra("map");
		// Load data
		nationForm = loadNations(ArrayIds.national);

		// Start loading data
		LoadDataThread loadData = new LoadDataThread(this);
		loadData.start();

	}

	@Override
	protected final void hideBackButton() {
	}

	/**
	 * Bind listeners
	 */
	@Override
	protected final void bindListeners() {
		provinceText.setOnClickListener(this);
		countryText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code: 101 brings a chosen province as a
		// ParamItem, and 102 brings a country index under "position". Both pickers are started
		// with request code 101.
		switch (resultCode) {
		case 101:

			ParamItem param = (ParamItem) data.getSerializableExtra("province");
			provinceText.setText(param.value);
			provinceCode = param.key;

			break;
		case 102:
			int select = data.getIntExtra("position", 0);
			// Picking a different country drops any province chosen or typed for the old one. For
			// example, going from index 3 to 5 clears both province fields and provinceCode, while
			// reselecting the same index keeps them.
			if (selectedPosition != select) {
				provinceEdit.setText("");
				provinceText.setText("");
				provinceCode = "";
			}
			selectedPosition = select;

			// A country with provinces gets the list picker (text plus arrow image). One without
			// gets the free-text field, and because provinceCode is then empty, collectFormData
			// sends that text.
			if (((ItemGroup) nationForm.groups.get(selectedPosition)).items != null
					&& ((ItemGroup) nationForm.groups.get(selectedPosition)).items.size() != 0) {
				provinceImage.setVisibility(View.VISIBLE);
				provinceEdit.setVisibility(View.GONE);
				provinceText.setVisibility(View.VISIBLE);
			} else {
				provinceImage.setVisibility(View.GONE);
				provinceText.setVisibility(View.GONE);
				provinceEdit.setVisibility(View.VISIBLE);
				
			}
			countryCode = ((ItemGroup) nationForm.groups.get(selectedPosition)).groupId;
			countryText.setText(((ItemGroup) nationForm.groups.get(selectedPosition)).groupName);

			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Only process click events after data loading is complete
		if (dataLoaded) {
			int clickId = v.getId();
			// Passes the current country index so that the province screen lists that country's
			// items.
			if (clickId == IdRes.fk_province_tv) {
				Intent intent = new Intent(activityContext, NationSideUI.class);
				intent.putExtra("form", nationForm);
				intent.putExtra("position", selectedPosition);

				startActivityForResult(intent, 101);

			} else if (clickId == IdRes.fk_country_tv) {
				Intent intent = new Intent(activityContext, CountrySideUI.class);
				intent.putExtra("form", nationForm);
				startActivityForResult(intent, 101);

			} else if (clickId == IdRes.peBtnSubmit) {
				// Check input parameters
				if (countryText.getText().toString() == null
						|| countryText.getText().toString().length() <= 0) {

					// Fields are checked in screen order and only the first empty one is reported.
					Toast.makeText(activityContext,
							"Country should not be empty", Toast.LENGTH_SHORT)
							.show();
				} else if ((provinceText.getText().toString() == null || provinceText
						.getText().toString().length() <= 0)
						&& (provinceEdit.getText().toString() == null || provinceEdit
								.getText().toString().length() <= 0)) {

					// The province passes if either the picked text or the typed field is filled,
					// since only one of them is visible for a given country.
					Toast.makeText(activityContext,
							"Province should not be empty", Toast.LENGTH_SHORT)
							.show();
				} else if (cityInput.getText().toString() == null
						|| cityInput.getText().toString().length() <= 0) {

					Toast.makeText(activityContext,
							"City should not be empty", Toast.LENGTH_SHORT)
							.show();
				} else if (streetInput.getText().toString() == null
						|| streetInput.getText().toString().length() <= 0) {

					Toast.makeText(activityContext,
							"Street should not be empty", Toast.LENGTH_SHORT)
							.show();
				} else if (postInput.getText().toString() == null
						|| postInput.getText().toString().length() <= 0) {

					Toast.makeText(activityContext,
							"Post should not be empty", Toast.LENGTH_SHORT)
							.show();
				} else if (telInput.getText().toString() == null
						|| telInput.getText().toString().length() <= 0) {

					Toast.makeText(activityContext,
							"Telephone should not be empty",
							Toast.LENGTH_SHORT).show();
				} else if (emailInput.getText().toString() == null
						|| emailInput.getText().toString().length() <= 0) {

					Toast.makeText(activityContext,
							"Email should not be empty", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The postcode pattern depends on the displayed country name. The United
					// States accepts "12345" or "12345-6789", and Canada accepts the "K1A 0B1"
					// form (upper case, one space). Other countries accept 1 to 10 letters or
					// digits, so "SW1A 1AA" fails because of its space.
					String reText = null;
					String countryName = countryText.getText().toString();
					if (countryName != null) {
						if (countryName.equals("United States of America"))
							reText = "^((\\d{5}-\\d{4})|(\\d{5}))$";
						else if (countryName.equals("Canada"))
							reText = "^[A-Z]\\d[A-Z]\\s\\d[A-Z]\\d$";
						else
							reText = "^[a-zA-Z0-9]{1,10}$";
					}

					String postText = postInput.getText().toString();
					String emailText = emailInput.getText().toString();
					Boolean postValid = Pattern.matches(reText, postText);
					Boolean emailValid = Pattern.matches(
							"^[A-Za-z0-9._%-]+@[A-Za-z0-9.-]+\\.[a-zA-Z]{2,4}$",
							emailText);
					// Both checks must pass, and the shared toast does not say which one failed.
					if (postValid && emailValid) {
						PayContext context = new PayContext();
						context.context = this.context;
						context.params = this.collectFormData();
						// The request goes to the secondary host with the i18n payment path
						// appended, and PayResultParser reads the reply.
						context.url = PayConfig.secondaryPayHost
								.concat(PayConfig.i18nPayPath);
						context.parser = new PayResultParser();
						startLoad(context, new FKPayResultCallback(this), false);
					} else
						Toast.makeText(activityContext,
								"please input the right message",
								Toast.LENGTH_SHORT).show();

				}

			}
		} else {
			Toast.makeText(activityContext, "waiting",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Load country data from a raw JSON resource
	 */
	private ItemGroupList loadNations(int resId) {
		// Expects an object whose "nation" array holds entries with "country", "code" and an
		// optional "branch" array of "code"/"province" objects. Null or missing keys leave the
		// matching field unset, and a country without "branch" gets no provinces.
		String json = FieldValidator.readStream(getApplicationContext().getResources()
				.openRawResource(resId));
		ItemGroupList nationList = new ItemGroupList();
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArray = jsonObj.getJSONArray("nation");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject nationObject = jsonArray.getJSONObject(i);
				ItemGroup group = new ItemGroup();
				if (!nationObject.isNull("country")) {
					group.groupName = nationObject.getString("country");
				}
				if (!nationObject.isNull("code")) {
					group.groupId = nationObject.getString("code");
				}
				if (!nationObject.isNull("branch")) {
					JSONArray branchArray = nationObject.getJSONArray("branch");
					for (int j = 0; j < branchArray.length(); j++) {
						ParamItem paramItem = new ParamItem();
						JSONObject branch = branchArray.getJSONObject(j);
						if (!branch.isNull("code")) {
							paramItem.key = branch.getString("code");
						}
						if (!branch.isNull("province")) {
							paramItem.value = branch.getString("province");
						}

						group.addItem(paramItem);
					}
				}

				nationList.addGroup(group);
			}

		} catch (JSONException e) {
			// A JSON error stops parsing, but the groups added before it are still returned; an
			// error before the array yields an empty list.
			e.printStackTrace();
		}
		return nationList;
	}

	/**
	 * Collect input data
	 */
	@SuppressLint("NewApi")
	private HashMap collectFormData() {
		try {
			
			formData.put("v_billstreet", streetInput.getText().toString());
			formData.put("v_billcity", cityInput.getText().toString());
			// A province code from the list wins over typed text; provinceCode is null before any
			// pick and empty after a country change.
			if (provinceCode == null || provinceCode.isEmpty()
					|| provinceCode.length() <= 0) {
				formData.put("v_billstate", provinceEdit.getText().toString());
			} else {
				formData.put("v_billstate", provinceCode);
			}
			formData.put("v_billpost", postInput.getText().toString());
			formData.put("v_billcountry",countryCode);
			formData.put("v_billphone",telInput.getText().toString());
			formData.put("v_billemail", emailInput.getText().toString());

		} catch (Exception e) {
			// Any exception, such as a null formData, is only printed, and the map is returned as
			// far as it was filled.
			e.printStackTrace();
		}

		return this.formData;
	}

	/**
	 * Marks the nation data as loaded so that clicks are handled.
	 */
	static void markLoaded(FKPayUI ui) {
		ui.dataLoaded = true;
	}

	/**
	 * Sorts the groups by name, comparing character by character.
	 */
	static void sortByName(List list) {
		// Swaps every pair i<j whose names are not strictly in order, so each outer pass leaves
		// the smallest remaining name at index i. Characters compare by UTF-16 value, so upper
		// case sorts first: "Zambia" precedes "algeria".
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = i + 1; j < list.size(); j++) {
				String first = ((ItemGroup) list.get(i)).groupName;
				String second = ((ItemGroup) list.get(j)).groupName;
				int length = first.length() < second.length() ? first.length()
						: second.length();
				// Stays false when a character of first is larger, or when the names agree up to
				// the shorter length. A pair such as "Ab" and "Abc" is therefore swapped whichever
				// comes first, and equal names swap too.
				boolean inOrder = false;
				for (int k = 0; k < length; k++) {
					char firstChar = first.charAt(k);
					char secondChar = second.charAt(k);
					if (firstChar > secondChar) {
						break;
					}
					if (firstChar < secondChar) {
						inOrder = true;
						break;
					}
				}
				if (!inOrder) {
					ItemGroup group = (ItemGroup) list.get(i);
					list.set(i, list.get(j));
					list.set(j, group);
				}
			}
		}
	}

}
