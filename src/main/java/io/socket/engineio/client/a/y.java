/*
 * Runnable that passes this.a.g() to b.a.a on whatever thread executes it.
 */
package io.socket.engineio.client.a;

class y implements Runnable {
    final B b;
    final g.i a;

    y(B owner, g.i data) {
        this.b = owner;
        this.a = data;
    }

    @Override
    public void run() {
        this.b.a.a(this.a.g());
    }
}
