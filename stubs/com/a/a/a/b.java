// Stand-in for com.a.a.a.b, the hex encoder of an obfuscated, unidentified codec library (not served).
package com.a.a.a;

import org.bouncycastle.util.encoders.Hex;

public class b {
    /** Lower-case hex of the bytes. */
    public String a(byte[] data) {
        return Hex.toHexString(data);
    }
}
