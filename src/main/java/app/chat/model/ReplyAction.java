/*
 * Copies an action's PendingIntent and remote inputs when a notification arrives. Later, send
 * rebuilds RemoteInput objects from the stored copies, attaches the typed text as remote-input
 * results and fires the intent, as if the reply had been typed in the notification itself.
 */
package app.chat.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import java.util.ArrayList;

/**
 * The reply handle of one captured notification: the reply action's PendingIntent and its
 * RemoteInputs, kept as RemoteInputParcelable.
 */
public class ReplyAction {

    public final String key;
    public final boolean isQuickReply;
    public final PendingIntent actionIntent;
    public final ArrayList<RemoteInputParcelable> remoteInputs = new ArrayList<>();

    public ReplyAction(NotificationCompat.Action action, String key, boolean isQuickReply) {
        this.key = key;
        this.isQuickReply = isQuickReply;
        this.actionIntent = action.actionIntent;
        // An action without remote inputs leaves the list empty. send then fires the intent with
        // no results attached.
        if (action.getRemoteInputs() != null) {
            for (RemoteInput remoteInput : action.getRemoteInputs()) {
                remoteInputs.add(new RemoteInputParcelable(remoteInput));
            }
        }
    }

    /**
     * Puts msg into every remote input of the action and fires its PendingIntent.
     */
    public void send(Context context, String msg) throws PendingIntent.CanceledException {
        Intent intent = new Intent();
        Bundle results = new Bundle();
        // Each stored input is rebuilt because addResultsToIntent needs RemoteInput objects whose
        // result keys match the bundle entries.
        RemoteInput[] inputs = new RemoteInput[remoteInputs.size()];
        for (int i = 0; i < inputs.length; i++) {
            RemoteInputParcelable input = remoteInputs.get(i);
            results.putCharSequence(input.resultKey, msg);
            RemoteInput.Builder builder = new RemoteInput.Builder(input.resultKey)
                    .setLabel(input.label)
                    .setChoices(input.choices)
                    .setAllowFreeFormInput(input.allowFreeInput);
            if (input.extras != null) builder.addExtras(input.extras);
            inputs[i] = builder.build();
        }
        RemoteInput.addResultsToIntent(inputs, intent, results);
        // Throws CanceledException when the PendingIntent has been cancelled by the app that
        // created it.
        actionIntent.send(context, 0, intent);
    }
}
