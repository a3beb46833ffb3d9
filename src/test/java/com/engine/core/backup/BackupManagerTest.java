/*
 * Checks BackupManager.backupPreferences against a local JDK HttpServer that records each
 * request's query, X-MD5 header and body and replies with a settable text. The test writes a
 * highscore into a SharedPreferences file, runs a backup and then checks the query parameters,
 * that the header is the MD5 of the preferences file on disk, and that the body carries the stored
 * value. Switching the reply to anything but OK must make the call throw. A new server is started
 * before each test and stopped after it.
 */
package com.engine.core.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.c.a.http.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {

    private HttpServer server;
    /**
     * Reply text sent on every request; it and the recorded fields are volatile because the
     * handler runs on a server thread while the test thread reads and changes them.
     */
    private volatile String answer = "OK";
    private volatile String query;
    private volatile String md5Header;
    private volatile String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/backup", exchange -> {
            query = exchange.getRequestURI().getQuery();
            md5Header = exchange.getRequestHeaders().getFirst("X-MD5");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The length sent is that of the encoded bytes, not of the characters, so the client
            // reads exactly the reply.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void uploadsThePreferencesFileAndFailsOnAnyAnswerButOk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // commit writes synchronously, so the XML file exists on disk before the backup reads it.
        app.getSharedPreferences("RuniK-user", Context.MODE_PRIVATE).edit().putInt("highscore", 4321).commit();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/backup";

        BackupManager.backupPreferences(app, url, "runik_db", "RuniK-user");

        File prefs = new File(app.getApplicationInfo().dataDir + "/shared_prefs/RuniK-user.xml");
        // Only the fixed start and end of the query are checked; the device id between them may
        // take any value.
        assertTrue(query, query.startsWith("request=backup&device_id=") && query.endsWith("&file_key=runik_db"));
        assertEquals(HttpUtils.md5Hex(Files.readAllBytes(prefs.toPath())), md5Header);
        assertTrue(body, body.contains("name=\"highscore\" value=\"4321\""));

        // Any reply other than OK counts as a failure; KO is one such value.
        answer = "KO";
        assertThrows(RuntimeException.class, () -> BackupManager.backupPreferences(app, url, "runik_db", "RuniK-user"));
    }
}
