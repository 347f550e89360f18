package enums;

public final class Ordinals {
    private Ordinals() {
    }

    /** The code of the value at this ordinal; codes count from one. */
    public static int toCode(int ordinal) {
        return ordinal + 1;
    }
}
