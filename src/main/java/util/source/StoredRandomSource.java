/*
 * Supplies the Random held in a LocalStorage, fetching it anew on each getRandom call and
 * requiring it to be non-null.
 */
package util.source;

import java.util.Random;

import checks.NullChecks;

import store.LocalStorage;

public final class StoredRandomSource extends JavaRandomSource {

    public final LocalStorage randomStorage = new LocalStorage(1);

    @Override
    public final Random getRandom() {
        Object o = randomStorage.get();
        NullChecks.requireNotNull(o, "implStorage.get()");
        // The cast throws ClassCastException if the stored object is not a Random.
        return (Random) o;
    }
}
