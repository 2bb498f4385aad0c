// Stand-in for the outside update service (see README): lists a project's uploaded files, oldest
// first, from a data file of lines "<project id> <display name>", re-read on every request.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpServer;

public final class UpdateService {

	private UpdateService() {
	}

	/** Serves GET /servermods/files?projectIds=ID on the loopback address; port 0 takes a free one. */
	public static HttpServer start(File data, int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/servermods/files", exchange -> {
			String query = String.valueOf(exchange.getRequestURI().getQuery());
			String project = query.replaceFirst("^(?:.*&)?projectIds=([^&]*).*$|.*", "$1");
			StringJoiner files = new StringJoiner(",", "[", "]");
			int id = 0;
			for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
				String[] fields = line.trim().split("\\s+", 2);
				id++;
				if (fields.length == 2 && fields[0].equals(project)) {
					String fileName = fields[1].replace(' ', '-') + ".jar";
					files.add("{\"id\":" + id + ",\"projectId\":" + project + ",\"fileName\":\"" + fileName + "\",\"fileUrl\":\"/files/" + id + "/" + fileName + "\",\"gameVersion\":\"1.20\",\"status\":\"approved\",\"name\":\"" + fields[1] + "\",\"releaseType\":\"release\"}");

				}
			}
			byte[] body = (files + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		return http;
	}
}
