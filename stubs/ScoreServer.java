import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's score server, which can't be had here. Run it as
 * `java stubs/ScoreServer.java PORT FILE`: it answers GET /hof/showscore.asp with the best `top`
 * scores of FILE (one name and score a line, the score last), highest first, as GetGlobal reads
 * them: fields joined by "~~", name then score. FILE is read again for every request. The game
 * reaches it through Java's HTTP proxy setting, so the request line holds the full URL.
 */
public class ScoreServer {
	public static void main(String[] args) throws Exception {
		String file = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/hof/showscore.asp", exchange -> {
			int top = 10;
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&"))
				if (pair.startsWith("top="))
					top = Integer.parseInt(pair.substring(4));
			
			List<String[]> rows = new ArrayList<>();
			for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
				line = line.trim();
				int cut = line.lastIndexOf(' ');
				if (cut > 0)
					rows.add(new String[] { line.substring(0, cut).trim(), line.substring(cut + 1) });
			}
			rows.sort((a, b) -> Integer.compare(Integer.parseInt(b[1]), Integer.parseInt(a[1])));
			
			StringBuilder reply = new StringBuilder();
			for (int i = 0; i < Math.min(top, rows.size()); i ++) {
				if (i > 0)
					reply.append("~~");
				reply.append(rows.get(i)[0]).append("~~").append(rows.get(i)[1]);
			}
			byte[] body = reply.toString().getBytes(StandardCharsets.ISO_8859_1);
			exchange.getResponseHeaders().set("Content-Type", "text/plain");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("score server stand-in on port " + args[0] + ", scores from " + file);
	}
}
