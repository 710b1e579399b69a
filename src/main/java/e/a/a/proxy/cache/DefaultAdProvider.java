/*
 * AdProvider that keeps nothing: get returns null for every URL.
 */
package e.a.a.proxy.cache;

public class DefaultAdProvider implements AdProvider {

    @Override
    public SourceInfo get(String url) {

        return null;

    }


    @Override
    public void put(String url, SourceInfo info) {


    }
}
