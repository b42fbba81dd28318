package com.evdetor.tracker;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts stubs/server/TrackerServer.java once per test JVM, as its own process (its HTTPS part does not run inside
 * the Robolectric sandbox), and gives its base address for the app's server setting.
 */
public final class StubServer {
    private static String base;

    private StubServer() {
    }

    public static synchronized String base() throws IOException, InterruptedException {
        if (base != null) return base;
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("stub.gson"),
                "stubs/server/TrackerServer.java", String.valueOf(port), "stubs/server/data.json",
                System.getProperty("stub.keystore"), "changeit")
                .inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                base = "http://127.0.0.1:" + port + "/";
                return base;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IOException("stub server did not start");
    }
}
