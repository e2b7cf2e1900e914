/*
 * A pair of RxJava schedulers; NetworkHelper uses io() for subscribeOn and ui() for observeOn each
 * time the transformer is applied.
 */
package com.pelvaren.http.scheduler;

import io.reactivex.Scheduler;

/**
 * Where requests run and where their results are delivered (RetrofitClient.setScheduler replaces it).
 */
public interface AppScheduler {

    Scheduler io();

    Scheduler ui();
}
