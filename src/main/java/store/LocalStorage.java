package store;

import java.util.Random;

/**
 * A value kept per thread; kind picks what each thread starts with: 1 is a java.util.Random of
 * its own, any other kind starts empty (null).
 */
public final class LocalStorage extends ThreadLocal<Object> {

    public final int kind;

    public LocalStorage(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 1:
                // Each thread gets its own Random on its first get, so no Random is shared between
                // threads.
                return new Random();
            default:
                // For other kinds, get returns null until the thread sets a value.
                return null;
        }
    }
}
