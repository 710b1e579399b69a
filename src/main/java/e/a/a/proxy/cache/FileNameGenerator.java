package e.a.a.proxy.cache;

/**
 * Declares no methods, so implementations add no behaviour through this type.
 */
public interface FileNameGenerator {
}
