package app.storage.secure;

/**
 * Fallback strategy whose isAvailable returns true, so Storage.init can always settle on it.
 */
public class NoEncryption implements Encryption {

    @Override
    public boolean isAvailable() {
        return true;
    }
}
