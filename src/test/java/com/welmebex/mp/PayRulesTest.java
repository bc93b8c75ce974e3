/*
 * Unit checks for the payment library's standalone helpers, each test calling one helper directly
 * rather than going through a screen. They cover reply-signature checking, the GBK order and pay
 * XML parsers, phone and identity-number validation, and the keypad digit set. They also cover DES
 * and certificate field encryption, signing with a given keystore, and splitting the
 * pipe-separated service field string. Robolectric supplies the application context that
 * certificate encryption is given.
 */
package com.welmebex.mp;

import com.welmebex.mp.lib.config.TextBundle;
import com.welmebex.mp.lib.crypto.FieldValidator;
import com.welmebex.mp.lib.crypto.KeypadDigits;
import com.welmebex.mp.lib.crypto.KeystoreSigner;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.xml.OrderMessageParser;
import com.welmebex.mp.lib.xml.PayParser;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    /**
     * Encodes the text as GBK bytes, the encoding each XML prolog declares and the charset name
     * passed to the parsers alongside the stream.
     */
    private static ByteArrayInputStream xml(String text) throws Exception {
        return new ByteArrayInputStream(text.getBytes("GBK"));
    }

    @Test
    public void replyCheckRefusesSignaturesNotMadeWithTheGatewayKey() {
        // Neither the SIGN constant nor a 128-byte run of repeated 0x5a bytes (256 hex characters)
        // may pass the check for this text.
        assertFalse(PayUtils.verifySignature("0M100oid1", GatewayStub.SIGN));
        byte[] forged = new byte[128];
        Arrays.fill(forged, (byte) 0x5a);
        assertFalse(PayUtils.verifySignature("0M100oid1", Hex.toHexString(forged)));
    }

    @Test
    public void parsersJoinTheCheckIntoFlagAndCardDetailAnswersEveryAlias() throws Exception {
        // The sign element is a bare "00", so the parsed order must report isVerified false while
        // every other element is still read; the getters pair up, e.g. getOrderNo and
        // getOrderNumber both give the oid element, getPayTypes and getImportFlags both give
        // pmode.
        CardDetail order = (CardDetail) new OrderMessageParser().parse(xml("<?xml version=\"1.0\" encoding=\"GBK\"?>"
                + "<ordermessage><status>0</status><mid>M1</mid><oid>O1</oid><pmode>7,8</pmode><pstatus>0</pstatus>"
                + "<amount>9.90</amount><moneytype>0</moneytype><sign>00</sign></ordermessage>"), "GBK");
        assertFalse(order.isVerified());
        assertEquals("O1", order.getOrderNo());
        assertEquals("O1", order.getOrderNumber());
        assertEquals("M1", order.getMerchantId());
        assertEquals("7,8", order.getPayTypes());
        assertEquals("7,8", order.getImportFlags());
        assertEquals("0", order.getPayStatus());
        assertEquals("0", order.getCurrencyCode());

        // Even carrying GatewayStub.SIGN, the pay message must come back with flag false, the same
        // outcome the first test asserts for that signature.
        PEQuickPayMsg pay = (PEQuickPayMsg) new PayParser().parse(xml("<?xml version=\"1.0\" encoding=\"GBK\"?>"
                + "<paymessage><status>0</status><mid>M1</mid><oid>O1</oid><pstatus>0</pstatus><sign>"
                + GatewayStub.SIGN + "</sign></paymessage>"), "GBK");
        assertEquals("0", pay.pStatus);
        assertFalse(pay.flag);
    }

    @Test
    public void fieldChecksForPhoneAndIdCard() {
        // 13800138000 passes, while changing its second digit to 2, or dropping a digit to leave
        // 10, makes it fail.
        assertTrue(FieldValidator.isValidPhone("13800138000"));
        assertFalse(FieldValidator.isValidPhone("12800138000"));
        assertFalse(FieldValidator.isValidPhone("1380013800"));
        // Changing only the final character from X to 1 must fail, so the last character is
        // checked against the rest and not merely for its form; a 16-character number fails on
        // length.
        assertTrue(FieldValidator.isValidIdCard("11010519491231002X"));
        assertFalse(FieldValidator.isValidIdCard("110105194912310021"));
        assertFalse(FieldValidator.isValidIdCard("1101051949123100"));
    }

    @Test
    public void keypadLabelsAreTheTenDigits() {
        // getDigits may return the labels in any order, so the copy is sorted before comparing
        // with 0 to 9.
        List digits = new ArrayList(KeypadDigits.getDigits());
        Collections.sort(digits);
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), digits);
    }

    @Test
    public void fieldEncryptionUsesDesWithTheConfiguredKeyOrTheGatewayCertificate() throws Exception {
        // Sets the static DES key that encryptDes reads. The test then decrypts independently with
        // DES/CBC/PKCS5Padding, using the same 8 bytes as both key and IV, so any change to mode,
        // padding, IV or hex output breaks it. The 16-digit input pads to 24 bytes, which is 48
        // hex characters.
        PayConfig.desKey = "k8bytes!";
        String encrypted = PayUtils.encryptDes("6225880012345678");
        Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("k8bytes!".getBytes(), "DES"), new IvParameterSpec("k8bytes!".getBytes()));
        assertEquals("6225880012345678", new String(des.doFinal(Hex.decode(encrypted))));

        // The certificate path must yield 512 lowercase hex characters, i.e. 256 bytes from a
        // 3-character input, so the output size is set by the certificate's key and not by the
        // input length.
        String sealed = PayUtils.encryptWithCert(RuntimeEnvironment.getApplication(), "123");
        assertTrue(sealed, sealed.matches("[0-9a-f]{512}"));
    }

    @Test
    public void eachSignatureIsMadeWithTheKeystoreItIsGiven() throws Exception {
        // Two separately generated keystores are each signed with and verified against their own
        // certificate, so a signer that reused the first store's key would fail on the second
        // alias.
        File folder = Files.createTempDirectory("keystores").toFile();
        for (String alias : new String[] {"first", "second"}) {
            File store = new File(folder, alias + ".p12");
            // Runs the JDK's own keytool to create a fresh RSA key pair in a PKCS12 store; exit
            // status 0 is required before signing.
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", alias, "-keyalg", "RSA", "-dname", "CN=" + alias, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
            assertEquals(0, keytool.waitFor());
            String signature = KeystoreSigner.sign("order", new FileInputStream(store), alias, "secret", "secret");
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new FileInputStream(store), "secret".toCharArray());
            X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
            // Verification uses the certificate's own signature algorithm name, so the hex
            // signature KeystoreSigner returns must be made with that algorithm over the UTF-8
            // bytes of the text.
            Signature check = Signature.getInstance(certificate.getSigAlgName());
            check.initVerify(certificate);
            check.update("order".getBytes("UTF-8"));
            assertTrue(alias, check.verify(Hex.decode(signature)));
        }
    }

    @Test
    public void serviceFieldsSplitIntoTheirLists() {
        // The input is pipe-separated key=value pairs whose list values are comma-separated:
        // KC=MN,CP becomes kcs {MN, CP}, while KT stays a single string. An empty input yields
        // null rather than an empty bundle.
        TextBundle bundle = PayUtils.parseResponseFields("KT=1|KC=MN,CP|ZF=CN|BV=4");
        assertEquals("1", bundle.kt);
        assertArrayEquals(new String[]{"MN", "CP"}, bundle.kcs);
        assertArrayEquals(new String[]{"CN"}, bundle.zfs);
        assertArrayEquals(new String[]{"4"}, bundle.bvs);
        assertNull(PayUtils.parseResponseFields(""));
    }
}
