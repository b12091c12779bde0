package com.google.firebase.concurrent;

import java.util.concurrent.Executors;

import unnamed.LazyValue;

/** Stand-in for Firebase's executors registrar (com.google.firebase.concurrent.ExecutorsRegistrar): the background, blocking and lite executors. */
public final class ExecutorsRegistrar {
    public static final LazyValue BG_EXECUTOR = new LazyValue(() -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    public static final LazyValue BLOCKING_EXECUTOR = new LazyValue(() -> Executors.newScheduledThreadPool(4));
    public static final LazyValue LITE_EXECUTOR = new LazyValue(() -> Executors.newScheduledThreadPool(1));
}
