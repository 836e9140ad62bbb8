/*
 * Process-wide event bus built as a lazily created singleton. It wraps a PublishSubject in a
 * SerializedSubject so post can be called from several threads, and subscribers of getObservable
 * receive only events posted after they subscribe.
 */
package com.ralmebex.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RxBus instance;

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

    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public void post(Object event) {
        subject.onNext(event);
    }

    public Observable<Object> getObservable() {
        return subject;
    }
}
