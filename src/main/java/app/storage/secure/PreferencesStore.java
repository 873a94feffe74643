/*
 * Preferences store that opens the app-private SharedPreferences file named by tag when it is
 * constructed.
 */
package app.storage.secure;

import android.content.Context;

public final class PreferencesStore implements PreferencesContract {

    public PreferencesStore(Context context, String tag) {
        super();

        context.getSharedPreferences(tag, Context.MODE_PRIVATE);

    }

}
