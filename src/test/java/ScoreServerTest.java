/*
 * Starts a separate score-server process on a free port, fed from a temp file of twelve names and
 * scores, and points the HTTP proxy setting at it. The tests run in name order on one shared
 * MIDlet: b_ stops the server, and d_ repoints the proxy port at its own socket.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 7 and 14: the Global Scorecard from the score server's stand-in, reached through the HTTP
 * proxy setting as the start command sets it, and the nick form.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreServerTest {
	static XBike2_240_320_TS m;
	static Intro in;
	static Process server;

	@BeforeClass
	public static void start() throws Exception {
		File scores = File.createTempFile("scores", ".txt");
		scores.deleteOnExit();
		try (FileWriter out = new FileWriter(scores)) {
			String names[] = { "Ann", "Bob", "Cleo", "Dev", "Eli", "Fay", "Gus", "Hana", "Ivo", "Jun", "Kit", "Lee" };
			// Score is (i * 5 mod 12) * 100, which differs for each name since 5 and 12 share no
			// factor: Hana, at i 7, gets 1100.
			for (int i = 0; i < names.length; i ++)
				out.write(names[i] + " " + (i * 5 % 12) * 100 + "\n");
		}
		int port;
		// Binding port 0 takes a free port, which is closed again so the server can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + port, scores.getPath())
				.inheritIO().start();
		Phone.until(() -> {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		// This is set before Phone.start so that the MIDlet's HTTP requests go to this port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);

		m = Phone.start();
		in = m.intro;
		Phone.toMenu();
	}

	@AfterClass
	public static void stop() {
		server.destroy();
	}

	static String text(Form form) {
		String all = "";
		// Each item is cast to StringItem, so any other kind of item would throw here.
		for (int i = 0; i < form.size(); i ++)
			all += ((StringItem) form.get(i)).getText();
		return all;
	}

	@Test
	public void a_scorecardShowsTheServersTopTen() {
		Phone.choose(4);
		assertEquals("HOF", in.Menupage);
		// 42 is KEY_STAR, which on this page starts the fetch and shows the GetGlobal form.
		in.keyPressed(42);
		GetGlobal form = m.getglobal;
		Phone.until(() -> Phone.current() == form && text(form).contains("Top 10 scores"));
		// The tenth row is waited for on its own, since it may show after the header.
		Phone.until(() -> text(form).contains("10. "));
		String shown = text(form);
		// Fay has 100 and Ann 0: the two lowest are left out
		assertTrue(shown.contains("1. Hana - 1100\n2. Cleo - 1000\n3. Jun - 900\n"));
		assertTrue(shown.contains("10. Kit - 200\n"));
		assertFalse(shown.contains("Fay"));
		assertFalse(shown.contains("Ann"));

		form.commandAction(form.back, form);
		assertEquals("menu", in.Menupage);
	}

	@Test
	public void b_unreachableServerGivesTheErrorThenBack() throws Exception {
		// With the server stopped and waited for, the connection fails and the form shows its
		// error text.
		server.destroy();
		server.waitFor();
		in.Menupage = "HOF";
		in.pointerPressed(20, 300);
		GetGlobal form = m.getglobal;
		Phone.until(() -> text(form).contains("Press \"Back\" to go back to the Main Menu."));
		form.commandAction(form.back, form);
		assertEquals("menu", in.Menupage);
	}

	@Test
	public void c_submitShowsNickAndScoreAndCancelAndNoGoBack() {
		m.game.score = 1234;
		in.Menupage = "wannacompete";
		in.keyPressed(42);
		Globalsc nick = m.submitglobal;
		Phone.until(() -> Phone.current() == nick);
		nick.name.setString("Zed");
		nick.commandAction(nick.ok, nick);
		assertTrue(text(nick).contains("Nick Zed\nScore 1234"));
		nick.commandAction(nick.cancel, nick);
		assertEquals("menu", in.Menupage);

		in.Menupage = "wannacompete";
		in.pointerPressed(220, 300);
		assertEquals("menu", in.Menupage);
	}

	@Test
	public void d_replyArrivingInPiecesIsReadWhole() throws Exception {
		// This socket on a fresh port answers instead of the server, and the proxy port is pointed
		// at it.
		ServerSocket slow = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + slow.getLocalPort());
		new Thread(() -> {
			try (Socket s = slow.accept(); OutputStream out = s.getOutputStream()) {
				s.getInputStream().read(new byte[4096]);
				// A full header with Content-Length goes first, then 7 body bytes, a 300 ms wait
				// and the rest, so a single read would see only part of the body.
				byte[] body = "Ann~~900~~Bob~~800".getBytes("ISO-8859-1");
				out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("ISO-8859-1"));
				out.write(body, 0, 7);
				out.flush();
				Thread.sleep(300);
				out.write(body, 7, body.length - 7);
			} catch (Exception e) {}
		}).start();
		in.Menupage = "HOF";
		in.keyPressed(42);
		GetGlobal form = m.getglobal;
		// This waits for the connect thread to end, so the form holds the whole reply with its
		// fields split on ~~.
		Phone.until(() -> !form.connect.isAlive());
		assertTrue(text(form).contains("1. Ann - 900\n2. Bob - 800\n"));
		slow.close();
	}
}
