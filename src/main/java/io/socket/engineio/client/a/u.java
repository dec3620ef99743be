/*
 * Handles the two outcomes of a call for the request held in a: a failure passes its IOException
 * straight on, while a response is stored in a.h, read and then closed.
 */
package io.socket.engineio.client.a;

import f.N;

import java.io.IOException;

class u implements f.g_2 {
    final v.a_2 b;
    final v.a_2 a;

    u(v.a_2 outer, v.a_2 request) {
        this.b = outer;
        this.a = request;
    }

    @Override
    public void a(f.f_2 call, IOException e) {
        this.a.a(e);
    }

    @Override
    public void a(f.f_2 call, N response) {
        this.a.h = response;
        this.a.a(response.r().d());
        try {
            if (response.s()) {
                this.a.c();
            } else {
                // A response whose s() is false becomes an IOException whose message is p() as
                // text, so a p() of 404 gives "404".
                this.a.a(new IOException(Integer.toString(response.p())));
            }
        } finally {
            // The finally block releases the response even when c() or a() throws.
            response.close();
        }
    }
}
