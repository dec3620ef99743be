/*
 * Listens to a d.f.a animation. Only callback c acts: it builds an object on the pager scroll
 * view's "scrollY" property with the array {0}, passes 1000L to c_5 and calls j.
 */
package com.ixnodex;

class ScrollYAnimationListener implements d.f.a.a_2.a_3 {
    final ScrollAnimationStarter owner;
    ScrollYAnimationListener(ScrollAnimationStarter m) { owner = m; }

    @Override
    public void a(d.f.a.a_2 animation) {
    }

    @Override
    public void c(d.f.a.a_2 animation) {
        d.f.a.h_2 anim = d.f.a.h_2.a(owner.host.parent.pager.scrollView, "scrollY", new int[]{0});
        anim.c_5(1000L);
        anim.j();
    }

    @Override
    public void b(d.f.a.a_2 animation) {
    }
}
