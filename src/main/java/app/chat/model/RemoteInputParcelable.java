/*
 * Copies the parts of an androidx RemoteInput (label, result key, choices, free-form flag and
 * extras) into plain fields so they can cross a Parcel. The RemoteInput constructor fills the
 * fields. writeToParcel writes them in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must change together.
 */
package app.chat.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.RemoteInput;

public class RemoteInputParcelable implements Parcelable {

    public String label;
    public String resultKey;
    public String[] choices;
    public boolean allowFreeInput;
    public Bundle extras;

    public RemoteInputParcelable(RemoteInput remoteInput) {
        choices = new String[0];

        /** {@link #label} */
        label = remoteInput.getLabel().toString();
        /** {@link #resultKey} */
        resultKey = remoteInput.getResultKey();
        /** {@link #choices} */
        if (remoteInput.getChoices() != null) {
            // Each CharSequence choice is flattened with toString, so any styling is lost; when
            // getChoices is null, the empty array set above stays, so this constructor never
            // leaves choices null.
            int size = remoteInput.getChoices().length;
            choices = new String[remoteInput.getChoices().length];
            for (int i = 0; i < size; i++) {
                choices[i] = remoteInput.getChoices()[i].toString();
            }
        }
        /** {@link #allowFreeInput} */
        allowFreeInput = remoteInput.getAllowFreeFormInput();

        /** {@link #extras} */
        extras = remoteInput.getExtras();
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reading them in any other
     * order would shift every later value.
     */
    public RemoteInputParcelable(Parcel in) {
        choices = new String[0];

        /** {@link #label} */
        label = in.readString();
        /** {@link #resultKey} */
        resultKey = in.readString();
        /** {@link #choices} */
        choices = in.createStringArray();
        /** {@link #allowFreeInput} */
        allowFreeInput = in.readByte() != 0;
        /** {@link #extras} */
        extras = in.readParcelable(Bundle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean goes out as one byte, 1 or 0, and the reader turns any nonzero byte back into
     * true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        /** {@link #label} */
        dest.writeString(label);
        /** {@link #resultKey} */
        dest.writeString(resultKey);
        /** {@link #choices} */
        dest.writeStringArray(choices);
        /** {@link #allowFreeInput} */
        dest.writeByte((byte) (allowFreeInput ? 1 : 0));
        /** {@link #extras} */
        dest.writeParcelable(extras, flags);
    }

    /**
     * Android calls createFromParcel to rebuild an instance when unparcelling; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public RemoteInputParcelable createFromParcel(Parcel in) {
            return new RemoteInputParcelable(in);
        }

        @Override
        public RemoteInputParcelable[] newArray(int size) {
            return new RemoteInputParcelable[size];
        }
    };
}
