/*
 * Generates RSA key pairs and converts keys to and from URL-safe Base64 text. make stores the
 * encoded public key under k1 and the private key under k2, and getPublicKey and getPrivateKey
 * rebuild keys from those strings.
 */
package jallarix.utils;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class QKeyGenerator {
    public static final String PUBLIC_KEY = "k1";
    public static final String PRIVATE_KEY = "k2";

    public static String getKeyString(Key key) throws Exception {
        byte[] keyBytes = key.getEncoded();
        // getEncoded gives X.509 bytes for a public key and PKCS#8 bytes for a private one;
        // without NO_WRAP the encoder adds line breaks to longer keys.
        String s = Base64.encodeToString(keyBytes, Base64.URL_SAFE);
        return s;
    }

    public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(key, Base64.URL_SAFE);

        // Expects PKCS#8 bytes, the form getKeyString produces for a private key.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }

    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(key, Base64.URL_SAFE);

        // Expects X.509 SubjectPublicKeyInfo bytes, the form getKeyString produces for a public
        // key.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    public static Map<String, String> make(int nKeySize) {
        Map<String, String> keyMap = new HashMap<String, String>();
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            // An invalid size such as 0 makes initialize throw, which the catch below handles.
            keyPairGen.initialize(nKeySize);
            KeyPair keyPair = keyPairGen.generateKeyPair();

            RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
            RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

            keyMap.put(PUBLIC_KEY, getKeyString(publicKey));
            keyMap.put(PRIVATE_KEY, getKeyString(privateKey));
        } catch (Exception e) {
            // On failure the map is still returned, lacking the keys not yet stored, so callers
            // should check that k1 and k2 are present.
            e.printStackTrace();
        }
        return keyMap;
    }
}
