/*
 * Plain JUnit test of RxJavaHelper.filterRepeatedTransformer on virtual time: a TestScheduler
 * replaces the computation scheduler, so advanceTimeBy moves the transformer's clock exactly.
 */
package com.belleto.base.common;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

/** The rule every screen's error toasts pass through: an equal message within 1000 ms of the one before it is dropped. */
public class RxJavaHelperTest {

    @After
    public void tearDown() {
        // Clears the handler so later tests get the real computation scheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void equalMessagesAreComparedWithTheOneJustBefore() {
        TestScheduler clock = new TestScheduler();
        // Installed before the transformer is built, so the computation scheduler it asks for is
        // this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        PublishSubject<String> errors = PublishSubject.create();
        TestObserver<String> toasted = errors.compose(RxJavaHelper.filterRepeatedTransformer(1000)).test();
        // "A" at 0, 600 and 1200 ms shows once: each is within 1000 ms of the one before it, even a dropped one
        errors.onNext("A");
        clock.advanceTimeBy(600, TimeUnit.MILLISECONDS);
        errors.onNext("A");
        clock.advanceTimeBy(600, TimeUnit.MILLISECONDS);
        errors.onNext("A");
        // another message shows at once, and "A" again after it
        errors.onNext("B");
        // At 1200 ms, "B" differs from the "A" before it and shows; this "A" then differs from "B"
        // and shows as well.
        errors.onNext("A");
        clock.advanceTimeBy(1000, TimeUnit.MILLISECONDS);
        // At 2200 ms this "A" comes exactly 1000 ms after the previous one and is shown, so a gap
        // equal to the window does not count as a repeat.
        errors.onNext("A");
        assertEquals(List.of("A", "B", "A", "A"), toasted.values());
    }
}
