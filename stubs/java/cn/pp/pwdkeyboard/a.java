// Stand-in for the PayPalm password keyboard library (vendor jar, not on Maven Central): the
// callback that gets the password the user typed.
package cn.pp.pwdkeyboard;

public interface a {
    void a(String password);
}
