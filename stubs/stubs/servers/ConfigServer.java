// Stand-in for the app's ad-config server (POST http://203.0.113.10/firebase/api/get.php, used by
// SplashActivity through app.adsconfig.ConfigApi). It answers {"response": "<encrypted>"}, where
// the encrypted text is {"data":[{"config":[{"key":..,"value":..}, ...]}]} built from a small
// config file, encrypted the way crypto.Decryptor decrypts: Base64 of salt (16 bytes), IV (16
// bytes) and AES/CBC/PKCS5Padding cipher text, the 256-bit key derived from the passphrase with
// PBKDF2WithHmacSHA1 over the salt, 10000 iterations. Point the app at it with the system property
// "stub.config.server" = baseUrl().
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class ConfigServer {
    /** The system property that SplashActivity reads for the config server's base address. */
    public static final String PROPERTY = "stub.config.server";
    /** The passphrase that app.adsconfig.ConfigCallback hands to crypto.Decryptor. */
    public static final String APP_PASSPHRASE = "lxgBcOywdp82qIUMpAlAWoOcr_MiyrUeOh6aELAmasx5gmYYq1GBpw5GcEhg8j-D";
    public static final String PATH = "/firebase/api/get.php";

    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;

    private final JsonArray config;
    private final String passphrase;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private volatile int status = 200;
    /** The "package_name" of each request, in order. */
    public final List<String> packageNames = Collections.synchronizedList(new ArrayList<String>());

    private ConfigServer(JsonArray config, String passphrase, int port) throws IOException {
        this.config = config;
        this.passphrase = passphrase;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::handle);
        this.server.setExecutor(MediaFolder.daemonPool("config-server"));
        this.server.start();
    }

    /**
     * Starts on 127.0.0.1 (port 0 = a free port) serving the entries of configFile: either
     * "key=value" lines ('#' starts a comment line), or JSON: an object {"key": value, ...}, an
     * array [{"key":..,"value":..}, ...], or the whole {"data":[{"config":[...]}]}.
     */
    public static ConfigServer start(File configFile, int port) throws IOException {
        return start(readConfig(configFile), APP_PASSPHRASE, port);
    }

    public static ConfigServer start(Map<String, String> entries, int port) throws IOException {
        JsonArray config = new JsonArray();
        for (Map.Entry<String, String> e : entries.entrySet()) {
            config.add(entry(e.getKey(), e.getValue()));
        }
        return start(config, APP_PASSPHRASE, port);
    }

    public static ConfigServer start(JsonArray config, String passphrase, int port) throws IOException {
        return new ConfigServer(config, passphrase, port);
    }

    /** Base address for the "stub.config.server" property, e.g. http://127.0.0.1:8080/firebase/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/firebase/api/";
    }

    /** From now on answer with this HTTP status (200 = the encrypted config; else an empty JSON object). */
    public void respondWith(int status) {
        this.status = status;
    }

    public void stop() {
        server.stop(0);
    }

    /** The reply body for a 200: {"response": "<encrypted config JSON>"}. */
    public String replyBody() throws GeneralSecurityException {
        JsonObject data = new JsonObject();
        data.add("config", config);
        JsonArray dataArray = new JsonArray();
        dataArray.add(data);
        JsonObject root = new JsonObject();
        root.add("data", dataArray);
        JsonObject reply = new JsonObject();
        reply.addProperty("response", encrypt(root.toString(), passphrase));
        return reply.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.endsWith("/get.php")) {
                send(ex, 404, "{}");
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "{}");
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            try {
                JsonElement request = new JsonParser().parse(body);
                if (request.isJsonObject() && request.getAsJsonObject().has("package_name")) {
                    packageNames.add(request.getAsJsonObject().get("package_name").getAsString());
                }
            } catch (RuntimeException notJson) {
                // The app always sends JSON; anything else is still answered.
            }
            int code = status;
            send(ex, code, code == 200 ? replyBody() : "{}");
        } catch (GeneralSecurityException e) {
            send(ex, 500, "{}");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Base64(salt | IV | AES/CBC/PKCS5Padding(plain)), key = PBKDF2WithHmacSHA1(passphrase, salt). */
    public String encrypt(String plain, String passphrase) throws GeneralSecurityException {
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(salt);
        random.nextBytes(iv);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] key = factory.generateSecret(new PBEKeySpec(passphrase.toCharArray(), salt, ITERATIONS, KEY_BITS)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[salt.length + iv.length + sealed.length];
        System.arraycopy(salt, 0, out, 0, salt.length);
        System.arraycopy(iv, 0, out, salt.length, iv.length);
        System.arraycopy(sealed, 0, out, salt.length + iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static JsonArray readConfig(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            JsonElement json = new JsonParser().parse(text);
            if (json.isJsonArray()) {
                return json.getAsJsonArray();
            }
            JsonObject object = json.getAsJsonObject();
            if (object.has("data")) {
                return object.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("config");
            }
            JsonArray config = new JsonArray();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("key", e.getKey());
                entry.add("value", e.getValue());
                config.add(entry);
            }
            return config;
        }
        JsonArray config = new JsonArray();
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                continue;
            }
            config.add(entry(line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
        }
        return config;
    }

    private static JsonObject entry(String key, String value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("key", key);
        entry.addProperty("value", value);
        return entry;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** java stubs.servers.ConfigServer <config file> [port]: prints the base address, runs until killed. */
    public static void main(String[] args) throws Exception {
        ConfigServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(PROPERTY + "=" + s.baseUrl());
        Thread.currentThread().join();
    }
}
