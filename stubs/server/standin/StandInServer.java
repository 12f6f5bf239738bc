/*
 * Stand-in for the app's servers (every host in the code is a placeholder that never resolves).
 * Plain JDK. It listens on 127.0.0.1 and is reached as the JVM's HTTP and HTTPS proxy: it answers
 * absolute-URI requests for any host, and CONNECT tunnels to api.example and update.example,
 * inside which it speaks TLS with the certificate the build makes (target/tls/server.p12).
 * Requests are dispatched on host and path to the routes that the API classes beside this file
 * register.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer {
    /** Answers one request; host and path are already matched. */
    public interface Route {
        Response handle(Request request) throws IOException;
    }

    private static StandInServer running;

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final ServerSocket serverSocket;
    private final SSLContext tls;

    /**
     * The server of this JVM on the port the proxy settings name (-Dstandin.port), started on
     * first use.
     */
    public static synchronized StandInServer get() throws IOException {
        if (running == null) {
            running = new StandInServer(Integer.getInteger("standin.port", 18089));
        }
        return running;
    }

    public StandInServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        tls = loadTls(new File(System.getProperty("standin.tls.dir", "target/tls"), "server.p12"));
        installApis();
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 18089);
        new StandInServer(port);
        System.out.println("stand-in server on 127.0.0.1:" + port);
        Thread.sleep(Long.MAX_VALUE);
    }

    /** Every API of the app's servers. */
    private void installApis() {
        AccountApi.install(this);
        LoginApi.install(this);
        UpdateApi.install(this);
        AdApi.install(this);
    }

    /**
     * Routes host + path (path null: every path of the host) to the route; returns the route it
     * had before, if any.
     */
    public synchronized Route route(String host, String path, Route route) {
        return routes.put(host + (path == null ? "" : path), route);
    }

    private synchronized Route find(String host, String path) {
        Route route = routes.get(host + path);
        return route != null ? route : routes.get(host);
    }

    private static SSLContext loadTls(File keyStoreFile) throws IOException {
        if (!keyStoreFile.isFile()) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(keyStoreFile);
            try {
                keyStore.load(in, "changeit".toCharArray());
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("stand-in server: cannot load " + keyStoreFile, e);
        }
    }

    private void acceptLoop() {
        while (true) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        serve(socket, null);
                    } catch (IOException ignored) {
                        // the client went away
                    } finally {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }, "stand-in connection");
            worker.setDaemon(true);
            worker.start();
        }
    }

    /** Serves the requests of one connection; tunnelHost is the CONNECT target inside a tunnel. */
    private void serve(Socket socket, String tunnelHost) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        while (true) {
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = new HashMap<String, String>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            if ("CONNECT".equals(parts[0])) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                if (tls == null) {
                    return;
                }
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), false);
                ssl.setUseClientMode(false);
                serve(ssl, parts[1].split(":")[0]);
                return;
            }
            Request request = new Request(parts[0], parts[1], tunnelHost, headers, readBody(in, headers));
            Response response;
            Route route = find(request.host, request.path);
            try {
                response = route == null ? Response.text(404, "not found: " + request.host + request.path)
                        : route.handle(request);
            } catch (RuntimeException e) {
                response = Response.text(500, "stand-in server error: " + e);
            }
            writeResponse(out, request, response);
            if ("close".equalsIgnoreCase(headers.get("connection"))) {
                return;
            }
        }
    }

    private static void writeResponse(OutputStream out, Request request, Response response) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(' ')
                .append(response.status < 400 ? "OK" : "Error").append("\r\n");
        head.append("Content-Type: ").append(response.contentType).append("\r\n");
        head.append("Content-Length: ").append(response.body.length).append("\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(request.method)) {
            out.write(response.body);
        }
        out.flush();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                copy(in, body, size);
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, count));
            if (read < 0) {
                throw new SocketException("body cut short");
            }
            out.write(buffer, 0, read);
            count -= read;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
