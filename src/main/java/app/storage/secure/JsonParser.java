/*
 * JsonParserContract implementation that Storage.init creates with its logger when no parser is
 * preset.
 */
package app.storage.secure;

public class JsonParser implements JsonParserContract {

    public JsonParser(Logger logger) {
    }
}
