package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.PEWildPayMsg;
import com.welmebex.mp.lib.xml.ResponseParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PayResultParser extends ResponseParser {

  @Override
  public final Object parse(InputStream inputStream, String s) throws IOException {
    // Reads the reply as key=value lines in the platform default charset.
    BufferedReader bufferedReader = new BufferedReader(
        new InputStreamReader(inputStream));
    List<String> list = new ArrayList<String>();
    String s2;
    do {
      if ((s2 = bufferedReader.readLine()) == null) {
        break;
      }
      // Blank and whitespace-only lines are skipped before parsing.
      if (!"".equalsIgnoreCase(s2.trim())) {
        list.add(s2);
      }
    }
    while (true);

    PEWildPayMsg peWildPayMsg = new PEWildPayMsg();
    for (String s3 : list) {
      // Every kept line must contain '='. Without one, indexOf returns -1 and substring throws.
      String s4 = s3.substring(0, s3.indexOf("="));
      // The value is everything after the first '=', so values may contain '='. Keys match
      // ignoring case, a repeated key keeps its last value, and unknown keys are ignored.
      String s5 = s3.substring(s3.indexOf("=") + 1);
      if ("v_status".equalsIgnoreCase(s4)) {
        peWildPayMsg.status = s5;
        continue;
      }

      if ("v_statusdesc".equalsIgnoreCase(s4)) {
        peWildPayMsg.statusDesc = s5;
        continue;
      }
      if ("v_oid".equalsIgnoreCase(s4)) {
        peWildPayMsg.oid = s5;
        continue;
      }
      if ("v_pmode".equalsIgnoreCase(s4)) {
        peWildPayMsg.payMode = s5;
        continue;
      }
      if ("v_pstatus".equalsIgnoreCase(s4)) {
        peWildPayMsg.pStatus = s5;
        continue;
      }
      if ("v_pstring".equalsIgnoreCase(s4)) {
        peWildPayMsg.pString = s5;
        continue;
      }
      if ("v_md5info".equalsIgnoreCase(s4)) {
        peWildPayMsg.md5Info = s5;
        continue;
      }
      if ("v_amount".equalsIgnoreCase(s4)) {
        peWildPayMsg.amount = s5;
        continue;
      }
      if ("v_moneytype".equalsIgnoreCase(s4)) {
        peWildPayMsg.moneyType = s5;
        continue;
      }
      if ("v_md5money".equalsIgnoreCase(s4)) {
        peWildPayMsg.md5Money = s5;
        continue;
      }
      if ("v_sign".equalsIgnoreCase(s4)) {
        peWildPayMsg.sign = s5;
        continue;
      }
      if ("v_authcode".equalsIgnoreCase(s4)) {
        peWildPayMsg.authCode = s5;
      }
    }

    // The signed text joins oid, pStatus, amount and moneyType with no separator. "A1", "20",
    // "1.00" and "0" give "A1201.000", and a missing field adds "null".
    String s6 = (new StringBuilder(String.valueOf(peWildPayMsg.oid)))
        .append(peWildPayMsg.pStatus).append(peWildPayMsg.amount).append(
            peWildPayMsg.moneyType).toString();

    // The signature result is only recorded in flag; the message is returned either way.
    peWildPayMsg.flag = PayUtils.verifySignature(s6, peWildPayMsg.sign);

    return peWildPayMsg;
  }
}
