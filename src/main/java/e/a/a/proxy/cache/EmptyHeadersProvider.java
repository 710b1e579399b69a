/*
 * Supplies a new, empty, mutable header map for every URL.
 */
package e.a.a.proxy.cache;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeadersProvider implements HeadersProvider {

    @Override
    public Map<String, String> getHeaders(String url){

        return new HashMap<>();
    }
}
