package com.google.firebase.concurrent;

import java.util.concurrent.Executors;

import unnamed.LazyValue;

/** Stand-in for Firebase's executors registrar (com.google.firebase.concurrent.ExecutorsRegistrar): a background, b blocking, c lite executors. */
public final class ExecutorsRegistrar {
    public static final LazyValue a = new LazyValue(() -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    public static final LazyValue b = new LazyValue(() -> Executors.newScheduledThreadPool(4));
    public static final LazyValue c = new LazyValue(() -> Executors.newScheduledThreadPool(1));
}
