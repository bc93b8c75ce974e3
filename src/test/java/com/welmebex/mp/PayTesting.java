package com.welmebex.mp;

import android.os.Looper;

import java.nio.charset.Charset;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while the SDK's background tasks talk to the gateway stand-in. */
public final class PayTesting {
    /**
     * Holds static helpers only.
     */
    private PayTesting() {
    }

    /** HMAC-MD5 of the GB2312 bytes, lower-case hex: the gateway's v_mac and v_md5info. */
    public static String hmacMd5(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            // The key uses the platform charset, while the data is encoded as GB2312.
            mac.init(new SecretKeySpec(key.getBytes(), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(Charset.forName("GB2312")))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // This turns a missing algorithm into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    public static void await(BooleanSupplier condition) {
        // 400 rounds of 25 ms give at least ten seconds of real waiting. The main looper is idled
        // before each check, so results posted to it can satisfy the condition.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Robolectric fakes Thread.sleep; the stand-ins' threads need real time.
            LockSupport.parkNanos(25_000_000L);
        }
        fail("timed out");
    }
}
