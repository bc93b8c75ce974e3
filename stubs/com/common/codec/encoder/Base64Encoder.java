// Stand-in for com.common.codec.encoder.Base64Encoder of an unidentified codec library (not served).
// The code only creates it; none of its members is called.
package com.common.codec.encoder;

public class Base64Encoder {
}
