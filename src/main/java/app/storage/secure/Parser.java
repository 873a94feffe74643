package app.storage.secure;

public final class Parser {

    /**
     * The argument is not stored; instances carry no fields.
     */
    public Parser(c.d.d.f_2 gson) {
        super();
    }

}
