/*
 * Forwards every call's arguments, wrapped together with this listener in a new s, to e.b.h.c_2.a.
 */
package io.socket.engineio.client.a;

class t implements e.b.b.a_2.a_3 {
    final v b;
    final v a;

    t(v outer, v self) {
        this.b = outer;
        this.a = self;
    }

    @Override
    public void a(Object... objArgs) {
        e.b.h.c_2.a(new s(this, objArgs));
    }
}
