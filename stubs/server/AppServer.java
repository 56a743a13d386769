package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server (JDK only). No SMS gateway can be had, so verification codes
 * are printed to the console. State lives in memory, loaded from the seed file (see seed.txt).
 * Run: java stubs/server/AppServer.java [port] [seedfile]
 */
public class AppServer {

    private static final String[] FIELDS = {"deviceId", "cameraNum", "deviceName", "designer", "supervision",
            "construction", "adviser", "material", "customerService"};

    public volatile String version;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    //phone -> {passWord, ismember}
    private final Map<String, String[]> users = new HashMap<>();
    //{userName, deviceId, cameraNum, deviceName, designer, ...}, seed order
    private final List<String[]> binds = new ArrayList<>();
    private final Map<String, List<String>> shares = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();

    private AppServer(int port, String seedFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) continue;
            if (f[0].equals("version")) version = f[1];
            else if (f[0].equals("user")) users.put(f[1], new String[]{f[2], f[3]});
            else if (f[0].equals("bind")) binds.add(Arrays.copyOfRange(f, 1, f.length));
            else if (f[0].equals("share")) shareList(f[1]).add(f[2]);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static AppServer start(int port, String seedFile) throws IOException {
        AppServer s = new AppServer(port, seedFile);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port, args.length > 1 ? args[1] : "stubs/server/seed.txt");
        System.out.println("AppServer on http://localhost:" + port + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith("/baichuang/") ? path.substring(11) : path;
        String phone = p.get("phone"), user = p.get("userName"), to = p.get("toUserName"), id = p.get("deviceId");
        String json;
        switch (name) {
            case "userpassWordSendCode":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("code for " + phone + ": " + code);
                json = msg("0", "验证码已发送");
                break;
            case "userregist":
                if (!codeOk(phone, p.get("code"))) json = msg("1", "验证码错误");
                else if (users.containsKey(phone)) json = msg("1", "该手机号已注册");
                else {
                    users.put(phone, new String[]{p.get("passWord"), "0"});
                    json = msg("0", "注册成功");
                }
                break;
            case "useruserlogin":
                String[] u = users.get(user);
                boolean ok = u != null && u[0].equals(p.get("passWord"));
                json = "{\"result\":\"" + (ok ? "0" : "1") + "\",\"message\":" + q(ok ? "登录成功" : "帐号或密码错误")
                        + ",\"ismember\":" + (ok ? u[1] : "0") + "}";
                break;
            case "userfindPassByCode":
                if (!users.containsKey(phone)) json = msg("1", "该手机号未注册");
                else if (!codeOk(phone, p.get("code"))) json = msg("1", "验证码错误");
                else {
                    users.get(phone)[0] = p.get("passWord");
                    json = msg("0", "密码重置成功");
                }
                break;
            case "mydevicelist.php":
                StringBuilder sb = new StringBuilder("{\"MyDevice\":[");
                for (String[] b : binds) {
                    if (!b[0].equals(user)) continue;
                    sb.append(sb.charAt(sb.length() - 1) == '[' ? "{" : ",{");
                    for (int i = 0; i < FIELDS.length; i++) {
                        sb.append(i > 0 ? "," : "").append(q(FIELDS[i])).append(':').append(q(b[i + 1]));
                    }
                    sb.append('}');
                }
                json = sb.append("]}").toString();
                break;
            case "devicesharelist.php":
                List<String> l = shares.get(id);
                send(ex, 200, "text/plain; charset=utf-8", l == null ? "" : String.join(",", l));
                return;
            case "sharedevice.php":
                if (!shareList(id).contains(to)) shareList(id).add(to);
                if (users.containsKey(to) && find(to, "-" + id) == null) {
                    String[] src = find(null, id);
                    String[] b = src != null ? src.clone() : new String[]{"", "", "1", "", "", "", "", "", "", ""};
                    b[0] = to;
                    b[1] = "-" + id;
                    binds.add(b);
                }
                json = msg("0", "分享成功");
                break;
            case "canceldeviceshare.php":
                shareList(id).remove(to);
                binds.remove(find(to, "-" + id));
                json = msg("0", "取消分享成功");
                break;
            case "unbinddevice.php":
                String serial = p.get("deviceSerial");
                String[] b = find(user, serial);
                if (b == null) b = find(user, "-" + serial);
                json = binds.remove(b) ? msg("0", "解绑成功") : msg("1", "设备未绑定");
                break;
            case "usergetAccessToken":
                json = "{\"code\":\"200\",\"data\":{\"accessToken\":\"" + String.format("%032x", new BigInteger(128, random))
                        + "\",\"expireTime\":" + (System.currentTimeMillis() + 7L * 24 * 3600 * 1000) + "}}";
                break;
            case "/files/app/usergetAPPServerVersion.json":
                json = "{\"version\":" + q(version) + "}";
                break;
            case "/files/app/bc.apk":
                send(ex, 200, "application/vnd.android.package-archive", "bc.apk " + version);
                return;
            default:
                send(ex, 404, "text/plain; charset=utf-8", "not found");
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private boolean codeOk(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private List<String> shareList(String deviceId) {
        return shares.computeIfAbsent(deviceId, k -> new ArrayList<>());
    }

    //binding of user (any user when null) to deviceId
    private String[] find(String user, String deviceId) {
        for (String[] b : binds) {
            if ((user == null || b[0].equals(user)) && b[1].equals(deviceId)) return b;
        }
        return null;
    }

    private static String msg(String result, String message) {
        return "{\"result\":" + q(result) + ",\"message\":" + q(message) + "}";
    }

    private static String q(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
