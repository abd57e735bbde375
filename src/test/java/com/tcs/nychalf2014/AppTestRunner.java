/*
 * A custom JUnit runner that prepares the host JVM before the Robolectric tests of a class run.
 * Its constructor installs the keystore provider and starts the Backend, retrying while the port
 * is busy. The class-loader configuration keeps the backend, keystore and Gson packages out of
 * Robolectric's instrumented loader, so test code and app code share one copy of those classes.
 */
package com.tcs.nychalf2014;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.backend.Backend;
import stub.keystore.AndroidKeyStoreProvider;

/**
 * The host side of every test and of the start: installs the AndroidKeyStore stand-in before the
 * app starts and runs the stand-in backend once per JVM. The backend (and Gson, which it hands
 * around) is loaded once, outside Robolectric's sandbox, so that tests see the backend that the
 * app talks to.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        AndroidKeyStoreProvider.install();
        // Retries once a second on IOException and gives up with an InitializationError after the
        // 601st failed attempt, roughly ten minutes. Exceptions other than IOException from start
        // are not caught here.
        for (int tries = 0; ; tries++) {
            try {
                Backend.start();
                break;
            } catch (java.io.IOException e) { // the port is held by another run on this machine: wait for it
                if (tries == 600) throw new InitializationError(e);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw new InitializationError(interrupted);
                }
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .doNotAcquirePackage("stub.keystore")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
