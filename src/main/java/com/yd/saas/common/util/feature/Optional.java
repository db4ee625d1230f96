/*
 * Minimal null-handling wrapper in the style of java.util.Optional, built on the library's own
 * Consumer. There is no get: the value leaves only through orElse, ifPresent or ifPresentOrElse.
 * ifPresentOrElse runs exactly one of its two branches.
 */
package com.yd.saas.common.util.feature;

import java.util.function.Function;

/**
 * A value that may be absent. Operations on an absent value do nothing; map yields absent when
 * the function returns null.
 */
public final class Optional<T> {
    /**
     * One shared instance stands for every absent value. The unchecked cast in ofNullable works
     * because this instance holds nothing.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? (Optional<T>) EMPTY : new Optional<>(value);
    }

    /**
     * The mapper never sees null. It is skipped when the value is absent, and a null result
     * becomes absent, so mapping with s -> null gives EMPTY.
     */
    public <R> Optional<R> map(Function<? super T, ? extends R> mapper) {
        if (value == null) {
            return ofNullable(null);
        }
        return ofNullable(mapper.apply(value));
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    public void ifPresentOrElse(Consumer<? super T> consumer, Runnable emptyAction) {
        if (value != null) {
            consumer.accept(value);
        } else {
            emptyAction.run();
        }
    }
}
