/*
 * Looks up and stores SourceInfo by URL.
 */
package e.a.a.proxy.cache;

public interface AdProvider {

	public SourceInfo get(String url);


	public void put(String url, SourceInfo info);
}
