package com.norvefen.wpfp183;

import android.support.d.b;

import com.a.a.a.a.b.c;
import com.a.a.b.e;
import com.a.a.b.f;

public class Global extends b {

    @Override
    public void onCreate() {
        super.onCreate();

        // Passes Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, to the first setter of the builder.
        f config = new f.a_2(
                getApplicationContext())
                .a(Thread.NORM_PRIORITY - 2)
                .b(3)
                .c(2000000)
                .a()
                .a(new c())
                .b()
                .c();
        e.a().a(config);
    }
}
