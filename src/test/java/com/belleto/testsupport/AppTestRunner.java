/*
 * Supplies a JUnit runner whose per-method Robolectric class-loader configuration is the default
 * one, with a single package prefix left to the JVM's loader. Tests that use one server instance
 * across sandboxes run with this runner.
 */
package com.belleto.testsupport;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the server stand-ins (package com.example) loaded once by the JVM rather than
 * once per sandbox, so tests of every configuration share one server on its fixed port.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The builder starts from the configuration Robolectric would use for this method, so
        // every other instrumentation rule stays as it is. Only classes whose names start with the
        // trailing-dot prefix are no longer acquired by the sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.example.")
                .build();
    }
}
