/*
 * Holds the parts of an encrypted key-value store as public fields, and init fills any field left
 * null with a default. Callers construct it with a context, may preset fields, and then call init.
 * The constructor stores only the application context, so the instance keeps no reference to an
 * activity.
 */
package app.storage.secure;

import android.content.Context;

import com.google.gson.Gson;

public class Storage {

    public PreferencesContract preferences;

    public Converter converter;

    public Parser parser;

    public Encryption encryption;

    public JsonParserContract jsonParser;

    public Logger logger;

    public Context context;

    public void init() {
        // Key store encryption first, no encryption when it is not available
        if (encryption == null) {
            // Built before the availability check, because the check is a method on the instance.
            encryption = new KeyStoreEncryption(context);
            if (!encryption.isAvailable()) {
                encryption = new NoEncryption();
            }
        }
        Encryption usedEncryption = encryption;

        if (preferences == null) {
            // Hawk2 is the preferences file name; changing it makes the store read and write a
            // different file.
            preferences = new PreferencesStore(context, "Hawk2");
        }

        // A preset converter skips parser creation, so parser can stay null in that case.
        if (converter == null) {
            if (parser == null) {
                parser = new Parser(new Gson());
            }
            converter = new ConverterImpl(parser);
        }

        if (jsonParser == null) {
            jsonParser = new JsonParser(getLogger());
        }

        // Logs the simple class name of the chosen strategy, e.g. NoEncryption after the fallback
        // above.
        getLogger().log("Hawk.init -> Encryption : " + usedEncryption.getClass().getSimpleName());
    }

    public Storage(Context context) {
        if (context == null) {
            throw new NullPointerException("Context should not be null");
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Creates a no-op logger on first use, so the logging in init never sees a null logger.
     */
    public Logger getLogger() {
        if (logger == null) {
            logger = new Logger() {
                @Override
                public void log(String message) {
                    // logs nothing
                }
            };
        }
        return logger;
    }

}
