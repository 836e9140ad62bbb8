package com.ralmebex.rx;

import i.r.c_2;

public class RxBus {
    private static volatile RxBus instance;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads, and the inner check stops two threads both creating one.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    private RxBus() {

    }

    /**
     * One subject shared by the whole app; post hands any object to whatever currently observes
     * getObservable.
     */
    private final c_2<Object, Object> subject = new i.r.b_2<>(i.r.a_2.f());

    public void post(Object event) {
        subject.onNext(event);
    }

    public i.b_2<Object> getObservable() {
        return subject;
    }
}
