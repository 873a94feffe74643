package app.storage.secure;

import android.content.Context;

/**
 * Builds its encryptor once in the constructor; isAvailable defers entirely to that encryptor.
 */
public class KeyStoreEncryption implements Encryption {

    public final c.c.b.b_2 encryptor;

    public KeyStoreEncryption(Context context) {
        c.c.a.a.a.d_2 store = new c.c.a.a.a.d_2(context, c.c.b.c_2.KEY_256);
        c.c.a.a.a.a_2 helper = c.c.a.a.a.a_2.a();
        encryptor = new c.c.b.b_2(store, helper.a, c.c.b.c_2.KEY_256);
    }

    @Override
    public boolean isAvailable() {
        return encryptor.a();
    }
}
