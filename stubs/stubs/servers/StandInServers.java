// Starts every stand-in server of stubs.servers (the video-status API on its two ports, the Vimeo
// player config host, the Dailymotion JSON host, the video web pages) on 127.0.0.1 over one folder
// of videos, and prints their addresses. Usage: StandInServers <folder> [videoPort statusPort
// vimeoPort dailymotionPort webPort] (0 or missing = a free port).
package stubs.servers;

import java.io.File;
import java.io.IOException;

public final class StandInServers {
    public final VideoStatusServer videoStatus;
    public final VimeoConfigServer vimeo;
    public final DailymotionServer dailymotion;
    public final WebPageServer web;

    private StandInServers(File root, int[] ports) throws IOException {
        videoStatus = VideoStatusServer.start(root, ports[0], ports[1]);
        vimeo = VimeoConfigServer.start(root, ports[2]);
        dailymotion = DailymotionServer.start(root, ports[3]);
        web = WebPageServer.start(root, ports[4]);
    }

    /** ports: videoPort, statusPort, vimeoPort, dailymotionPort, webPort; missing or 0 = free. */
    public static StandInServers start(File root, int... ports) throws IOException {
        int[] all = new int[5];
        System.arraycopy(ports, 0, all, 0, Math.min(ports.length, all.length));
        return new StandInServers(root, all);
    }

    public void stop() {
        videoStatus.stop();
        vimeo.stop();
        dailymotion.stop();
        web.stop();
    }

    @Override
    public String toString() {
        return "video-status API (getClient_video): " + videoStatus.videoBaseUrl() + "\n"
                + "video-status API (getClient_status_video): " + videoStatus.statusBaseUrl() + "\n"
                + "Vimeo player config: " + vimeo.baseUrl() + "/video/<id>/config\n"
                + "Dailymotion: " + dailymotion.baseUrl() + "/video/x<n> (JSON: /json/video/x<n>?fields=...)\n"
                + "web pages: " + web.baseUrl() + "/ and /page/<n>";
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServers <folder> [videoPort statusPort vimeoPort dailymotionPort webPort]");
            System.exit(2);
        }
        int[] ports = new int[args.length - 1];
        for (int i = 1; i < args.length; i++) {
            ports[i - 1] = Integer.parseInt(args[i]);
        }
        System.out.println(start(new File(args[0]), ports));
        Thread.currentThread().join();
    }
}
