package e.a.a.proxy.cache;

/**
 * Declares no methods, so an implementation adds no headers through this type.
 */
public interface HeaderInjector {

}
