/*
 * Resolves a lifecycle scope provider into the CompletableSource AutoDispose uses as a scope, by
 * delegating to LifecycleScopes.resolveScopeFromLifecycle.
 */
package com.belleto.treeLetter.helpers;

import com.uber.autodispose.lifecycle.LifecycleScopeProvider;
import com.uber.autodispose.lifecycle.LifecycleScopes;

import io.reactivex.CompletableSource;

public final class ScopeProviderHelper<E> {
    public static CompletableSource toCompletable(LifecycleScopeProvider provider) {
        return LifecycleScopes.resolveScopeFromLifecycle(provider);
    }
}
