package com.google.android.gms.internal;

@oe
public final class ll extends lu.a {
    private ln.a b;
    private lk c;
    private final Object a;

    public ll() {
        this.a = new Object();
    }

    @Override
    public void a() {
        synchronized (this.a) {
            if (this.c != null) {
                this.c.zzbP();
            }
        }
    }

    @Override
    public void a(int errorCode) {
        synchronized (this.a) {
            if (this.b != null) {
                int i;
                ln.a callback = this.b;
                // Error code 3 maps to result 1 and every other code to 2. The callback is then
                // cleared so it fires at most once.
                if (errorCode == 3) {
                    i = 1;
                } else {
                    i = 2;
                }
                callback.a(i);
                this.b = null;
            }
        }
    }

    public void a(lk listener) {
        synchronized (this.a) {
            this.c = listener;
        }
    }

    public void a(ln.a adCallback) {
        synchronized (this.a) {
            this.b = adCallback;
        }
    }

    @Override
    public void a(lv response) {
        synchronized (this.a) {
            if (this.b != null) {
                this.b.a(0, response);
                this.b = null;
            } else if (this.c != null) {
                this.c.zzbT();
            }
        }
    }

    @Override
    public void b() {
        synchronized (this.a) {
            if (this.c != null) {
                this.c.zzbQ();
            }
        }
    }

    @Override
    public void c() {
        synchronized (this.a) {
            if (this.c != null) {
                this.c.zzbR();
            }
        }
    }

    @Override
    public void d() {
        synchronized (this.a) {
            if (this.c != null) {
                this.c.zzbS();
            }
        }
    }

    @Override
    public void e() {
        synchronized (this.a) {
            if (this.b != null) {
                this.b.a(0);
                this.b = null;
            } else if (this.c != null) {
                this.c.zzbT();
            }
        }
    }

    @Override
    public void f() {
        synchronized (this.a) {
            if (this.c != null) {
                this.c.zzbU();
            }
        }
    }
}
