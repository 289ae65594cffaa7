/*
 * Static helper that returns a raw Map built by EmptyMapFactory.
 */
package app.collections;

import java.util.Map;

public final class MapUtils extends MapBase {

    public static Map emptyMap() {
        return EmptyMapFactory.create();
    }
}
