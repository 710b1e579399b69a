package e.a.a.proxy.cache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A proxy request: the URL from "GET /<url-encoded url>" and its "Range: bytes=start-[end]".
 */
public class ProxyRequest {
    /**
     * \S* allows an empty path, which gives an empty url.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("GET /(\\S*) HTTP");
    /**
     * Only the first Range match counts. A missing start reads as 0 and a missing end as -1, so
     * "bytes=100-" gives 100 and -1.
     */
    private static final Pattern RANGE_PATTERN = Pattern.compile("[Rr]ange: *bytes=(\\d*)-(\\d*)");

    public final String url;
    public final boolean partial;
    public final long rangeOffset;
    /**
     * The last byte asked for, or -1 for up to the end.
     */
    public final long rangeEnd;

    public ProxyRequest(String request) throws IOException {
        Matcher url = URL_PATTERN.matcher(request);
        if (!url.find()) {
            throw new IOException("Invalid request: " + request);
        }
        // URLDecoder turns '+' back into a space, matching URLEncoder in getProxyUrl.
        this.url = URLDecoder.decode(url.group(1), "UTF-8");
        Matcher range = RANGE_PATTERN.matcher(request);
        this.partial = range.find();
        this.rangeOffset = partial && !range.group(1).isEmpty() ? Long.parseLong(range.group(1)) : 0;
        this.rangeEnd = partial && !range.group(2).isEmpty() ? Long.parseLong(range.group(2)) : -1;
    }

    public static ProxyRequest read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder request = new StringBuilder();
        String line;
        // Stops at the blank line that ends the headers, so a request body is never read.
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            request.append(line).append('\n');
        }
        return new ProxyRequest(request.toString());
    }
}
