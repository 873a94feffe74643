/*
 * Encryption built on the Conceal library's Crypto class, with its key kept in a
 * SharedPreferences-backed keychain and configured for 256-bit keys. Availability is delegated to
 * Crypto, and Storage.init swaps in NoEncryption when this reports false.
 */
package app.storage.secure;

import android.content.Context;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;

public class KeyStoreEncryption implements Encryption {

    public final Crypto encryptor;

    public KeyStoreEncryption(Context context) {
        SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);
        AndroidConceal conceal = AndroidConceal.get();
        encryptor = new Crypto(keyChain, conceal.nativeLibrary, CryptoConfig.KEY_256);
    }

    @Override
    public boolean isAvailable() {
        return encryptor.isAvailable();
    }
}
