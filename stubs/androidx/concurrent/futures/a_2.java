// Stand-in for the string helpers of an obfuscated AndroidX class: joins and builds strings.
package androidx.concurrent.futures;

public final class a_2 {
    private a_2() {
    }

    public static String l(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static StringBuilder q(String a, int b, String c, int d, String e) {
        StringBuilder builder = new StringBuilder(a);
        return builder.append(b).append(c).append(d).append(e);
    }
}
