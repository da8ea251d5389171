/* Stand-in for mPaaS's ClientSignUtil under its R8 name: a = HmacSHA256 of the content keyed by the secret, b = hex. */
package o8;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class a_2 {
    private a_2() {
    }

    public static String a(String content, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return b(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String b(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            hex.append(Character.forDigit((value >> 4) & 0xf, 16)).append(Character.forDigit(value & 0xf, 16));
        }
        return hex.toString();
    }
}
