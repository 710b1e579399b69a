package e.a.a.proxy.cache;

/**
 * Marker type with no methods. ProxyCache only checks whether one is set.
 */
public interface ProxyListener {

}
