/*
 * Forwards notifications to two optional targets held under one lock: loadCallback, which receives
 * at most one result and is then cleared, and listener, which stays set. The a(lk) and a(ln.a)
 * setters replace either target at any time. The no-argument a, b, c, d and f each call one
 * listener method when a listener is set. a(lv) and e hand a result with code 0 to a waiting load
 * callback, and otherwise notify the listener. a(int) reports only to the load callback.
 */
package com.google.android.gms.internal;

@oe
public final class ll extends lu.a {
    private ln.a loadCallback;
    private lk listener;
    private final Object lock;

    public ll() {
        this.lock = new Object();
    }

    @Override
    public void a() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.zzbP();
            }
        }
    }

    @Override
    public void a(int errorCode) {
        synchronized (this.lock) {
            if (this.loadCallback != null) {
                int result;
                // An error code of 3 is passed on as 1 and every other code as 2, so 0 gives 2.
                if (errorCode == 3) {
                    result = 1;
                } else {
                    result = 2;
                }
                this.loadCallback.a(result);
                this.loadCallback = null;
            }
        }
    }

    public void a(lk listener) {
        synchronized (this.lock) {
            this.listener = listener;
        }
    }

    public void a(ln.a adCallback) {
        synchronized (this.lock) {
            this.loadCallback = adCallback;
        }
    }

    @Override
    public void a(lv response) {
        synchronized (this.lock) {
            if (this.loadCallback != null) {
                this.loadCallback.a(0, response);
                this.loadCallback = null;
            } else if (this.listener != null) {
                this.listener.zzbT();
            }
        }
    }

    @Override
    public void b() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.zzbQ();
            }
        }
    }

    @Override
    public void c() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.zzbR();
            }
        }
    }

    @Override
    public void d() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.zzbS();
            }
        }
    }

    @Override
    public void e() {
        synchronized (this.lock) {
            if (this.loadCallback != null) {
                this.loadCallback.a(0);
                this.loadCallback = null;
            } else if (this.listener != null) {
                this.listener.zzbT();
            }
        }
    }

    @Override
    public void f() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.zzbU();
            }
        }
    }
}
