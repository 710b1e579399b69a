package e.a.a.proxy.cache;

public class FileNameGeneratorImpl implements FileNameGenerator {

    /**
     * The settings argument is ignored, so it is not used for naming.
     */
    public FileNameGeneratorImpl(CacheSettings cacheSettings) {

    }
}
