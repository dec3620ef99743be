package com.ixnodex;

/**
 * Writes the error text into messages[0], which the caller holds. A true result means the network
 * is up but the server link is lost.
 */
class ConnectionErrorCallback implements e.a.c_2<Boolean> {
    final Dashboard dashboard;
    final String[] messages;

    ConnectionErrorCallback(Dashboard dashboard, String[] array) {
        this.dashboard = dashboard;
        this.messages = array;
    }

    @Override
    public void a(e.a.b.b_2 disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool.booleanValue()) {
            this.messages[0] = "It seems that connection to server have been Lost. Please reconnect!";
        } else {
            this.messages[0] = "No Internet connection available. Please make sure your device is connected to the Internet.";
        }
    }

    @Override
    public void a(Throwable th) {
    }
}
