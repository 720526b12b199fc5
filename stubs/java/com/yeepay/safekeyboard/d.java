// Stand-in for the YeePay secure keyboard library (vendor jar, not on Maven Central): the listener
// that gets the password the user typed.
package com.yeepay.safekeyboard;

public interface d {
    void a(String password);
}
