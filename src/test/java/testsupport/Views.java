/*
 * Test helpers that collect every view of a given type from a view tree, depth first and parents
 * before children, starting with the root.
 */
package testsupport;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Finds views of a type in a view tree, the root included, depth first. */
public final class Views {
    private Views() {
    }

    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A group matching the type is added before its children are searched.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static <T extends View> T first(View root, Class<T> type) {
        // An empty result makes ArrayList.get(0) throw IndexOutOfBoundsException, which fails the
        // calling test.
        return all(root, type).get(0);
    }
}
