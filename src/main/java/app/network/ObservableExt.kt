package app.network

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/** Subscribes with a result and an error callback, both run on the main thread. */
fun <T> Observable<T>.request(ok: (T) -> Unit, err: (Throwable) -> Unit): Subscription =
    observeOn(AndroidSchedulers.mainThread()).subscribe({ ok(it) }, { err(it) })
