/*
 * Asks for an email address and sends it, with the card's merchant ID, order ID and card number,
 * to PayConfig.mailSendUrl. initData reads the CardInfo extra and initViews binds the field and
 * the button. The button's click posts the request, and EmailSendCallback receives the parsed
 * reply.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.xml.MailSendParser;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;

import java.util.HashMap;

public class PEmpSendMail extends BaseUI {
	private Button send;
	private EditText mail;
	private CardInfo cardInfo;
	private String mailAddress;

	@Override
	protected final void hideBackButton() {
	}

	@Override
	protected final void initViews() {
		mail = (EditText) findViewById(IdRes.send_mail_edit);
		send = (Button) findViewById(IdRes.click);
	}

	@Override
	protected final void initData() {
		setContentView(LayoutIds.payease_send_mail);
		Intent intent = this.getIntent();
		cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");

	}

	@Override
	protected final void bindListeners() {
		send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
			mailAddress = mail.getText().toString().trim();
			if (mailAddress.equals("")) {
				Toast.makeText(getApplicationContext(), StringIds.send_email, Toast.LENGTH_LONG).show();
			} else {
				PayContext request = new PayContext();
				request.context = this.context;
				HashMap params = new HashMap();
				params.put("v_mid", cardInfo.mid);
				params.put("v_oid", cardInfo.oid);
				params.put("v_cardno", cardInfo.cardNo);
				params.put("v_mail", mailAddress);
				params.put("v_mac", PayUtils.encodeWithDefaultKey(cardInfo.mid
						+ cardInfo.oid + cardInfo.cardNo + mailAddress));
				request.params = params;
				request.url = PayConfig.mailSendUrl;
				request.parser = new MailSendParser();
				startLoad(request, new EmailSendCallback(this), false);
			}
	}
}
