package backend;

import com.baidu.android.pushservice.PushManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's web service, run in-process on this machine: an HTTP server on the host
 * and port of dll.WS_URL. It takes the SOAP envelopes melsaRix.melsarix.WS posts (service from the
 * path, method from the body's element, parameters from its children), does the service's work on
 * an in-memory Store, and answers {"flag","msg","data"} as WS reads it. Files of attachments and
 * the version XML are served under dll.File_URL.
 */
public class Backend implements HttpHandler {
    private static Backend running;

    public final Store store = new Store();
    /** VersionCode of the app the version XML offers. */
    public int versionCode = 1;
    /** A stored file (attachPath/name) whose answer stops after its first half and stalls, as a dropped link does. */
    public volatile String stalled;
    /** Every call taken since the last reset, as service + method (WS's callback key). */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Service> services = new HashMap<String, Service>();
    private final String wsPath;
    private final String filePath;
    private final File files;
    private final String fileUrl;

    private Backend(String wsUrl, String fileUrl) throws IOException {
        wsPath = URI.create(wsUrl).getPath();
        filePath = URI.create(fileUrl).getPath();
        files = Files.createTempDirectory("backend-files").toFile();
        this.fileUrl = fileUrl;
        register("normal/NormalInfoTypeService.asmx", new InfoTypeService());
        register("normal/NormalMsgService.asmx", new MsgService());
        register("normal/NormalUserService.asmx", new UserService());
        register("normal/NormalSMSService.asmx", new SMSService());
        register("normal/NormalInfoService.asmx", new InfoService());
        register("normal/NormalInfoTalkService.asmx", new InfoTalkService());
        register("normal/NormalInfoMemberService.asmx", new InfoMemberService());
        register("normal/NormalShopService.asmx", new ShopService());
        register("normal/NormalAuthenticationService.asmx", new AuthenticationService());
        register("normal/NormalFeedbackService.asmx", new FeedbackService());
        register("normal/NormalAttachService.asmx", new AttachService());
        register("", new ChatService());
        reset();
    }

    /**
     * Starts the server once per process on the address of wsUrl; later calls return it.
     */
    public static synchronized Backend start(String wsUrl, String fileUrl) throws IOException {
        if (running == null) {
            Backend backend = new Backend(wsUrl, fileUrl);
            URI uri = URI.create(wsUrl);
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", backend);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            running = backend;
        }
        return running;
    }

    /** Back to the seed: the store and the stored files. */
    public synchronized void reset() {
        store.seed();
        calls.clear();
        deleteAll(files);
        versionCode = 1;
        stalled = null;
        // the package the version XML offers: no build of the app exists here, so 40 KB that the
        // app's signature check refuses
        try {
            Files.write(new File(files, "lxs.apk").toPath(), new byte[40 * 1024]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void register(String service, Service s) {
        s.backend = this;
        services.put(service, s);
    }

    /**
     * Hands a message to the push cloud (the PushManager stand-in) for the device the user logged
     * in on; userId 0 sends it to every logged-in device.
     */
    void push(int userId, String message) {
        for (Map.Entry<Integer, String> e : store.pushChannels.entrySet()) {
            if ((userId == 0 || e.getKey() == userId) && e.getValue().length() > 0) {
                PushManager.pushToChannel(e.getValue(), message);
            }
        }
    }

    /** A new system message to a user (0: everyone), pushed to them. */
    public synchronized void addMsg(int userId, int msgType, String title, String content) throws Exception {
        int id = store.nextId(store.msgs);
        store.msgs.add(new JSONObject().put("ID", id).put("UserID", userId).put("MsgType", msgType).put("LinkID", 0)
                .put("Title", title).put("Content", content).put("AttachPath", "").put("Photo", "").put("MsgDate", Store.now()));
        push(userId, new JSONObject().put("msgID", id).toString());
    }

    /** The folder of stored attachment files: attachPath/name. */
    public File files() {
        return files;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith(wsPath) && "POST".equals(ex.getRequestMethod())) {
                String service = path.substring(wsPath.length()).replaceFirst("^/", "");
                send(ex, 200, "application/json; charset=utf-8", call(service, readAll(ex.getRequestBody())).getBytes("UTF-8"));
            } else if (path.startsWith(filePath)) {
                String name = path.substring(filePath.length()).replaceFirst("^/", "");
                if (name.equals("version.xml")) {
                    send(ex, 200, "text/xml", ("<update><VersionCode>" + versionCode + "</VersionCode><FileName>lxs</FileName><LoadURL>"
                            + fileUrl + "lxs.apk</LoadURL></update>").getBytes("UTF-8"));
                    return;
                }
                File f = new File(files, name);
                if (name.equals(stalled) && f.isFile()) {
                    byte[] data = Files.readAllBytes(f.toPath());
                    ex.sendResponseHeaders(200, data.length);
                    ex.getResponseBody().write(data, 0, data.length / 2);
                    ex.getResponseBody().flush();
                    Thread.sleep(25000);
                    ex.close();
                } else if (f.isFile() && f.getCanonicalPath().startsWith(files.getCanonicalPath())) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes());
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** One SOAP call: the reply's JSON text. */
    String call(String service, byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element envelope = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
        Element method = firstElement((Element) envelope.getElementsByTagNameNS("*", "Body").item(0));
        Req req = new Req(store, method);
        calls.add(service + method.getLocalName());
        Service s = services.get(service);
        synchronized (this) {
            return s == null ? Service.fail("unknown service " + service) : s.call(method.getLocalName(), req);
        }
    }

    static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static void deleteAll(File dir) {
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                deleteAll(f);
                f.delete();
            }
        }
    }
}
