package unnamed;

/**
 * Stand-in for the app's hidden-string decoder. It decodes nothing: each key gives its own fixed
 * text, "s" followed by the key, the same on every call. Code that compares, splits or looks up by
 * these texts works only against data written with the same texts.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(long key) {
        return "s" + key;
    }
}
