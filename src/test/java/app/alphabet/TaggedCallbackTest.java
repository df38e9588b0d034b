/*
 * Checks two uses of TaggedCallback under Robolectric. Wrapping a ListLayoutManager, it reports a
 * child's start and end past the laid-out bounds by decoration insets plus margins, along x for
 * kind 0 and along y for kind 1. Built with no arguments, it has kind 9 and a Set of UpdateInput
 * as its target, and removeInput drops one entry while the others keep their order.
 */
package app.alphabet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.list.ItemLayoutParams;
import app.list.ListLayoutManager;
import app.work.UpdateInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {

    @Test
    public void childBoundsIncludeDecorInsetsAndMargins() {
        View child = new View(RuntimeEnvironment.getApplication());
        ItemLayoutParams params = new ItemLayoutParams(100, 50);
        params.setMargins(3, 5, 7, 9);
        params.decorInsets.set(2, 4, 6, 8);
        child.setLayoutParams(params);
        // Worked numbers: horizontal start 10 - 2 - 3 = 5 and end 110 + 6 + 7 = 123; vertical
        // start 20 - 4 - 5 = 11 and end 70 + 8 + 9 = 87.
        child.layout(10, 20, 110, 70);

        TaggedCallback horizontal = new TaggedCallback(new ListLayoutManager(), 0);
        assertEquals(10 - 2 - 3, horizontal.getChildStart(child));
        assertEquals(110 + 6 + 7, horizontal.getChildEnd(child));

        TaggedCallback vertical = new TaggedCallback(new ListLayoutManager(), 1);
        assertEquals(20 - 4 - 5, vertical.getChildStart(child));
        assertEquals(70 + 8 + 9, vertical.getChildEnd(child));
    }

    @Test
    public void removeInputKeepsTheOrderOfTheOthers() {
        TaggedCallback registry = new TaggedCallback();
        UpdateInput first = new UpdateInput();
        UpdateInput second = new UpdateInput();
        UpdateInput third = new UpdateInput();
        Set inputs = (Set) registry.target;
        inputs.addAll(Arrays.asList(first, second, third));

        registry.removeInput(second);
        // A fresh input was never added, so removing it must leave the set as it was.
        registry.removeInput(new UpdateInput());   // not held: nothing changes

        assertEquals(9, registry.kind);
        // Copying into a list fixes the set's iteration order, so this checks both which inputs
        // remain and that first still comes before third.
        assertEquals(Arrays.asList(first, third), new ArrayList(inputs));
    }
}
