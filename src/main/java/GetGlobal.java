/*
 * Shows a top-ten score list fetched over HTTP. The constructor puts up a waiting message and
 * starts a thread. That thread's run reads the whole reply as text, passes it to formatScore to
 * split into name and score pairs, and swaps Cancel for Back. Cancel or Back returns to the intro
 * menu and nulls the cancel command; run checks for that, so a late reply or error then leaves the
 * screen alone.
 */
import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class GetGlobal extends Form implements CommandListener, Runnable {
	XBike2_240_320_TS midlet;

	Command cancel, back;
	Thread connect;
	
	/**
	 * One row per ranked entry, with column 0 holding the name and column 1 the score, plus one
	 * row more than TOP.
	 */
	private String score[][];
	private String str;
	private Alert altErr;
	HttpConnection c;

	public static final int TOP = 10;
	public static final int ROW = 10;
	public static final int COL = 2;

	GetGlobal(XBike2_240_320_TS parent) {
		super("Global Scorecard");

		midlet = parent;

		cancel = new Command("Cancel", Command.CANCEL, 2);
		back = new Command("Back", Command.BACK, 2);

		append("Retrieving top 10 scores ... ");
		addCommand(cancel);
		setCommandListener(this);
		altErr = new Alert("Connection Error");
		altErr.setString("Couldn't retrieve data from the server.");
		altErr.setType(AlertType.ERROR);
		altErr.setTimeout(1000);

		connect = new Thread(this);
		connect.start();
	}

	public void commandAction(Command c, Displayable d) {
		if (c == cancel || c == back) {
			cancel = null;
			altErr = null;

			back = null;
			midlet.intro.Menupage = "menu";
			midlet.intro.mitem = 0;
			midlet.display.setCurrent(midlet.intro);
		}
	}

	public void run() {
		DataInputStream dis = null;
		try {
			score = new String[TOP + 1][COL];
			str = "";
			
			c = (HttpConnection) Connector.open("http://scores.example/hof/showscore.asp?game=XBikeTwo&series=240&top=10");
			
			dis = c.openDataInputStream();
			c.getType();
			// A length of zero or less, such as the -1 given when the size is unknown, takes the
			// byte-by-byte loop below, which stops at the end of the stream.
			int length = (int) c.getLength();
			c.getResponseCode();
			if (length > 0) {
				byte[] barray = new byte[length];
				// The reply may arrive in several pieces, and one read would return only the first.
				dis.readFully(barray);
				for (int i = 0; i < barray.length; i ++){
					// Each byte becomes one char, so the reply is read as single-byte text.
					str = str + ((char)barray[i]);
				}
			} else {
				int ch;
				while ((ch = dis.read()) != -1) {
					str = str + ((char)ch);
				}
			}
			
			// After Cancel the menu is showing and the commands are gone, so the form is left as
			// it is.
			if (cancel == null)
				return;
			formatScore();
			
			removeCommand(cancel);
			addCommand(back);
		} catch (Exception e) {
			if (cancel == null)
				return;
			midlet.intro.Menupage = "menu";
			// The error alert shows first and then this form, which is emptied and left with only
			// Back and a hint.
			midlet.display.setCurrent(altErr, this);
			
			while (size()>0)
				delete(size() - 1);
				
			e.printStackTrace();
			removeCommand(cancel);
			addCommand(back);
			append("Press \"Back\" to go back to the Main Menu.");
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception e) {}
			}
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Splits str on the two-character marker ~~, filling the name and then the score before moving
	 * to the next row. For "Ann~~50~~Bob~~40" the rows become {Ann, 50} and {Bob, 40}.
	 */
	private void formatScore() {
		try {
			delete(0);
			
			int n = 0;
			int m = 0;
			score[n][m] = "";
			for (int i = 0; i < str.length(); i ++) {
				if (str.charAt(i) == '~' && str.charAt(i+1) == '~') {		
					if (m == 1) {
						n ++;
						m = 0;
					} else
						m ++;
							
					score[n][m] = "";
					i ++;
				} else			
					score[n][m] += str.charAt(i);
			}
			
			try {
				while (size() > 0)
					delete(size() - 1);
			} catch (Exception e) {}
			
			append("Top " + TOP + " scores\n");
			for (int i = 0; i < TOP; i ++) {
				// Rows with an empty name or the text null are left out but keep their place in
				// the numbering.
				if (score[i][0].length() == 0 || score[i][0].equals("null"))
					continue;
				append((i+1) + ". " + score[i][0] + " - " + score[i][1] + "\n");
			}
		} catch (Exception e) {}
	}
}
