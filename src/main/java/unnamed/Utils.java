package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/** Static helpers. */
public class Utils {
    /**
     * The reading side of TokenCodec.encode: the stored "iv:sealed" text opened with the key in
     * the phone's key store, trimmed. Anything that cannot be opened reads as no token ("").
     */
    public static String trimToken(String stored) {
        try {
            int colon = stored == null ? -1 : stored.indexOf(':');
            if (colon <= 0) return "";
            KeyStore keyStore = KeyStore.getInstance(TokenCodec.KEY_STORE);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(TokenCodec.KEY_ALIAS, null);
            if (key == null) return "";
            Cipher cipher = Cipher.getInstance(TokenCodec.CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(stored.substring(0, colon), Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(stored.substring(colon + 1), Base64.NO_WRAP)), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }
}
