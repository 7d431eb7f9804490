// Stand-in for the Google Mobile Ads SDK's AdError (not served here) under the obfuscated name
// m6.a_2: code a, message b, domain c; a() gives the error in the form the SDK passes on.
// Used only by the orphan file app/keys/TypedHolder.java.
package m6;

public class a_2 {
    public final int a;
    public final String b;
    public final String c;

    public a_2(int a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public a_2 a() {
        return this;
    }
}
