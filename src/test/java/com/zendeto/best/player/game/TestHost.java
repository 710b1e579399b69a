package com.zendeto.best.player.game;

import android.util.Log;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Test support: the server replacement, started once per JVM on a free port, with every host
 * setting of the app pointed at it (call from @BeforeClass, before the application is created);
 * what it recorded; and what the app logged.
 */
public final class TestHost {

    public static File recordLog;
    public static String host;

    public static synchronized void start() throws IOException {
        // Once per JVM: later calls keep the first port and record file, so the file also holds
        // earlier test classes' requests.
        if (host == null) {
            recordLog = File.createTempFile("stub-record", ".log");
            // Port 0 lets the system choose a free port.
            int port = StubServer.start(0, new File("stubs/server"), recordLog).getAddress().getPort();
            host = "http://127.0.0.1:" + port;
            // System properties set here reach the app only if it is created afterwards.
            for (String key : new String[]{"welsatro.host", "report.host", "stats.host", "remote.host"}) {
                System.setProperty(key, host);
            }
        }
    }

    /** Lines the server recorded since the start whose text holds every one of the given parts. */
    public static List<String> recorded(String... parts) throws IOException {
        List<String> found = new ArrayList<>();
        // Reads the whole file on every call; tests tell their own lines apart by request id or by
        // unique ids.
        for (String line : Files.readAllLines(recordLog.toPath(), StandardCharsets.UTF_8)) {
            boolean all = true;
            for (String part : parts) {
                // With no parts given, every line matches.
                all &= line.contains(part);
            }
            if (all) {
                found.add(line);
            }
        }
        return found;
    }

    /** Messages logged under the tag since the test began. */
    public static List<String> logs(String tag) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            found.add(item.msg);
        }
        return found;
    }

    private TestHost() {
    }
}
