/*
 * Wraps one app-wide SharedPreferences file, named by a string resource, behind typed get and put
 * calls on a shared instance, and copies a file into a folder on external storage. Each accessor
 * opens the preferences lazily on first use with the given Context and keeps them in a field that
 * later calls reuse, so the Context passed first decides which file backs the instance. Every put
 * starts a fresh editor and commits it synchronously.
 */
package app.notification.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class SharedPrefsHelper {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Created eagerly when the class loads, and getInstance returns this same object; the public
     * constructor still allows separate instances, each with its own cached prefs.
     */
    public static SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    public SharedPrefsHelper() {
    }

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultVal, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultVal);
    }

    public Boolean getBoolean(String key, boolean defaultVal, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultVal);
    }

    public String getString(String key, String defaultVal, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        return prefs.getString(key, defaultVal);
    }

    public void putBoolean(String key, Boolean value, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        // commit writes to disk before returning, on the calling thread, and its boolean result is
        // ignored here.
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns the path of the copy; an existing file of the same name in the UnSeen folder is
     * overwritten, because the output stream opened below truncates it.
     */
    public static String copyFileToStorage(File file) throws IOException {
        File newFile = new File(Environment.getExternalStorageDirectory().toString() + "/UnSeen", file.getName());
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        if (!newFile.exists()) newFile.createNewFile();

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(file).getChannel();
            outChannel = new FileOutputStream(newFile).getChannel();
            // The finally block closes both channels whether the copy succeeds or throws, and it
            // runs before the path is handed back.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            return newFile.toString();
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }
}
