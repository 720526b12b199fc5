package com.qihoo.gamecenter.sdk.login.ui;

/**
 * After a failed automatic login the stored password is not used again: the password field is
 * emptied for the user to type it.
 */
final class RetryLoginTask implements Runnable {
    final LoginInputDialog dialog;

    RetryLoginTask(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.pwdStored = false;
                dialog.pwdInput.setText("");
            }
        });
    }
}
