/*
 * Computes MD5 and HMAC-MD5 in plain Java over GB2312-encoded strings. The constructor turns the
 * text into an in-memory stream and sets the four chaining words. digest() drains the stream
 * through update, which gathers bytes into 64-byte blocks for processBlock, then appends padding
 * and the bit length, and caches the 16-byte result so later calls return it. hmac feeds two fresh
 * empty-text instances directly through update and stores the final value in this instance's
 * digest field, so a following digest() returns the HMAC, not the hash of the constructor's text.
 */
package com.welmebex.mp.lib.crypto;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class Md5Digest {
	private boolean ready = false;
	private InputStream input = null;
	private int[] state = null;
	/**
	 * Holds the total input length in bits, not bytes, since update adds length << 3; (byteCount
	 * >> 3) & 0x3f is the fill position within the current block.
	 */
	private long byteCount = 0;
	private byte[] buffer = null;
	private byte[] digest = null;

	private static byte[] padding = new byte[64];
	static {
		padding[0] = (byte) 0x80;
	}

	public Md5Digest(String text) {
		this(text, "GB2312");
	}

	private Md5Digest(String text, String charsetName) {
		byte[] buffer = null;
		try {
			// 生成stream
			buffer = text.getBytes(charsetName);
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException("no " + charsetName + " encoding!!!");
		}
		ready = true;
		this.input = new ByteArrayInputStream(buffer);
		this.state = new int[4];
		this.buffer = new byte[64];
		this.byteCount = 0;
		this.state[0] = 0x67452301;
		this.state[1] = 0xefcdab89;
		this.state[2] = 0x98badcfe;
		this.state[3] = 0x10325476;
	}

	private static int rotateLeft(int i, int d) {
		// Additive operators bind tighter than shifts, so this is (i << d) | (i >>> (32 - d)), a
		// 32-bit left rotation by d.
		return i << d | i >>> 32 - d;
	}

	private static int stepF(int a, int b, int c, int d, int x, int s, int t) {
		// x ^ -1 equals ~x, so the mixing function here is (b & c) | (~b & d).
		return b + rotateLeft(a + ((b & c) | ((b ^ -1) & d)) + x + t, s);
	}

	private static int stepG(int a, int b, int c, int d, int x, int s, int t) {
		return b + rotateLeft(a + (b & d | c & (d ^ -1)) + x + t, s);
	}

	private static int stepH(int a, int b, int c, int d, int x, int s, int t) {
		return b + rotateLeft(a + (b ^ c ^ d) + x + t, s);
	}

	private static int stepI(int a, int b, int c, int d, int x, int s, int t) {
		// ^ binds tighter than |, so this mixes c ^ (b | ~d).
		return b + rotateLeft(a + (c ^ (b | d ^ -1)) + x + t, s);
	}

	private final void processBlock(byte[] buffer, int offset) {
		int a = this.state[0], b = this.state[1], c = this.state[2], d = this.state[3];
		int[] state = new int[16];
		int j = 0;
		for (int i = 0; i < 64; i += 4) {
			// Builds each 32-bit word little-endian, e.g. bytes 01 02 03 04 give 0x04030201; the &
			// 0xff masks stop negative bytes from sign-extending over the higher bits.
			state[j] = buffer[offset + i] & 0xff | (buffer[offset + i + 1] & 0xff) << 8 | (buffer[offset + i + 2] & 0xff) << 16 | (buffer[offset + i + 3] & 0xff) << 24;
			j++;
		}
		// Round 1
		a = stepF(a, b, c, d, state[0], 7, 0xd76aa478);
		d = stepF(d, a, b, c, state[1], 12, 0xe8c7b756);
		c = stepF(c, d, a, b, state[2], 17, 0x242070db);
		b = stepF(b, c, d, a, state[3], 22, 0xc1bdceee);
		a = stepF(a, b, c, d, state[4], 7, 0xf57c0faf);
		d = stepF(d, a, b, c, state[5], 12, 0x4787c62a);
		c = stepF(c, d, a, b, state[6], 17, 0xa8304613);
		b = stepF(b, c, d, a, state[7], 22, 0xfd469501);
		a = stepF(a, b, c, d, state[8], 7, 0x698098d8);
		d = stepF(d, a, b, c, state[9], 12, 0x8b44f7af);
		c = stepF(c, d, a, b, state[10], 17, 0xffff5bb1);
		b = stepF(b, c, d, a, state[11], 22, 0x895cd7be);
		a = stepF(a, b, c, d, state[12], 7, 0x6b901122);
		d = stepF(d, a, b, c, state[13], 12, 0xfd987193);
		c = stepF(c, d, a, b, state[14], 17, 0xa679438e);
		b = stepF(b, c, d, a, state[15], 22, 0x49b40821);
		// Round 2
		a = stepG(a, b, c, d, state[1], 5, 0xf61e2562);
		d = stepG(d, a, b, c, state[6], 9, 0xc040b340);
		c = stepG(c, d, a, b, state[11], 14, 0x265e5a51);
		b = stepG(b, c, d, a, state[0], 20, 0xe9b6c7aa);
		a = stepG(a, b, c, d, state[5], 5, 0xd62f105d);
		d = stepG(d, a, b, c, state[10], 9, 0x02441453);
		c = stepG(c, d, a, b, state[15], 14, 0xd8a1e681);
		b = stepG(b, c, d, a, state[4], 20, 0xe7d3fbc8);
		a = stepG(a, b, c, d, state[9], 5, 0x21e1cde6);
		d = stepG(d, a, b, c, state[14], 9, 0xc33707d6);
		c = stepG(c, d, a, b, state[3], 14, 0xf4d50d87);
		b = stepG(b, c, d, a, state[8], 20, 0x455a14ed);
		a = stepG(a, b, c, d, state[13], 5, 0xa9e3e905);
		d = stepG(d, a, b, c, state[2], 9, 0xfcefa3f8);
		c = stepG(c, d, a, b, state[7], 14, 0x676f02d9);
		b = stepG(b, c, d, a, state[12], 20, 0x8d2a4c8a);

		// Round 3
		a = stepH(a, b, c, d, state[5], 4, 0xfffa3942);
		d = stepH(d, a, b, c, state[8], 11, 0x8771f681);
		c = stepH(c, d, a, b, state[11], 16, 0x6d9d6122);
		b = stepH(b, c, d, a, state[14], 23, 0xfde5380c);
		a = stepH(a, b, c, d, state[1], 4, 0xa4beea44);
		d = stepH(d, a, b, c, state[4], 11, 0x4bdecfa9);
		c = stepH(c, d, a, b, state[7], 16, 0xf6bb4b60);
		b = stepH(b, c, d, a, state[10], 23, 0xbebfbc70);
		a = stepH(a, b, c, d, state[13], 4, 0x289b7ec6);
		d = stepH(d, a, b, c, state[0], 11, 0xeaa127fa);
		c = stepH(c, d, a, b, state[3], 16, 0xd4ef3085);
		b = stepH(b, c, d, a, state[6], 23, 0x04881d05);
		a = stepH(a, b, c, d, state[9], 4, 0xd9d4d039);
		d = stepH(d, a, b, c, state[12], 11, 0xe6db99e5);
		c = stepH(c, d, a, b, state[15], 16, 0x1fa27cf8);
		b = stepH(b, c, d, a, state[2], 23, 0xc4ac5665);
		// Round 4
		a = stepI(a, b, c, d, state[0], 6, 0xf4292244);
		d = stepI(d, a, b, c, state[7], 10, 0x432aff97);
		c = stepI(c, d, a, b, state[14], 15, 0xab9423a7);
		b = stepI(b, c, d, a, state[5], 21, 0xfc93a039);
		a = stepI(a, b, c, d, state[12], 6, 0x655b59c3);
		d = stepI(d, a, b, c, state[3], 10, 0x8f0ccc92);
		c = stepI(c, d, a, b, state[10], 15, 0xffeff47d);
		b = stepI(b, c, d, a, state[1], 21, 0x85845dd1);
		a = stepI(a, b, c, d, state[8], 6, 0x6fa87e4f);
		d = stepI(d, a, b, c, state[15], 10, 0xfe2ce6e0);
		c = stepI(c, d, a, b, state[6], 15, 0xa3014314);
		b = stepI(b, c, d, a, state[13], 21, 0x4e0811a1);
		a = stepI(a, b, c, d, state[4], 6, 0xf7537e82);
		d = stepI(d, a, b, c, state[11], 10, 0xbd3af235);
		c = stepI(c, d, a, b, state[2], 15, 0x2ad7d2bb);
		b = stepI(b, c, d, a, state[9], 21, 0xeb86d391);

		this.state[0] = a + this.state[0];
		this.state[1] = b + this.state[1];
		this.state[2] = c + this.state[2];
		this.state[3] = d + this.state[3];
	}

	private final void update(byte[] buffer, int length) {
		// Example: after 70 bytes the index is 6. A 100-byte update then has firstLen 58: it fills
		// and processes the buffered block, finds no further full block because 58 + 63 is not
		// below 100, and keeps the last 42 bytes at index 0.
		int index = (int) (byteCount >> 3) & 0x3f;
		byteCount += (length << 3);
		int firstLen = 64 - index;
		int i = 0;
		if (length >= firstLen) {
			System.arraycopy(buffer, 0, this.buffer, index, firstLen);
			processBlock(this.buffer, 0);
			i = firstLen;
			while (i + 63 < length) {
				processBlock(buffer, i);
				i += 64;
			}
			index = 0;
		}
		// When the input did not complete a block, i is still 0, and all of it is appended after
		// the partial bytes already buffered.
		System.arraycopy(buffer, i, this.buffer, index, length - i);
	}

	
	public final byte[] digest() throws IOException {
		if (digest == null) {
			byte[] buffer = new byte[1024];
			int received = 0;
			while (true) {
				received = input.read(buffer);
				if (received <= 0) {
					break;
				}
				update(buffer, received);
			}

			// The length is captured before padding so that padding bytes are not counted; it is
			// written little-endian in 8 bytes.
			byte[] count = new byte[8];
			for (int i = 0; i < 8; i++) {
				count[i] = (byte) (byteCount >>> ((i << 3)) & 0xff);
			}

			int index = (int) (byteCount >> 3) & 0x3f;
			// Pads to 56 mod 64 so that the 8 length bytes end a block: for 3 input bytes, index 3
			// gives 53 pad bytes and a single 64-byte block; index 60 gives 60, spilling into a
			// second block.
			int padLen = (index < 56) ? (56 - index) : (120 - index);
			update(padding, padLen);
			update(count, 8);

			int[] stateVal = this.state;
			byte[] digestLs = new byte[16];
			int j = 0;
			for (int i = 0; i < 16; i += 4) {
				digestLs[i] = (byte) (stateVal[j] & 0xff);
				digestLs[i + 1] = (byte) ((stateVal[j] >> 8) & 0xff);
				digestLs[i + 2] = (byte) ((stateVal[j] >> 16) & 0xff);
				digestLs[i + 3] = (byte) ((stateVal[j] >> 24) & 0xff);
				j++;
			}
			this.digest = digestLs;
		}
		return digest;
	}

	public static String toHex(byte[] digest) {
		StringBuffer result = new StringBuffer(digest.length * 2);
		for (int i = 0; i < digest.length; i++) {
			// Adding 48 maps 0–9 to '0'–'9', and adding 97 - 10 maps 10–15 to 'a'–'f', e.g. byte
			// 0xA5 gives "a5".
			int high = (digest[i] & 0xf0) >> 4;
			int low = (digest[i] & 0x0f);
			result.append(new Character((char) (high > 9 ? high + 97 - 10 : high + 48)));
			result.append(new Character((char) (low > 9 ? low + 97 - 10 : low + 48)));
		}
		return result.toString();
	}

	/*
	 * 更新摘要数据并获得摘要
	 * @param input 更新数据
	 * @param key   密钥
	 */
	public final void hmac(String input, String key) throws IOException {
		byte[] ipad = new byte[64];
		byte[] opad = new byte[64];

		// Input length is counted in GB2312 bytes, matching the bytes fed to update below.
		int inputLen = input.getBytes("GB2312").length;
		// The key is encoded with the platform default charset, unlike the GB2312 used for input.
		int keyLen = key.getBytes().length;
		byte[] K = key.getBytes();

		// A key longer than 64 bytes is replaced by the 16-byte MD5 of its GB2312 encoding.
		if (keyLen > 64) {
			Md5Digest md5_hash = new Md5Digest(key);
			K = md5_hash.digest();
			keyLen = 16;
		}
		// 填充ipad和opad
		for (int i = 0; i < 64; i++) {
			ipad[i] = 0;
		}
		for (int i = 0; i < 64; i++) {
			opad[i] = 0;
		}

		for (int i = 0; i < keyLen; i++) {
			ipad[i] = K[i];
			opad[i] = K[i];
		}
		for (int i = 0; i < 64; i++) {
			// 与0x36异或
			ipad[i] ^= 0x36;
			// 与0x5c异或
			opad[i] ^= 0x5c;
		}

		// An empty-text instance has an empty stream, so its digest() hashes only what update fed
		// it.
		Md5Digest md5_hash_first = new Md5Digest("");
		md5_hash_first.update(ipad, 64);
		// 得到md5(ipad||input)
		md5_hash_first.update(input.getBytes("GB2312"), inputLen);
		// The inner hash is parked in this.digest and then fed as 16 bytes into the outer hash.
		this.digest = md5_hash_first.digest();

		Md5Digest md5_hash_last = new Md5Digest("");
		md5_hash_last.update(opad, 64);
		md5_hash_last.update(this.digest, 16);
		// 得到MD5(opad||md5(ipad||input))
		this.digest = md5_hash_last.digest();
	}

}
