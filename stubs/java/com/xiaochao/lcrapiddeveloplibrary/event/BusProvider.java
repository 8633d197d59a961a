/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the app-wide RxJava 1 event bus.
 */
package com.xiaochao.lcrapiddeveloplibrary.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * One bus for the whole process. An event posted reaches, on the posting thread, every current
 * subscriber of its class.
 */
public class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }

    public static final class Bus {

        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        private Bus() {
        }

        public void post(Object event) {
            subject.onNext(event);
        }

        public <T> Observable<T> toObservable(Class<T> eventType) {
            return subject.ofType(eventType);
        }
    }
}
