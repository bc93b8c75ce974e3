// Stand-in for com.common.codec.encoder.HexEncoder of an unidentified codec library (not served).
package com.common.codec.encoder;

import org.bouncycastle.util.encoders.Hex;

public class HexEncoder {
    /** Lower-case hex of the bytes. */
    public String encode(byte[] data) {
        return Hex.toHexString(data);
    }
}
