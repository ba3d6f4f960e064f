// Stand-in for the app's menu server, for running and testing the app on this machine only.
// Answers the app's scripts under http://127.0.0.1:<port>/menu/ from the data file menu.txt and
// serves files/ at /menu/files/. Run: java stubs/menuserver/MenuServer.java <port> [dataDir]

package menuserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MenuServer {

    /** Every accepted feedback: its decoded fields, and "file" the photo's size in bytes. */
    public static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static final String OPEN = "08:00", CLOSE = "23:00", DAYS = "0";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/menuserver");
        HttpServer server = start(port, dir);
        System.out.println("Menu server on http://127.0.0.1:" + server.getAddress().getPort() + "/menu/ with data from " + dir.toAbsolutePath());
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); stop it with server.stop(0). */
    public static HttpServer start(int port, final Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    answer(ex, dataDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange ex, Path dir) throws IOException {
        String path = ex.getRequestURI().getPath();
        Path files = dir.resolve("files").toAbsolutePath().normalize();
        Path f = files.resolve(path.replaceFirst("^/menu/files/", "")).normalize();
        if (path.startsWith("/menu/files/") && f.startsWith(files) && Files.isRegularFile(f)) {
            String type = URLConnection.guessContentTypeFromName(f.getFileName().toString());
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
            return;
        }
        String[] parts = null;
        if (path.matches("/menu/\\w+\\.php") && "POST".equals(ex.getRequestMethod())) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String url = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/menu/files/";
            parts = reply(path.substring(6, path.length() - 4), params(ex), load(dir), url);
        }
        if (parts == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml><rows><row>");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null && !parts[i].isEmpty()) {
                xml.append("<part").append(i + 1).append('>')
                        .append(Base64.getEncoder().encodeToString(parts[i].getBytes(StandardCharsets.UTF_8)))
                        .append("</part").append(i + 1).append('>');
            }
        }
        send(ex, 200, "text/xml; charset=UTF-8", xml.append("</row></rows></xml>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of the reply to one script, part1 first; null for an unknown script. */
    private static String[] reply(String script, Map<String, String> p, List<String[]> d, String files) {
        if (script.equals("check_scanned_qrcode")) {
            return find(d, "qrcode", 1, p.get("param1")) != null ? new String[]{"OK"} : new String[]{"FAIL", "FAIL"};
        }
        if (script.equals("get_branch_list")) {
            StringBuilder b = new StringBuilder();
            for (String[] r : all(d, "branch")) {
                row(b, r[1], r[2], r[3], r[4], "");
            }
            return new String[]{b.toString()};
        }
        if (script.equals("login_menu")) {
            // param1 branch name, param2 password, param10 branch id, param12 user name
            String[] branch = find(d, "branch", 1, p.get("param10"));
            for (String[] u : all(d, "user")) {
                if (branch != null && branch[2].equals(p.get("param1")) && u[5].equals(branch[1])
                        && u[3].equals(p.get("param12")) && u[4].equals(p.get("param2"))) {
                    // User: part3 id, user id, name, branch id; part2 branch name
                    return new String[]{"OK", branch[2], u[1] + "[#]" + u[2] + "[#]" + u[3] + "[#]" + u[5]};
                }
            }
            return new String[]{"FAIL", "Wrong branch, user name or password."};
        }
        if (script.equals("logout_menu")) {
            boolean known = find(d, "user", 2, p.get("param1")) != null || find(d, "qrcode", 1, p.get("param1")) != null;
            return known ? new String[]{"OK", "Logged out."} : new String[]{"FAIL", "Unknown user."};
        }
        boolean user = false;
        for (String[] u : all(d, "user")) {
            user |= u[1].equals(p.get(script.equals("init_src_cafe") ? "param7" : "param1"))
                    && u[2].equals(p.get(script.equals("init_src_cafe") ? "param8" : "param2"));
        }
        if (script.equals("init_src_cafe")) {
            return user ? menu(d, files) : new String[]{"", "", "", "", "Unknown user."};
        }
        if (script.equals("get_menu_list_data")) {
            return new String[]{user ? url(files, one(d, "banner")) : ""};
        }
        if (script.equals("get_hits_menu_data_list")) {
            // param1: 0 Turkish, 1 English, 2 Arabic
            int col = "0".equals(p.get("param1")) ? 3 : "2".equals(p.get("param1")) ? 5 : 4;
            StringBuilder b = new StringBuilder();
            for (String[] r : all(d, "hit")) {
                row(b, r[1], r[col], files + r[2]);
            }
            return new String[]{b.toString()};
        }
        // feedback: param1 is the app's language, 1 English, 2 Arabic
        int col = "2".equals(p.get("param1")) ? 2 : 1;
        if (script.equals("get_feedback")) {
            StringBuilder topics = new StringBuilder(), labels = new StringBuilder();
            for (String[] r : all(d, "topic")) {
                topics.append(topics.length() > 0 ? "[#]" : "").append(r[col]);
            }
            for (String[] r : all(d, "rating")) {
                labels.append(labels.length() > 0 ? "[##]" : "").append(r[1]).append("[#]").append(r[col + 1]);
            }
            return new String[]{topics.toString(), labels.toString()};
        }
        if (script.equals("send_feedback")) {
            String[] ratings = p.containsKey("param2") ? p.get("param2").split(",") : new String[0];
            boolean ok = ratings.length == all(d, "topic").size();
            for (String r : ratings) {
                ok &= r.matches("[0-9]+") && Integer.parseInt(r) >= 1 && Integer.parseInt(r) < all(d, "rating").size();
            }
            for (String k : new String[]{"param4", "param5", "param6"}) {
                ok &= p.containsKey(k) && !p.get(k).trim().isEmpty();
            }
            if (!ok) {
                return new String[]{"FAIL", col == 2 ? "يرجى تقييم كل موضوع وكتابة الاسم والبريد والهاتف."
                        : "Please rate every topic and give your name, e-mail and phone."};
            }
            FEEDBACK.add(p);
            return new String[]{"OK", col == 2 ? "شكرا لملاحظاتك." : "Thank you for your feedback."};
        }
        return null;
    }

    /** init_src_cafe: the eleven parts in the column orders of the app's DataBinder. */
    private static String[] menu(List<String[]> d, String files) {
        String[] parts = new String[11];
        parts[0] = one(d, "notice");
        StringBuilder b = new StringBuilder();
        for (String[] r : all(d, "background")) {
            row(b, files + r[1], r[2]);
        }
        parts[1] = b.toString();
        b = new StringBuilder();
        for (String[] r : all(d, "social")) {
            row(b, r[1], r[2], r[3], r[4]);
        }
        parts[3] = b.toString();
        parts[4] = one(d, "status");
        List<String[]> categories = all(d, "category");
        Collections.sort(categories, new Comparator<String[]>() {
            @Override
            public int compare(String[] x, String[] y) {
                return Integer.parseInt(x[2]) - Integer.parseInt(y[2]);
            }
        });
        b = new StringBuilder();
        for (String[] r : categories) {
            String sub = find(d, "sub", 2, r[1]) != null ? "1" : "0";
            row(b, r[1], r[4], r[5], r[6], files + r[7], sub, r[3], OPEN, CLOSE, DAYS, files + r[7], "0");
        }
        parts[5] = b.toString();
        b = new StringBuilder();
        for (String[] r : all(d, "sub")) {
            row(b, r[1], r[2], r[4], r[5], r[6], files + r[7], r[3], OPEN, CLOSE, DAYS, files + r[7]);
        }
        parts[6] = b.toString();
        b = new StringBuilder();
        for (String[] r : all(d, "product")) {
            row(b, r[1], r[2], r[3], r[7], r[10], r[8], r[11], r[9], r[12], r[4], files + r[6], "", r[5],
                    OPEN, CLOSE, DAYS, "", "", files + r[6]);
        }
        parts[7] = b.toString();
        b = new StringBuilder();
        for (String[] s : all(d, "suggest")) {
            String[] r = find(d, "product", 1, s[1]);
            row(b, r[1], s[2], r[7], r[8], r[4], r[9], files + r[6], s[3], files + r[6]);
        }
        parts[8] = b.toString();
        b = new StringBuilder();
        for (String[] r : all(d, "menu")) {
            row(b, r[1], r[3], r[2], files + r[4]);
        }
        parts[9] = b.toString();
        parts[10] = url(files, one(d, "logo"));
        return parts;
    }

    /** Appends one list row: rows are separated by "[#]", columns by "[-]". */
    private static void row(StringBuilder b, String... columns) {
        b.append(b.length() > 0 ? "[#]" : "").append(String.join("[-]", columns));
    }

    private static String url(String files, String name) {
        return name.isEmpty() ? "" : files + name;
    }

    private static List<String[]> all(List<String[]> d, String kind) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] r : d) {
            if (r[0].equals(kind)) {
                list.add(r);
            }
        }
        return list;
    }

    private static String[] find(List<String[]> d, String kind, int column, String value) {
        for (String[] r : all(d, kind)) {
            if (r.length > column && r[column].equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static String one(List<String[]> d, String kind) {
        List<String[]> list = all(d, kind);
        return list.isEmpty() || list.get(0).length < 2 ? "" : list.get(0)[1].trim();
    }

    /** The data file, read on every request so edits take effect at once. */
    private static List<String[]> load(Path dir) throws IOException {
        List<String[]> d = new ArrayList<String[]>();
        for (String line : Files.readAllLines(dir.resolve("menu.txt"), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                d.add(line.split("\\|", -1));
            }
        }
        return d;
    }

    /** The posted fields, form-urlencoded or multipart, each decoded from Base64. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        Map<String, String> m = new HashMap<String, String>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
            String body = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (name.find()) {
                    String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                    boolean file = part.substring(0, h).contains("filename=");
                    m.put(name.group(1), file ? String.valueOf(value.length()) : decode(value));
                }
            }
        } else {
            for (String pair : new String(out.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), decode(URLDecoder.decode(pair.substring(i + 1), "UTF-8")));
                }
            }
        }
        return m;
    }

    private static String decode(String value) {
        try {
            return new String(Base64.getMimeDecoder().decode(value.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
