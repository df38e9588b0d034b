/*
 * Checks that the default IntSource draws from a Random kept per thread in its shared delegate,
 * and that NullChecks.requireNotNull names the missing value in its message.
 */
package util.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import checks.NullChecks;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import store.LocalStorage;

public class IntSourceTest {

    @Test
    public void defaultSourceDrawsFromOneRandomPerThread() throws Exception {
        StoredRandomSource source = (StoredRandomSource) IntSource.delegate;
        Random mine = source.getRandom();
        assertSame(mine, source.getRandom());

        AtomicReference<Random> other = new AtomicReference<>();
        // The Random fetched on a second thread must be a different instance from this thread's
        // one.
        Thread thread = new Thread(() -> other.set(source.getRandom()));
        thread.start();
        thread.join();
        assertNotSame(mine, other.get());

        // The default source reads the shared delegate: the same draws as a copy of this
        // thread's Random.
        long seed = 42;
        // getStart must be called before getEnd, because each consumes the next draw: the first
        // nextInt(), then nextInt(Integer.MAX_VALUE), which lies in 0 to MAX_VALUE - 1.
        mine.setSeed(seed);
        Random copy = new Random(seed);
        assertEquals(copy.nextInt(), IntSource.defaultSource.getStart());
        int end = IntSource.defaultSource.getEnd();
        assertEquals(copy.nextInt(Integer.MAX_VALUE), end);
        assertTrue(end >= 0);
    }

    @Test
    public void missingStoredValueFailsWithItsName() {
        // A fresh LocalStorage(0) is expected to hold null, so requireNotNull must throw with the
        // name it was given.
        Object empty = new LocalStorage(0).get();
        try {
            NullChecks.requireNotNull(empty, "implStorage.get()");
            fail();
        } catch (NullPointerException e) {
            assertEquals("implStorage.get() must not be null", e.getMessage());
        }
    }
}
