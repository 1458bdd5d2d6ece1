package com.calnolix.wxapi;

import rx.Subscriber;

/**
 * A Subscriber for one Retrofit reply: subclasses handle onNext and onError; completion needs no
 * action.
 */
public abstract class RetrofitSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }
}
