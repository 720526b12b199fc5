package com.qihoo.gamecenter.sdk.c.a.n.register;

import java.util.List;

/**
 * What the register view asks of its owner: send a registration (the reply goes to the callback)
 * and act on a finished one ("to_back_by_titlebar" with [name, password, source, qid]).
 */
public interface RegisterActionListener {
    void onRegister(String account, String pwd, String code, String verifyToken, RegisterCallback callback);

    void onOperation(String op, List data);
}
