package app.notification.util;

import android.app.Notification;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import app.chat.model.ReplyAction;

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
        NotificationCompat.Action action = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (int i = 0; i < NotificationCompat.getActionCount(notification); i++) {
                action = NotificationCompat.getAction(notification, i);
                // Actions without remote inputs are skipped and action is cleared, so a
                // non-matching action is never returned.
                if (action.getRemoteInputs() == null) {
                    action = null;
                    continue;
                }

                // Find remote inputs
                boolean found = false;
                for (int j = 0; j < action.getRemoteInputs().length; j++) {
                    RemoteInput remoteInput = action.getRemoteInputs()[j];
                    if (isReplyKeyword(remoteInput.getResultKey())) {
                        found = true;
                        break;
                    }
                }
                if (found) break;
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
            // The actions of the wearable extension.
            List<NotificationCompat.Action> wearableActions = new NotificationCompat.WearableExtender(notification).getActions();

            for (NotificationCompat.Action wearableAction : wearableActions) {
                if (wearableAction.getRemoteInputs() == null) continue;
                boolean found = false;
                for (int j = 0; j < wearableAction.getRemoteInputs().length; j++) {
                    RemoteInput remoteInput = wearableAction.getRemoteInputs()[j];
                    // Looser than step 1-a: any key containing "input" in any case also
                    // counts, e.g. "text_input".
                    if (isReplyKeyword(remoteInput.getResultKey()) || remoteInput.getResultKey().toLowerCase().contains(INPUT_KEYWORD)) {
                        action = wearableAction;
                        found = true;
                        break;
                    }
                }
                if (found) break;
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
