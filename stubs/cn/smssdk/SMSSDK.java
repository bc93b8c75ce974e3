// Stand-in for cn.smssdk.SMSSDK, the SMS verification-code SDK (not served). It sends nothing: a code
// is made per (country, phone) and kept here (and logged), submitVerificationCode checks against it,
// and every outcome goes to the registered EventHandlers at once, on the caller's thread. Errors
// carry a Throwable whose message is JSON with "status" and "description", as the SDK's do.
// lastCode(phone) lets a test, and the API stand-in checking a code, read the code "sent" to a phone.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{5,15}")) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "手机号码格式错误"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(country + ":" + phone, code);
        lastCodes.put(phone, code);
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = codes.get(country + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    /** The last code "sent" to this phone, or null. */
    public static String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    private static Throwable error(int status, String description) {
        return new Throwable("{\"status\":" + status + ",\"description\":\"" + description + "\"}");
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
