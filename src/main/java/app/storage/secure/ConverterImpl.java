/*
 * Converter whose constructor fails fast with a NullPointerException when given a null Parser.
 */
package app.storage.secure;

public final class ConverterImpl implements Converter {

    public ConverterImpl(Parser parser) {

        if (parser == null) {
            throw new NullPointerException("Parser should not be null");
        }
    }
}
