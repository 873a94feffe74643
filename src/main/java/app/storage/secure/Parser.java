/*
 * Parser built from a Gson instance; Storage.init supplies a default Gson when no parser is
 * preset.
 */
package app.storage.secure;

import com.google.gson.Gson;

public final class Parser {

    public Parser(Gson gson) {
        super();
    }

}
