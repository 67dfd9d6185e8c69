/* Stand-in for an obfuscated Play Services type, only so that ll.java compiles. */
package com.google.android.gms.internal;

/** Ad listener interface; its base class is {@link lu.a}. */
public interface lu {

    /** Base class declaring the ad listener callbacks. */
    abstract class a {
        public abstract void a();

        public abstract void a(int errorCode);

        public abstract void a(lv response);

        public abstract void b();

        public abstract void c();

        public abstract void d();

        public abstract void e();

        public abstract void f();
    }
}
