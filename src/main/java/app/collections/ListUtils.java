/*
 * Static helpers that pass list construction to factory classes and return raw, untyped Lists.
 */
package app.collections;

import java.util.List;

public final class ListUtils extends ListBase {

    public static List singletonList(Object item) {
        return SingleListFactory.create(item);
    }

    public static List listOf(Object... items) {
        return VarargListFactory.create(items);
    }
}
