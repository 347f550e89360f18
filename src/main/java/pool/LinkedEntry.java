package pool;

import java.util.ArrayList;

/** An entry of a circular list that holds the values stored under its key. */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry prev = this;
    public LinkedEntry next = this;

    public LinkedEntry(Object key) {
        this.key = key;
    }
}
