/*
 * Listens on a loopback port the system picks and gives each accepted connection its own thread.
 * Each thread reads one HTTP request by hand (request line, headers, then a body of Content-Length
 * bytes) and passes only POST /api/v1/media/download to the API, holding the store's lock; any
 * other request gets a 404. The answer's headers are written exactly as the reply holds them, and
 * the connection is closed after that one answer. start() must run before getPort() or stop().
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The download root (gvtmusic.download.url) on its own loopback port. The app reads the answer's
 * headers "file.md5" and "file.passphrase" by exact, lower-case name, and the JDK HttpServer
 * capitalises header names, so this port writes its HTTP answer itself.
 */
class DownloadPort {

    private final StubServer server;
    private ServerSocket socket;

    DownloadPort(StubServer server) {
        this.server = server;
    }

    void start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread("download-port") {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket connection = socket.accept();
                        new Thread("download-request") {
                            @Override
                            public void run() {
                                answer(connection);
                            }
                        }.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void answer(Socket connection) {
        try {
            InputStream in = connection.getInputStream();
            StubServer.Request request = new StubServer.Request();
            String[] requestLine = line(in).split(" ");
            request.method = requestLine[0];
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            int question = target.indexOf('?');
            request.path = question < 0 ? target : target.substring(0, question);
            StubServer.parseQuery(question < 0 ? null : target.substring(question + 1), request.query);
            int length = 0;
            for (String header = line(in); header.length() > 0; header = line(in)) {
                int colon = header.indexOf(':');
                String name = header.substring(0, colon).trim();
                String value = header.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(value);
                } else if (name.equalsIgnoreCase("Host")) {
                    request.host = value;
                } else if (name.equalsIgnoreCase("Content-Type")) {
                    request.contentType = value;
                }
            }
            request.raw = new byte[length];
            for (int read = 0; read < length;) {
                int n = in.read(request.raw, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            request.body = StubServer.parseJson(request.raw, request.contentType);
            StubServer.Reply reply;
            synchronized (server.store) {
                if ("POST".equals(request.method) && "/api/v1/media/download".equals(request.path)) {
                    reply = server.api.mediaDownload(request, server.getPort());
                } else {
                    reply = StubServer.Reply.error(404, "1099", "Recurso inexistente: " + request.path);
                }
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + " " + (reply.status == 200 ? "OK" : "Error") + "\r\n");
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            if (reply.contentType != null) {
                head.append("Content-Type: ").append(reply.contentType).append("\r\n");
            }
            head.append("Content-Length: ").append(reply.body.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = connection.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
