// Stand-in for the PayPalm password keyboard library (vendor jar, not on Maven Central): thrown when
// the keyboard cannot be shown.
package cn.pp.b;

public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
