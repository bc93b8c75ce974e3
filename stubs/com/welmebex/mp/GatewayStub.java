package com.welmebex.mp;

/*
 * Stand-in for the payment gateway that the payment SDK (com.welmebex.mp) talks to: the hosts
 * PayConfig.payHost / apiHost / secondaryPayHost and PayConfig.mailSendUrl / promoUrl.
 * A billing service, so a plain stand-in: an in-process HTTP server on 127.0.0.1 that answers
 * every endpoint the SDK calls with a well-formed reply that leaves the order unpaid. It cannot
 * sign: every <sign> is a fixed hex string that RsaVerifier rejects, so a flow that checks a
 * reply ends in the SDK's own verify error. Nothing here ever reports an order as paid.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welmebex.mp.lib.crypto.PayConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GatewayStub {

    /** The e-mail receipt path: the path part of the SDK's own mailSendUrl. */
    public static final String MAIL_PATH = URI.create(PayConfig.mailSendUrl).getPath();
    /** 128 zero bytes in hex: RSA-"decrypts" to no valid PKCS#1 block, so verification fails. */
    static final String SIGN = String.format("%0256d", 0);
    /** Pay status "unpaid" (OrderQueryTask's "0"; never the "1"/"20" that screens read as paid). */
    static final String UNPAID = "0";
    static final String MERCHANT = "Stand-in merchant";

    private final HttpServer server;
    private final String clientKey;
    private final List<String> paths = new ArrayList<String>();
    private final List<Map<String, String>> params = new ArrayList<Map<String, String>>();
    /** Step A's params by v_oid, echoed by the order query. */
    private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();

    private GatewayStub() throws IOException {
        byte[] key = new byte[8];
        new SecureRandom().nextBytes(key);
        StringBuilder sb = new StringBuilder();
        for (byte b : key) sb.append(String.format("%02x", b));
        clientKey = sb.toString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GatewayStub start() {
        try {
            return new GatewayStub();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void pointPayConfigHere() {
        PayConfig.payHost = baseUrl();
        PayConfig.apiHost = baseUrl();
        PayConfig.secondaryPayHost = baseUrl();
        PayConfig.mailSendUrl = baseUrl() + MAIL_PATH;
        PayConfig.promoUrl = baseUrl() + "/promo";
    }

    /** The fsmessage clientkey; the SDK keys every later v_mac with it. */
    public String clientKey() {
        return clientKey;
    }

    /** Decoded params of each request whose path ends with pathSuffix, oldest first. */
    public synchronized List<Map<String, String>> requests(String pathSuffix) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).endsWith(pathSuffix)) out.add(params.get(i));
        }
        return out;
    }

    /** The newest request to a path ending with pathSuffix, or null. */
    public Map<String, String> lastRequest(String pathSuffix) {
        List<Map<String, String>> list = requests(pathSuffix);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new LinkedHashMap<String, String>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String cs = type != null && type.toLowerCase().contains("charset=")
                    ? type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim() : "GBK";
            decode(ex.getRequestURI().getRawQuery(), cs, p);
            decode(new String(readAll(ex.getRequestBody()), "ISO-8859-1"), cs, p);
            synchronized (this) {
                paths.add(path);
                params.add(Collections.unmodifiableMap(p));
            }
            if (path.equals("/promo")) {
                send(ex, "text/html; charset=UTF-8", "UTF-8",
                        "<html><body><h3>Quick pay</h3><p>Stand-in page of the payment gateway.</p></body></html>");
                return;
            }
            String reply = reply(path, p);
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            boolean lines = path.equals(PayConfig.i18nPayPath);
            send(ex, (lines ? "text/plain" : "text/xml") + "; charset=GBK", "GBK",
                    lines ? reply : "<?xml version=\"1.0\" encoding=\"GBK\"?>\n" + reply);
        } finally {
            ex.close();
        }
    }

    /** The reply in the shape the path's SDK parser reads; null for an unknown path. */
    private String reply(String path, Map<String, String> p) {
        String no = or(p.get("v_cardno"), "");
        if (path.equals(PayConfig.directPayPath)) {
            // step A (OrderMessageTask): accepted, but unsigned, so the SDK stops at its check error
            synchronized (this) {
                orders.put(p.get("v_oid"), p);
            }
            return msg("ordermessage", p, "statusdesc", "order accepted", "orderdate", or(p.get("v_ymd"), today()),
                    "mername", MERCHANT, "merdata", p.get("v_merdata"), "servicetype", "0",
                    "orderamount", p.get("v_amount"));
        }
        if (path.equals(PayConfig.fraudServiceListPath) || path.equals(PayConfig.fraudServiceListBackupPath)) {
            // step B (SearchDealTask): data model "0" asks for no pay-type check
            return msg("fsmessage", p, "statusdesc", "ok", "fraudservice", "0", "datamodel", "0",
                    "preauthservice", "0", "cbpservice", "0", "serviceoption", "0", "clientkey", clientKey,
                    "upmpbank", "");
        }
        if (path.equals(PayConfig.orderAckPath)) {
            // step C (OrderQueryTask) and the result screen's re-query (OrderMessageParser): unpaid,
            // with no <pmode>
            Map<String, String> o;
            synchronized (this) {
                o = orders.containsKey(p.get("v_oid")) ? orders.get(p.get("v_oid")) : p;
            }
            List<String> kv = new ArrayList<String>(Arrays.asList("statusdesc", "order not paid",
                    "pstatus", UNPAID, "pstring", "not paid", "amount", or(o.get("v_amount"), "0.00"),
                    "moneytype", or(o.get("v_moneytype"), "0"), "orderdate", or(o.get("v_ymd"), today()),
                    "mername", MERCHANT, "sitename", MERCHANT, "isshowmername", "1", "ordtel", o.get("v_rcvtel")));
            for (String t : new String[] {"rcvname", "rcvaddr", "ordmail", "idtype", "idnumber", "idname",
                    "idcountry", "idaddress", "producttype", "userref", "itemquantity", "itemunitprice",
                    "merdata", "merdata5", "merdata8"}) {
                if (o.containsKey("v_" + t)) kv.addAll(Arrays.asList(t, o.get("v_" + t)));
            }
            return msg("ordermessage", p, kv.toArray(new String[0]));
        }
        if (path.equals(PayConfig.cardQueryPath)) {
            // The card number alone decides; pmode repeats servicetype:
            //   4..., 5...            international card: servicetype 1, cardtype 1
            //   62..., 16 digits      UnionPay credit: servicetype 6, cardtype 21, KT=0 (verify first)
            //   62..., other length   UnionPay debit: servicetype 6, cardtype 14
            //   anything else         quick pay: servicetype 7, cardtype 21 (16 digits) or 22, KT=0
            boolean intl = no.startsWith("4") || no.startsWith("5"), up = no.startsWith("62");
            String service = intl ? "1" : up ? "6" : "7";
            String type = intl ? "1" : no.length() == 16 ? "21" : up ? "14" : "22";
            return msg("cardmessage", p, "statusdesc", "card found", "cardno", no, "enctype", p.get("v_enctype"),
                    "cardtype", type, "issuer", "Stand-in Bank", "servicetype", service, "pmode", service,
                    "servicedata", intl ? "" : up ? "KT=0|KC=MN,CP|ZF=MN" : "KC=MN,CP|ZF=MN|KT=0", "openmode", "0");
        }
        if (path.equals(PayConfig.i18nPayPath)) {
            // key=value lines (PayResultParser)
            return "v_status=0\nv_statusdesc=not paid\nv_oid=" + or(p.get("v_oid"), "") + "\nv_pmode="
                    + or(p.get("v_pmode"), "") + "\nv_pstatus=" + UNPAID + "\nv_pstring=not paid\nv_amount="
                    + or(p.get("v_amount"), "") + "\nv_moneytype=" + or(p.get("v_moneytype"), "0")
                    + "\nv_md5info=\nv_md5money=\nv_sign=" + SIGN + "\n";
        }
        if (path.equals(PayConfig.quickPaySignPath) || path.equals(PayConfig.quickPayReverifyPath)) {
            // quick sign-up (SignPayParser, SignPayMessageParser): not signed up
            return msg("signmessage", p, "statusdesc", "not signed up", "cardno", no, "enctype", p.get("v_enctype"),
                    "signstatus", "0", "signdata", "", "tokenid", "");
        }
        if (path.equals(PayConfig.quickPayPayPath) || path.equals(PayConfig.upopWPayPath)
                || path.equals(PayConfig.upmpPayPath)) {
            return msg("paymessage", p, "statusdesc", "not paid", "verifystatus", "0", "pstatus", UNPAID,
                    "pstring", "not paid");
        }
        if (path.equals(PayConfig.quickPaySignSendPath) || path.equals(PayConfig.quickPayPaySendPath)
                || path.equals(PayConfig.quickPayBankVerifyPath)) {
            // SmsSendParser, SendResultParser; StatusParser (string split) for the bank verify
            return msg("sendmessage", p, "statusdesc", "sms not sent", "phone", p.get("v_phone"),
                    "sendstatus", "1", "sendstatusdesc", "sms not sent");
        }
        if (path.equals(PayConfig.upmpSendPath)) {
            return msg("sendymessage", p, "statusdesc", "sms not sent", "phone", p.get("v_phone"), "sendstatus", "1");
        }
        if (path.equals(PayConfig.upopOpenPath)) {
            return msg("openmessage", p, "statusdesc", "not opened", "cardno", no, "enctype", p.get("v_enctype"),
                    "openstatus", "0", "opendesc", "not opened");
        }
        if (path.equals(MAIL_PATH)) {
            return msg("sendymessage", p, "statusdesc", "mail not sent", "cardno", no, "mail", p.get("v_mail"),
                    "sendstatus", "1");
        }
        return null;
    }

    /** root with status 0, the request's mid and oid, the given tag/value pairs and the sign. */
    private static String msg(String root, Map<String, String> p, String... kv) {
        StringBuilder sb = new StringBuilder("<" + root + ">").append(tag("status", "0"))
                .append(tag("mid", p.get("v_mid"))).append(tag("oid", p.get("v_oid")));
        for (int i = 0; i < kv.length; i += 2) sb.append(tag(kv[i], kv[i + 1]));
        return sb.append(tag("sign", SIGN)).append("</" + root + ">").toString();
    }

    private static String tag(String name, String value) {
        String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + v + "</" + name + ">";
    }

    private static String or(String value, String fallback) {
        return value == null ? fallback : value;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static void decode(String raw, String charset, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, String charset, String body) throws IOException {
        byte[] bytes = body.getBytes(charset);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
