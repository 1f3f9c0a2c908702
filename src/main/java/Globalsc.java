/*
 * Asks for a nickname of up to ten characters. OK replaces the form with a submitting message
 * showing the nick and the game's score, and Cancel returns to the intro menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class Globalsc extends Form implements CommandListener {
	XBike2_240_320_TS midlet;

	TextField name;
	Command ok, cancel;

	Globalsc(XBike2_240_320_TS parent) {
		super("Global Scorecard");

		midlet = parent;

		name = new TextField("Enter your nick", "", 10, TextField.ANY);
		ok = new Command("OK", Command.OK, 1);
		cancel = new Command("Cancel", Command.CANCEL, 2);

		append(name);
		addCommand(ok);
		addCommand(cancel);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == ok) {
			// Deletes from the last item down so each index stays valid as the form shrinks.
			for (int index = this.size() - 1; index >= 0; index --)
				delete(index);
			
			append("\nsubmitting your score...");
			append("\nNick " + name.getString() +
			"\nScore " + midlet.game.score + "\n"); 
		}
		
		if (c == cancel) {
			midlet.intro.Menupage = "menu";
			midlet.intro.mitem = 0;
			midlet.display.setCurrent(midlet.intro);
		}
	}
}
