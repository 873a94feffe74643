package app.notification.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import app.chat.model.ReplyAction;
import b.h.d.e_2;
import b.h.d.k;
import b.h.d.l;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationWearActions {

    /**
     * Substrings searched for inside remote input keys. Keys are lowercased before matching, so
     * entries must stay lowercase.
     */
    public static final String[] REPLY_KEYS = {
            "reply",
            "android.intent.extra.text"};
    public static final CharSequence INPUT_KEYWORD = "input";

    /**
     * Returns a ReplyAction for the first action with a remote input key that looks like a reply
     * key, or null if none matches. The notification's own actions are searched first, only on API
     * 24 and up. The wearable extension actions are searched next, where keys containing "input"
     * also match.
     */
    public static ReplyAction extractWearableReply(Notification notification, String notificationKey) {
        /*
         * 1-a. Looking Action object from notification. Below API 24 this process is skipped.
         */
        e_2 action = null;
        if (Build.VERSION.SDK_INT >= 24) {
            for (int i = 0; i < (notification.actions != null ? notification.actions.length : 0); i++) {
                if (Build.VERSION.SDK_INT >= 20) {
                    action = a.a.a.a.a_2.a(notification.actions[i]);
                } else {
                    Notification.Action bAction = notification.actions[i];
                    Bundle bundle = null;
                    SparseArray<Bundle> actionExtras =
                            notification.extras.getSparseParcelableArray("android.support.actionExtras");
                    if (actionExtras != null) {
                        bundle = actionExtras.get(i);
                    }
                    action = k.a(bAction.icon, bAction.title, bAction.actionIntent, bundle);
                }
                // Actions with a null b_4 are skipped and action is cleared, so a non-matching
                // action is never returned.
                if (action.b_4 == null) {
                    action = null;
                    continue;
                }

                // Find remote inputs
                boolean exit = false;
                for (int j = 0; j < action.b_4.length; j++) {
                    l r = action.b_4[j];
                    if (isReplyKeyword(r.a)) {
                        exit = true;
                        break;
                    }
                }
                if (exit) break;
                // Cleared so that, if the loop ends without a match, action is null and step 1-b
                // runs.
                action = null;
            }
        }

        /*
         * 1-b. If no reply action was found among the notification's own actions,
         *   look among the actions of the wearable extensions.
         */
        if (action == null) {
            List<e_2> acts = new ArrayList<>();
            ArrayList<Notification> pages = new ArrayList<>();

            Bundle extras = notification.extras;
            Bundle wearableBundle = extras != null
                    ? extras.getBundle("android.wearable.EXTENSIONS")
                    : null;
            if (wearableBundle != null) {
                ArrayList<Parcelable> actions = wearableBundle.getParcelableArrayList("actions");
                if (actions != null) {
                    e_2[] actionArray = new e_2[actions.size()];
                    for (int i = 0; i < actionArray.length; i++) {
                        if (Build.VERSION.SDK_INT >= 20) {
                            actionArray[i] = a.a.a.a.a_2.a((Notification.Action) actions.get(i));
                        } else {
                            actionArray[i] = k.a((Bundle) actions.get(i));
                        }
                    }
                    Collections.addAll(acts, actionArray);
                }
                wearableBundle.getInt("flags", 1);
                PendingIntent dd = wearableBundle.getParcelable("displayIntent");

                Notification[] pgs = null;
                Parcelable[] pages2 = wearableBundle.getParcelableArray("pages");
                // The pages array can come back as a plain Parcelable[], which cannot be cast to
                // Notification[]. It is copied element by element and the typed array is stored
                // back in the bundle.
                if (pages2 instanceof Notification[] || pages2 == null) {
                    pgs = (Notification[]) pages2;
                } else {
                    pgs = new Notification[pages2.length];
                    for (int i = 0; i < pages2.length; i++) {
                        pgs[i] = (Notification) pages2[i];
                    }
                    wearableBundle.putParcelableArray("pages", pgs);
                }
                if (pgs != null) {
                    Collections.addAll(pages, pgs);
                }
                Bitmap background = wearableBundle.getParcelable("background");
                wearableBundle.getInt("contentIcon");
                wearableBundle.getInt("contentIconGravity", android.view.Gravity.END);
                wearableBundle.getInt("contentActionIndex", -1);
                wearableBundle.getInt("customSizePreset", 0);
                wearableBundle.getInt("customContentHeight");
                wearableBundle.getInt("gravity", android.view.Gravity.BOTTOM);
                wearableBundle.getInt("hintScreenTimeout");
                wearableBundle.getString("dismissalId");
                wearableBundle.getString("bridgeTag");

                for (e_2 b : acts) {
                    if (b.b_4 == null) continue;
                    boolean exit = false;
                    for (int j = 0; j < b.b_4.length; j++) {
                        l r = b.b_4[j];
                        // Looser than step 1-a: any key containing "input" in any case also
                        // counts, e.g. "text_input".
                        if (isReplyKeyword(r.a) || r.a.toLowerCase().contains(INPUT_KEYWORD)) {
                            action = b;
                            exit = true;
                            break;
                        }
                    }
                    if (exit) break;
                }
            }
        }

        if (action == null) return null;

        return new ReplyAction(action, notificationKey, true);
    }

    /**
     * Returns whether the key contains one of the reply keys.
     */
    public static boolean isReplyKeyword(String key) {
        // A null or empty key never matches. Matching is a case-insensitive substring test, so
        // "Quick_Reply" matches "reply".
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        key = key.toLowerCase();
        for (String replyKey : REPLY_KEYS) {
            if (key.contains(replyKey)) {
                return true;
            }
        }

        return false;
    }
}
