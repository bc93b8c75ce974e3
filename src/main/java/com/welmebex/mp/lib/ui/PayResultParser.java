/*
 * Parses a line-based key=value payment reply into a PEWildPayMsg and checks its signature. Blank
 * lines are dropped, each other line is split at its first equals sign, and the known v_ keys are
 * matched case-insensitively into fields; unknown keys are ignored. The flag field then records
 * whether PayUtils accepts sign over the concatenation of oid, pStatus, amount and moneyType.
 */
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
  public final Object parse(InputStream inputStream, String charset) throws IOException {
    // InputStreamReader here decodes with the platform default charset; the charset parameter has
    // no effect on decoding.
    BufferedReader bufferedReader = new BufferedReader(
        new InputStreamReader(inputStream));
    List<String> lines = new ArrayList<String>();
    String line;
    do {
      if ((line = bufferedReader.readLine()) == null) {
        break;
      }
      // Lines that are empty after trimming are skipped, but the lines kept are stored untrimmed,
      // so surrounding spaces stay in keys and values.
      if (!"".equalsIgnoreCase(line.trim())) {
        lines.add(line);
      }
    }
    while (true);

    PEWildPayMsg peWildPayMsg = new PEWildPayMsg();
    for (String pair : lines) {
      // A line without an equals sign makes indexOf return -1, and substring then throws
      // StringIndexOutOfBoundsException. For v_amount=12.50 the key is v_amount and the value is
      // 12.50; any later equals signs stay in the value.
      String key = pair.substring(0, pair.indexOf("="));
      String value = pair.substring(pair.indexOf("=") + 1);
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      if ("v_status".equalsIgnoreCase(key)) {
        peWildPayMsg.status = value;
        continue;
      }

      if ("v_statusdesc".equalsIgnoreCase(key)) {
        peWildPayMsg.statusDesc = value;
        continue;
      }
      if ("v_oid".equalsIgnoreCase(key)) {
        peWildPayMsg.oid = value;
        continue;
      }
      if ("v_pmode".equalsIgnoreCase(key)) {
        peWildPayMsg.payMode = value;
        continue;
      }
      if ("v_pstatus".equalsIgnoreCase(key)) {
        peWildPayMsg.pStatus = value;
        continue;
      }
      if ("v_pstring".equalsIgnoreCase(key)) {
        peWildPayMsg.pString = value;
        continue;
      }
      if ("v_md5info".equalsIgnoreCase(key)) {
        peWildPayMsg.md5Info = value;
        continue;
      }
      if ("v_amount".equalsIgnoreCase(key)) {
        peWildPayMsg.amount = value;
        continue;
      }
      if ("v_moneytype".equalsIgnoreCase(key)) {
        peWildPayMsg.moneyType = value;
        continue;
      }
      if ("v_md5money".equalsIgnoreCase(key)) {
        peWildPayMsg.md5Money = value;
        continue;
      }
      if ("v_sign".equalsIgnoreCase(key)) {
        peWildPayMsg.sign = value;
        continue;
      }
      if ("v_authcode".equalsIgnoreCase(key)) {
        peWildPayMsg.authCode = value;
      }
    }

    // For oid A1, pStatus 20, amount 1.00 and moneyType 0, the signed text is A1201.000. A field
    // that is still null is added as the text null.
    String signedText = (new StringBuilder(String.valueOf(peWildPayMsg.oid)))
        .append(peWildPayMsg.pStatus).append(peWildPayMsg.amount).append(
            peWildPayMsg.moneyType).toString();

    peWildPayMsg.flag = PayUtils.verifySignature(signedText, peWildPayMsg.sign);

    return peWildPayMsg;
  }
}
