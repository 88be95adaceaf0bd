/*
 * Drives the Valretix video channels under Robolectric, either through Game, which calls the
 * plugin entry points and reads the messages the game receives, or directly through MGAds and
 * ChannelFactory with a Recorder whose events list collects callbacks. The template and range
 * tests fetch from a local HttpServer that serve starts. url builds addresses on that server's
 * port, so serve must run before url or useTemplate. mRequests records each request so a test can
 * assert exactly what was fetched, and stopServer shuts the server after every test.
 */
package com.valretix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGVideoAd;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.ChannelFactory;
import com.valretix.room_valretix.adx.AdxAdVideoSDK;
import com.valrono.mini.ymsdk.Game;
import com.valrono.mini.ymsdk.YMSDKPluginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ValretixTest {
    /**
     * The server sends this gzip-compressed, and the test compares the saved job.html with it byte
     * for byte, so the file on disk holds the decompressed html.
     */
    private static final byte[] TEMPLATE = "<html><body>ad</body></html>".getBytes(StandardCharsets.UTF_8);

    /* each request of the server: its path and Range header */
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    /**
     * Stays null in valretixVideo, which never calls serve; stopServer checks for that.
     */
    private HttpServer mServer;

    @After
    public void stopServer() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    @Test
    public void valretixVideo() throws Exception {
        Game.playRewardAd("valretix_reward");
        assertEquals("5 1 4 3", Game.resultTypes());
        // Index 2 is the third message, of type 4, and it carries IsReward.
        assertTrue(Game.results().get(2).getBoolean("IsReward"));

        Recorder recorder = new Recorder();
        MGVideoAd ad = MGAds.creator().videoObtain(Game.start(), "valretix_reward", recorder);
        // Each show uses up the loaded ad, because AdxAdVideoSDK.show clears mCacheReady. The
        // third show below has no load before it, so it ends in playFailed 2600.
        for (int round = 0; round < 2; round++) {
            ad.load();
            // Runs the load and show callbacks posted to the main looper before the next call is
            // made.
            shadowOf(getMainLooper()).idle();
            ad.show();
            shadowOf(getMainLooper()).idle();
        }
        ad.show();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "play", "reward true", "close", "loaded", "play", "reward true", "close",
                "playFailed 2600"), recorder.events);
        ad.load();
        shadowOf(getMainLooper()).idle();
        ad.release();
        // The load just above filled the shared instance, so a false value here means release
        // dropped that ad.
        assertFalse(AdxAdVideoSDK.getInstance().getCacheReady());

        Recorder.setBlock("valretix_reward", "appId", "");
        Game.playRewardAd("valretix_reward");
        // Messages from the first play stay in the log, so this play's failure is at index 4.
        assertEquals(1800, Game.results().get(4).getInt("ErrorCode"));
    }

    @Test
    public void valretixYsVideoOnItsDownloadedTemplate() throws Exception {
        serve(gzip(TEMPLATE));
        useTemplate("job.html.gz");
        Game.playRewardAd("valretix_ys_reward");
        // Unlike the plain channel, there is no type 1 message here, so IsReward sits at index 1.
        assertEquals("5 4 3", Game.resultTypes());
        assertTrue(Game.results().get(1).getBoolean("IsReward"));
        assertArrayEquals(TEMPLATE, Files.readAllBytes(new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + "job.html").toPath()));

        YMSDKPluginUtil.LoadAd(1);
        Game.waitFor("5");
        // The reload gives a new type 5 message. mRequests still holds one request, so the
        // template already on disk was used and not fetched again.
        assertEquals("5 4 3 5", Game.resultTypes());
        assertEquals(Arrays.asList("/job.html.gz null"), mRequests);

        // The ad comes before the download: the template then completes the load.
        Recorder recorder = new Recorder();
        BaseVideoPlatform channel = ysChannel(recorder, "{\"time\": \"15\", \"htmlUrl\": \"" + url("status.html.gz") + "\"}");
        recorder.await("event 2 0");
        // The server answers any .gz path with the same body, so status.html.gz gets the template
        // too.
        assertEquals(2, channel.getStatusCode());
    }

    @Test
    public void valretixYsVideoLoadFailures() throws Exception {
        // missing.html does not end in .gz, so the server answers 404, and the empty body is never
        // sent.
        serve(new byte[0]);
        useTemplate("missing.html");
        Game.playRewardAd("valretix_ys_reward");
        Recorder.setBlock("valretix_ys_reward", "appKey", "not json");
        Game.playRewardAd("valretix_ys_reward");
        // Each failing play yields just one type 6 message, and neither play reaches a load.
        assertEquals("6 6", Game.resultTypes());
        assertEquals(1800, Game.results().get(0).getInt("ErrorCode"));
        assertEquals(4003, Game.results().get(1).getInt("ErrorCode"));

        Recorder recorder = new Recorder();
        ysChannel(recorder, null);
        // The events are checked right after ysChannel returns, with no looper idle and no await.
        assertEquals(Arrays.asList("loadFailed 4003"), recorder.events);
    }

    @Test
    public void rangeDownloadResumesAPartialFile() throws Exception {
        byte[] body = "0123456789".getBytes(StandardCharsets.UTF_8);
        serve(body);
        String path = ValretixAdsConfig.AD_HTML_ROOT_PATH + "resume.bin";
        new File(path).getParentFile().mkdirs();
        // Leaves the first 4 bytes, 0123, as a partial .tmp file, so the download should resume at
        // byte 4.
        try (FileOutputStream part = new FileOutputStream(path + ".tmp")) {
            part.write(body, 0, 4);
        }
        Recorder recorder = new Recorder();
        HttpHelper.getInstance().rangeDownload(url("resume.bin.gz"), path, recorder);
        recorder.await("completed");
        // The Range was sent as bytes=4-, the server returned the last 6 bytes, and together they
        // make the full 10-byte body. The .tmp file no longer exists.
        assertEquals(Arrays.asList("/resume.bin.gz bytes=4-"), mRequests);
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        assertFalse(new File(path + ".tmp").exists());
    }

    /**
     * Serves body at each path that ends in .gz, from the Range's first byte on, and 404 elsewhere.
     */
    private void serve(final byte[] body) throws IOException {
        // Port 0 lets the system pick a free port; url reads it back.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // The request is recorded before the path check, so 404 requests appear in mRequests
            // too.
            mRequests.add(exchange.getRequestURI().getPath() + " " + range);
            if (!exchange.getRequestURI().getPath().endsWith(".gz")) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // For bytes=4- the only digit left is 4, so from is 4; with no Range header, from
                // is 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                // With the 10-byte body and from 4, the length is 6 and the status is 206; without
                // a Range the status is 200 and the whole body is sent.
                exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
                exchange.getResponseBody().write(body, from, body.length - from);
            }
            exchange.close();
        });
        mServer.start();
    }

    private String url(String name) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/" + name;
    }

    private void useTemplate(String name) throws Exception {
        // The YS block's appKey setting is JSON giving time and htmlUrl, and the template is
        // fetched from htmlUrl.
        Recorder.setBlock("valretix_ys_reward", "appKey", "{\"time\": \"15\", \"htmlUrl\": \"" + url(name) + "\"}");
    }

    private static BaseVideoPlatform ysChannel(Recorder recorder, String appSecret) {
        BaseVideoPlatform channel = (BaseVideoPlatform) ChannelFactory.create("Valretix_YS", "Video");
        channel.setHost(Game.start(), "valretix_ys_reward", recorder);
        // appSecret goes in as the second argument, where the tests pass the JSON config, null or
        // nothing valid.
        channel.init("valrono_mini", appSecret, "valretix_ys_reward", "valretix_ys_reward", 1, false, false);
        // Starts the load and returns without idling, so callers wait on recorder or check its
        // events.
        channel.callPreload();
        return channel;
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer before toByteArray reads the bytes; without
        // it the data would be cut short.
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }
}
