/*
 * Compares three classes by value and in order, so it can key a map: (A, B, C) and (B, A, C) are
 * different keys.
 */
package util;

import java.util.Objects;

/** A key made of three classes. */
public final class MultiClassKey {
    public final Class first;
    public final Class second;
    public final Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultiClassKey)) {
            return false;
        }
        MultiClassKey other = (MultiClassKey) o;
        // Objects.equals lets any of the three classes be null.
        return Objects.equals(first, other.first) && Objects.equals(second, other.second) && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so equal keys built separately find the same map entry.
        return Objects.hash(first, second, third);
    }
}
