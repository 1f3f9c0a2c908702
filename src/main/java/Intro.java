/*
 * Draws and drives every screen of the game except the race itself, on a fixed 240x320 portrait
 * layout: the loading bar, the splash with its sound prompt, the animated main menu, the bike,
 * level and sub-level choice pages, level intros, level loading, race results, and the info and
 * exit pages. The current screen is the string Menupage. paint draws that page and advances its
 * animation counters once per frame. pointerPressed and keyPressed change Menupage and the
 * selection fields. Progress, scores, the sound flag and the load flag are shared with midlet.game
 * and with the static RMS fields. This class never calls repaint itself, so animations and the
 * staged level loading advance only as often as something else repaints the canvas.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Intro extends Canvas implements Runnable, Const{

	/**
	 * Owner of all shared objects used here: the display, the game canvas, the logo, the
	 * opponents, the directions and the global-score screens.
	 */
	XBike2_240_320_TS midlet;
	/**
	 * Read from getWidth and getHeight on every paint; when width equals height the previous
	 * landscape value is kept.
	 */
	int screenw,screenh;
	boolean landscape;

	/**
	 * W/H and w/h both hold the fixed 240x320 layout. mitem is the highlighted row of the menu or
	 * submenu. count drives the loading bars from 0 to 100. press is 1 or 2 while up or down is
	 * held on a scrolling page. introcnt opens the splash's black bars by 30 px per frame.
	 */
	int W,H,w, h, mitem = 0, count = 0,press=0,introcnt=0;
	/**
	 * stringy is the vertical scroll offset of the instruction and about text. gauge ramps the
	 * music volume by one per frame up to 100. volume keeps the level returned by
	 * VolumeControl.setLevel.
	 */
	int stringy, gauge, volume;
	/**
	 * incr makes the results page tally a race only once per visit. load is set by run and cleared
	 * when a new race is started from a menu. soundreq stays true until the sound question on the
	 * splash is answered.
	 */
	boolean incr,load,soundreq;
	/**
	 * Becomes 1 once a race has been launched; the first menu row then shows the play-again label
	 * instead of start.
	 */
	int gameentered = 0;
	/**
	 * Set when the sub-level wraps from 3 back to 1 on the results page, so the next confirm shows
	 * the level intro text.
	 */
	boolean showLevelText;
	Image splash_txt,splash_txt2, mask, btn, btn_sel,
	start_game, instructions, snd_on, snd_off,top_score, aboutLbl, exit, play_again, globalscorelbl, 
	acceleration, speed, handling, weight, arrow_Lsel, arrow_Rsel, lev_sel_bg, level1, level2, 
	level3, level_locked, menu, new_game, continueLbl,arrow_left, arrow_right, gradient_outline, gradient;
	/**
	 * Bike artwork, indexed by imgid (0..2).
	 */
	Image[] bike = new Image[3];
	/**
	 * Row labels for the three sub-levels of the chosen level.
	 */
	Image[] sublevel = new Image[3];
	/**
	 * BigLblcnt is the frame counter of the menu entrance animation and is held at 35 once it
	 * passes 30. menuBtnX1..7 are the sliding x positions of the seven menu buttons. right is the
	 * slide direction, 1 toward higher indexes and 0 toward lower ones. imgid, levelPageid and
	 * sublevelid select the bike, level and sub-level. dispx is the bike slide offset.
	 */
	int BigLblcnt, splash_txtY,splash_txt2Y, maskcnt, menuBtnY,menuBtnX1,menuBtnX2,menuBtnX3,menuBtnX4,menuBtnX5,menuBtnX6,menuBtnX7,blinkcnt, right, 
	imgid, levelPageid, sublevelid,dispx;
	/**
	 * One row per bike. Column 0 repeats the row index; columns 1 to 4 are the visible pixel
	 * widths of the acceleration, speed, handling and weight bars. For example, bike 0 shows 100
	 * px of acceleration gradient.
	 */
	int[][] clipping = {{0, 100, 80, 50, 60},{1, 80, 60, 70, 60},{2, 90, 40, 60, 70}};
	/**
	 * The arrow flags pick the highlighted arrow images while a side is pressed. anim is true
	 * while one bike slides out and the next slides in; arrow input is ignored during that time.
	 */
	boolean LeftarrowSel, RightarrowSel,anim=false;

	Image intro, choosecity, mountfuji2, shanghai1, shanghai2, mumbai1, mumbai2,lock;
	/**
	 * Every assignment to Menupage uses a string literal, so the == comparisons below match the
	 * same interned strings that equals does; new page names must also be assigned as literals.
	 */
	String Menupage = "loading";
	String name = " ";
	
	/**
	 * Index 2 toggles between "Sound On" and "Sound Off". Index 0 becomes "Continue Racing" from
	 * the submenu and "Race Again" after a game over, and paint compares that entry by reference.
	 */
	String[] mmenu = { "Start Race", "Instructions", "Sound On", 
			"Top Score", "Global Scorecard", "About Examplesoft", "Exit" };
	/**
	 * The pause submenu; its rows sit 36 px apart starting at y 86, matching the touch bands in
	 * pointerPressed.
	 */
	String[] submenu = { "Continue Racing", "New Race","Menu", "Exit" };
	/**
	 * Drawn 20 px apart from y 20, so the four empty entries push the first visible line down to y
	 * 100.
	 */
	String[] profiletext = {"","","","", "Get on your bike to race", "on some of the toughest",
							"tracks in the world, against", "some real tough opponents.","Get in the top 3 in each race", 
							"to qualify for the", "next race."};
	/**
	 * Credits text scrolled by the about page; empty entries act as blank lines.
	 */
	public String[] about = {"", "", "","XBike2 Mobile","", " www.examplesoft.example", "  (c) 2011 Examplesoft",
			"All Rights Reserved.", "", "Examplesoft Presents", "XBike2", "", "In case of technical",
			"problems, please", "contact Examplesoft at", "support@examplesoft.example" };
	/**
	 * Notice text on the global scorecard page (Menupage "HOF").
	 */
	public String[] globalscore = { "Retrieval of","Global Scorecard", "will depend upon",
	        "carrier networks","and", "handset capability." };
	
	/**
	 * Prompt text for submitting a score, answered with Yes or No.
	 */
	public String[] wannacompete = { "Submit your score to","compete with gamers", "all round the globe.", "(This feature will",
			"depend on carrier ","networks and handset", "compatibility.)" };
	/**
	 * Scrolled by the instruction page; its 19 entries set the length of one scroll cycle.
	 */
	public String[] instruction = {"","","","Use Left & Right to", "control your bike.", "Your bike accelerates", "automatically and", "there are no brakes.","Collect nitro boosters",
			"along the way and", "Tap on Green button","X-tra power.","You need to be first","to be eligible to race","at the next location.","The faster your timing","and final position,", 
			"the higher the points","you receive."};
	/**
	 * MIDI player for the intro music; it plays only on the intro and levelchange pages.
	 */
	Player intros;
	
	/**
	 * Fixes the layout size, places the menu buttons off screen to the right and loads all artwork
	 * and the music. All images are created in one try block, so a missing resource leaves that
	 * image and every later one null, and only prints a message. Errors while creating the player
	 * are ignored, which can leave intros unprepared. soundreq starts true so that the splash asks
	 * about sound before anything else.
	 */
	Intro(XBike2_240_320_TS midlet) {
		this.midlet = midlet;
		W = 240;
		w = 240;
		H = 320;
		h = 320;
		splash_txtY = 20;
		splash_txt2Y = -H+10;
		maskcnt = -H;
		menuBtnY = 50;
		// The buttons start 77 px apart (X1 = 240, X7 = 702) and slide left 45 px per frame
		// together, so they arrive one after another. X1 goes 240, 195, 150, 105, 60, 15 and then
		// clamps to 45; X7 needs 16 steps.
		menuBtnX1 = W;
		menuBtnX2 = W+77;
		menuBtnX3 = W+154;
		menuBtnX4 = W+231;
		menuBtnX5 = W+308;
		menuBtnX6 = W+385;
		menuBtnX7 = W+462;
		Fontclass.initFontclass();
		
		try {
			intro = Image.createImage("/intro/intro.png");
			splash_txt = Image.createImage("/intro/splash_txt.png");
			splash_txt2 = Image.createImage("/intro/splash_txt2.png");
			mask = Image.createImage("/intro/mask.png");
			btn = Image.createImage("/intro/btn.png");
			btn_sel = Image.createImage("/intro/btn_sel.png");
			start_game = Image.createImage("/intro/MenuText/start_game.png");
			instructions = Image.createImage("/intro/MenuText/instructions.png");
			snd_on = Image.createImage("/intro/MenuText/snd_on.png");
			snd_off= Image.createImage("/intro/MenuText/snd_off.png");
			top_score = Image.createImage("/intro/MenuText/top_score.png");
			aboutLbl = Image.createImage("/intro/MenuText/about.png");
			exit = Image.createImage("/intro/MenuText/exit.png");
			globalscorelbl = Image.createImage("/intro/MenuText/globalscore.png");
			
			acceleration = Image.createImage("/intro/acceleration.png");
			speed = Image.createImage("/intro/speed.png");
			handling = Image.createImage("/intro/handling.png");
			weight = Image.createImage("/intro/weight.png");
			arrow_Lsel = Image.createImage("/intro/arrow_Lsel.png");
			arrow_Rsel = Image.createImage("/intro/arrow_Rsel.png");
			lev_sel_bg = Image.createImage("/intro/lev_sel_bg.png");
			level1 = Image.createImage("/intro/level1.png");
			level2 = Image.createImage("/intro/level2.png");
			level3 = Image.createImage("/intro/level3.png");
			level_locked = Image.createImage("/intro/level_locked.png");
			menu = Image.createImage("/intro/menu.png");
			new_game = Image.createImage("/intro/new_game.png");
			continueLbl = Image.createImage("/intro/continue.png");
			play_again = Image.createImage("/intro/play_again.png");
			
			arrow_left = Image.createImage("/intro/arrow_left.png");				 
			arrow_right = Image.createImage("/intro/arrow_right.png");
			
			for(int i = 0;i<=2;i++){
				bike[i] = Image.createImage("/intro/bike"+i+".png");	
			}
			
			for(int i = 0;i<=2;i++){
				sublevel[i] = Image.createImage("/intro/lvl"+(i+1)+".png");	
			}
			gradient_outline = Image.createImage("/intro/gradient_outline.png");
			gradient = Image.createImage("/intro/gradient.png");
		} catch (Exception e) {
			System.out.println("Intro Images Not Loaded "+e);
		}
		
		// prefetch is called before realize; both the IOException and the MediaException are
		// swallowed.
		try {
			intros = Manager.createPlayer(getClass().getResourceAsStream("/xbike.mid"), "audio/midi");
			intros.prefetch();
			intros.realize();
		} catch (IOException e) {
		} catch (MediaException e) {
		}
		// Leaves the splash waiting for a yes or no answer about sound.
		soundreq=true;
	}

	/**
	 * Runnable body; it only sets the load flag, and nothing else in this class starts it.
	 */
	public void run() {
		load = true;
	}

	public void showNotify() {
	}

	public void hideNotify() {
	}

	/**
	 * Draws the page named by Menupage and steps that page's animation or loading state. Because
	 * the counters move once per call, the frame rate sets the speed of every slide, scroll and
	 * progress bar.
	 */
	public void paint(Graphics g) {
		screenw = getWidth();
		screenh = getHeight();
		// A square screen changes neither branch, so the previous orientation decision stays.
		if (screenw > screenh) {
			landscape = true;
		} else if (screenw < screenh) {
			landscape = false;
		}
		if (!landscape) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, w, h);
			// intro music only plays on the intro and level change pages
			if (Menupage != "intro" && Menupage != "levelchange") {
				try{
					intros.stop();
				}catch(Exception ex){
				
				}
			} else {
				// On the intro and levelchange pages the volume rises by one step per frame until
				// it holds at 100; volumecontrol also restarts the player each frame.
				gauge++;
				if (gauge >= 100) {
					gauge = 100;
				}
				volumecontrol(gauge);
			}

			// Boot screen. The logo is shown with a 100 px bar that grows 2 px per frame, so it
			// fills after 50 frames. The page then waits for midlet.game.load before moving on.
			if (Menupage.equals("loading")) {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, w, h);
				g.drawImage(midlet.logo, w / 2, h / 2, Graphics.HCENTER
						| Graphics.VCENTER);
				g.setColor(255, 255, 255);
				g.fillRect(70, 300, 100, 3);
				g.setColor(0, 0, 255);
				g.fillRect(70, 300, count, 3);
				// count is 0 only on the first frame of this page, so the game thread is started
				// exactly once here.
				if (count == 0) {
					new Thread(midlet.game).start();
				}
				count += 2;
				// Moving to the intro page also resets count to 0, ready for the level loading bar
				// that reuses it.
				if (count >= 100 && midlet.game.load) {
					Menupage = "intro";
					count = 0; 
				} else {
					if (count >= 100)
						count = 100;
				}
			} else if (Menupage.equals("intro")) {
				// The logo is used only by the loading page and is released as soon as the splash
				// shows.
				midlet.logo = null;
				g.drawImage(intro, 0, 0,  20);
				g.drawImage(splash_txt, w / 2, splash_txtY,  Graphics.TOP | Graphics.HCENTER);
				if(!soundreq){
					g.setColor(255, 0, 0);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("Tap to Continue", W / 2, H - 20, Graphics.HCENTER | Graphics.TOP);
				}
				// Two black bars cover the splash from the centre outward. Once sound is answered
				// they recede 30 px per frame (introcnt 0, 30, 60 ...), and taps only continue
				// once introcnt reaches 55, that is after two painted frames.
				g.setColor(0,0,0);
				g.fillRect(0,0,w,h/2-introcnt);
				g.fillRect(0,h/2+introcnt,w,h-introcnt);
				if(!soundreq){
					if(introcnt<h){introcnt+=30;}
				}
				// The answer zones for these labels are the lower-left and lower-right 100 px wide
				// quarters handled in pointerPressed, plus the soft keys in keyPressed.
				if(soundreq){
					Fontclass.drawMenuString(g, "Enable Sound?", w / 2, h / 2, 20, 0, Fontclass.MenuFont);
					Fontclass.drawMenuString(g, "Yes", 15, h - 15, 20, 0,
							Fontclass.MenuFont);
					Fontclass.drawMenuString(g, "No", w - 10, h - 15, 20, 0,
							Fontclass.MenuFont);
					g.setClip(0, 0, w, h);
				}
			} else if (Menupage == "profile") {
				// Anchor 3 is HCENTER|VCENTER, so the background is centred; anchor 20 elsewhere
				// is TOP|LEFT.
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
				for (int i = 0; i < profiletext.length; i++) {
					Fontclass.drawMenuString(g, profiletext[i], w / 2, (20 + i * 20), 20, 0, Fontclass.MenuFont);
				}
			} else if (Menupage.equals("submenu")) {
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);

				// Button tops are menuBtnY + (i+1)*36 = 86, 122, 158, 194, which are the starts of
				// the tap bands checked for "submenu" in pointerPressed.
				for (int i = 0; i < submenu.length; i++) {
					if (i == mitem) {
						g.drawImage(btn_sel, 45, menuBtnY + ((i+1)) * 36,  Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawImage(btn, 45, menuBtnY + ((i+1)) * 36,  Graphics.TOP | Graphics.LEFT);
					}
				}
				g.drawImage(continueLbl, W / 2,menuBtnY + 36 + 10,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(new_game, W / 2,menuBtnY + 72 + 10, Graphics.TOP | Graphics.HCENTER);
				g.drawImage(menu, W / 2, menuBtnY + 108 + 10, Graphics.TOP | Graphics.HCENTER);
				g.drawImage(exit, W / 2,menuBtnY + 144 + 10, Graphics.TOP | Graphics.HCENTER);
				
			} else if (Menupage.equals("menu")) {
				// Main menu with a one-time entrance animation timed by BigLblcnt. In frames 0 to
				// 3 the title drops 20+20+5+2 px. In frames 4 to 9 it climbs 45 px per frame. In
				// frames 10 to 18 the mask and the second title slide down 35 px per frame (the
				// mask goes from -320 to -5). Frames 19 to 30 slide the buttons in, and after that
				// the buttons are static with the selection highlight.
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(splash_txt, W / 2, splash_txtY,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);

					// title bounce, then mask slide-in, then buttons slide in from the right
					if(BigLblcnt<=1){splash_txtY+=20;}
					else if(BigLblcnt<=2){splash_txtY+=5;}
					else if(BigLblcnt<=3){splash_txtY+=2;}
					else if(BigLblcnt<=9){splash_txtY-=45;}
					else if(BigLblcnt<=18){maskcnt+=35;splash_txt2Y+=35;}
					
					else if (BigLblcnt>18){
						// Pins the second title at the top once its slide is over; it would
						// otherwise rest at -310 + 9*35 = 5.
						splash_txt2Y=0;
						
						// Static layout: rows are 35 px apart from y 50 (50, 85, 120 ... 260),
						// matching the menu tap bands in pointerPressed.
						if(BigLblcnt>30){
							for (int i = 0; i < mmenu.length; i++) {
							
								if (i == mitem) {
									g.drawImage(btn_sel, 45, menuBtnY + (i*35),  Graphics.TOP | Graphics.LEFT);
								} else {
									g.drawImage(btn, 45, menuBtnY + (i*35),  Graphics.TOP | Graphics.LEFT);
								}
							}
						}else{
							g.drawImage(btn, menuBtnX1, menuBtnY,  Graphics.TOP | Graphics.LEFT);
							g.drawImage(btn, menuBtnX2, menuBtnY+35,  Graphics.TOP | Graphics.LEFT);
							g.drawImage(btn, menuBtnX3, menuBtnY+70,  Graphics.TOP | Graphics.LEFT);
							g.drawImage(btn, menuBtnX4, menuBtnY+105,  Graphics.TOP | Graphics.LEFT);
							g.drawImage(btn, menuBtnX5, menuBtnY+140,  Graphics.TOP | Graphics.LEFT);
							g.drawImage(btn, menuBtnX6, menuBtnY+175,  Graphics.TOP | Graphics.LEFT);
							g.drawImage(btn, menuBtnX7, menuBtnY+210,  Graphics.TOP | Graphics.LEFT);
						}
						// Compared by reference, which works because mmenu[0] is only assigned
						// literals.
						if(mmenu[0]=="Continue Racing"){
						g.drawImage(continueLbl, W / 2,menuBtnY + 10,  Graphics.TOP | Graphics.HCENTER);
						}
						else {
							if(gameentered==1){
								g.drawImage(play_again, W / 2,menuBtnY + 10,  Graphics.TOP | Graphics.HCENTER);
							}else{
								g.drawImage(start_game, menuBtnX1+79-46, menuBtnY +10,  Graphics.TOP | Graphics.LEFT);
							}
						}	
						g.drawImage(instructions, menuBtnX2+71-46,menuBtnY + 35+10, Graphics.TOP | Graphics.LEFT);
						// The sound label follows midlet.game.sound rather than the text in
						// mmenu[2].
						if(midlet.game.sound==false){g.drawImage(snd_off, menuBtnX3+86-46,menuBtnY + 70+10, Graphics.TOP | Graphics.LEFT);}
						if(midlet.game.sound==true){g.drawImage(snd_on, menuBtnX3+86-46,menuBtnY + 70+10, Graphics.TOP | Graphics.LEFT);}
						g.drawImage(top_score, menuBtnX4+85-46, menuBtnY + 105+10, Graphics.TOP | Graphics.LEFT);
						g.drawImage(globalscorelbl, menuBtnX5+71-46, menuBtnY + 140+10, Graphics.TOP | Graphics.LEFT);
						g.drawImage(aboutLbl, menuBtnX6+103-46, menuBtnY + 175+10, Graphics.TOP | Graphics.LEFT);
						g.drawImage(exit, menuBtnX7+106-46, menuBtnY + 210+10, Graphics.TOP | Graphics.LEFT);
						
						// Each button steps 45 px left until it is at or below 45, then snaps to
						// 45. Start Race only opens once menuBtnX6 has arrived here.
						if(menuBtnX1<=45){menuBtnX1 = 45;}
						else{menuBtnX1-=45;}
						if(menuBtnX2<=45){menuBtnX2 = 45;}
						else{menuBtnX2-=45;}
						if(menuBtnX3<=45){menuBtnX3 = 45;}
						else{menuBtnX3-=45;}
						if(menuBtnX4<=45){menuBtnX4 = 45;}
						else{menuBtnX4-=45;}
						if(menuBtnX5<=45){menuBtnX5 = 45;}
						else{menuBtnX5-=45;}
						if(menuBtnX6<=45){menuBtnX6 = 45;}
						else{menuBtnX6-=45;}
						if(menuBtnX7<=45){menuBtnX7 = 45;}
						else{menuBtnX7-=45;}
					}
					// BigLblcnt is never reset here, so the entrance animation plays once; after
					// that it stays at 35 and the static layout is drawn.
					if(BigLblcnt>30){
						BigLblcnt = 35;
					}else{
					BigLblcnt++;
				}
		
			} else if (Menupage.equals("bikeSelection")) {
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
				
				// At each end of the range only the inward arrow is drawn (no left arrow for bike
				// 0, no right arrow for bike 2).
				if(imgid==0){
					if(RightarrowSel){
						g.drawImage(arrow_Rsel, 202, 125, 20);
					}else{ 
						g.drawImage(arrow_right, 202, 125, 20);
					}
				}else if (imgid==1){
						if(LeftarrowSel){
							g.drawImage(arrow_Lsel, 20, 125, 20);
						}
						else{
							g.drawImage(arrow_left, 20, 125, 20);
						}
						if(RightarrowSel){
							g.drawImage(arrow_Rsel, 202, 125, 20);
						}
						else{
							g.drawImage(arrow_right, 202, 125, 20);
						}
				}else if(imgid==2){
					if(LeftarrowSel){
						g.drawImage(arrow_Lsel, 20, 125, 20);
					}
					else{
						g.drawImage(arrow_left, 20, 125, 20);
					}
				}
				// The offset moves 35 px per frame before drawing, and anim is cleared in the same
				// frame the limit is passed. Going right, dispx stops at 245 (61+245 > 290); going
				// left, it stops at -245 (61-245 < -150). The frame that ends the slide already
				// draws the new bike at rest.
				if(right==1 && anim){
					if(61+dispx<(W+50)){dispx+=35;}else{anim=false;}
				}
				else if(right==0 && anim){
					if(61+dispx>-150){dispx-=35;}else{anim=false;}
				}
				// Going right, the previous bike (imgid-1) leaves to the right while the new one
				// enters from 300 px to the left; going left, the mirror image happens with
				// imgid+1.
				if(anim && right==1){
					g.drawImage(bike[imgid-1], 61+dispx, 100, 20);
					g.drawImage(bike[imgid], -300+dispx, 100, 20);
				}else if(anim && right==0){
					g.drawImage(bike[imgid+1], 61+dispx, 100, 20);
					g.drawImage(bike[imgid], 300+dispx, 100, 20);
				}else{
					g.drawImage(bike[imgid], 61, 100, 20);
				}
				
				// stat bars: gradient clipped to the bike's stat width
				g.setClip(120,H-120,clipping[imgid][1],6);
				g.drawImage(gradient,120,H-120,20);
				g.setClip(0,0,W,H);
				g.drawImage(gradient_outline,120,H-120,20);
				
				g.setClip(120,H-120+15,clipping[imgid][2],6);
				g.drawImage(gradient,120,H-120+15,20);
				g.setClip(0,0,W,H);
				g.drawImage(gradient_outline,120,H-120+15,20);
				
				g.setClip(120,H-120+30,clipping[imgid][3],6);
				g.drawImage(gradient,120,H-120+30,20);
				g.setClip(0,0,W,H);
				g.drawImage(gradient_outline,120,H-120+30,20);
				
				g.setClip(120,H-120+45,clipping[imgid][4],6);
				g.drawImage(gradient,120,H-120+45,20);
				g.setClip(0,0,W,H);
				g.drawImage(gradient_outline,120,H-120+45,20);
				
				// Anchor 24 is TOP|RIGHT, so the stat names end just left of the bars.
				g.drawImage(acceleration, 102,198, 24);
				g.drawImage(speed, 102, 213, 24);
				g.drawImage(handling, 102, 228, 24);
				g.drawImage(weight, 102, 243, 24);
				Fontclass.drawMenuString(g, "Back", w - 20, h-15, 20, 0, Fontclass.MenuFont);
				g.setClip(0, 0, w, h);
			} else if (Menupage == "levelselection") {
				
				g.drawImage(lev_sel_bg, W/2, H/2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
				// Pages 1 and 2 get a lock overlay while RMS.varlevel is at or below the page
				// index. This is the opposite of the RMS.varlevel >= levelPageid+1 test used when
				// the page is picked; for example, with varlevel 1 only page 0 can be chosen.
				if(levelPageid == 0){
					g.drawImage(level1, w / 2, 115,  Graphics.TOP | Graphics.HCENTER);
					 
					if(RightarrowSel){
						g.drawImage(arrow_Rsel, 208, 145, 20);
					}else{ 
						g.drawImage(arrow_right, 208, 145, 20);
					}
				}
				else if(levelPageid == 1){
					g.drawImage(level2,w/ 2, 115,   Graphics.TOP | Graphics.HCENTER);
					if(RMS.varlevel<=levelPageid){
						g.drawImage(level_locked,w/2,115, Graphics.TOP | Graphics.HCENTER);
					}
					if(LeftarrowSel){
						g.drawImage(arrow_Lsel, 15, 145, 20);
					}
					else{
						g.drawImage(arrow_left, 15, 145, 20);
					}
					if(RightarrowSel){
						g.drawImage(arrow_Rsel, 208, 145, 20);
					}
					else{
						g.drawImage(arrow_right, 208, 145, 20);
					}
					
				}else if(levelPageid == 2){
					g.drawImage(level3, w / 2, 115, Graphics.TOP | Graphics.HCENTER);	
					if(RMS.varlevel<=levelPageid){
						g.drawImage(level_locked,w/2, 115, Graphics.TOP | Graphics.HCENTER);
					}
					if(LeftarrowSel){
						g.drawImage(arrow_Lsel, 15, 145, 20);
					}
					else{
						g.drawImage(arrow_left, 15, 145, 20);
					}
				}
				Fontclass.drawMenuString(g, "Back", w - 20, h-15, 20, 0,
						Fontclass.MenuFont);
				g.setClip(0, 0, w, h);
			} else if (Menupage == "sublevelselection") {
				int rowSpacing = 42;
				int firstRowY  = 100;
				// lock.png is loaded again on every paint of this page, and a load failure is
				// ignored.
				try{lock = Image.createImage("/lock.png");}catch(Exception e){}
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);

				// Rows start at y 100 and are 42 px apart (100, 142, 184), matching the tap bands
				// in pointerPressed.
				for (int i = 0; i < sublevel.length; i++) {
					if (i == sublevelid) {
						g.drawImage(btn_sel, w/2,
						        firstRowY + (i * rowSpacing),
						        Graphics.TOP | Graphics.HCENTER);
					} else {
						g.drawImage(btn, w/2,
						        firstRowY + (i * rowSpacing),
						        Graphics.TOP | Graphics.HCENTER);
					}
					g.drawImage(sublevel[i], w/2,
						   firstRowY + 10 + (i * rowSpacing),
						   Graphics.TOP | Graphics.HCENTER);
					g.setClip(0, 0, w, h);
					// Sub-levels are numbered across levels as (i+1)+(level-1)*3. Row 0 of level 2
					// is sub-level 4 and shows a lock until RMS.varsublevel reaches 4.
					if(RMS.varsublevel<((i+1)+(midlet.game.level-1)*3)){
						g.drawImage(lock,60,firstRowY + 7 + (i * rowSpacing),Graphics.TOP | Graphics.LEFT);
					}
					Fontclass.drawMenuString(g, "Back", w - 20, h-15, 20, 0,Fontclass.MenuFont);
					g.setClip(0, 0, w, h);
				}
			} else if (Menupage == "LevelText") {
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);

				// Only levels 1 to 3 have intro text; any other level shows just the background.
				if (midlet.game.level == 1) {
					String[] lines = {
					        "Strap on your racing gear.",
					        "This is your first race",
					        "and the early you reach the",
					        "finish point more will be",
					        "your score.",
					        "",
					        " So get ready to zoom!"
					};
					int textY = 130;
					int lineGap = 15;
		
					g.setColor(255, 255, 255);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD
						        | Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("Level : " + midlet.game.level,W / 2,80, Graphics.HCENTER | Graphics.TOP);
		
					for (int i = 0; i < lines.length; i++) {
						Fontclass.drawMenuString(g,lines[i],W / 2,textY + i * lineGap,
							20,  0, Fontclass.MenuFont);
					}
				} else if (midlet.game.level == 2) {
					String[] lines = {
					        "That was great but it's time",
					        "for a more tougher and",
					        "curvy track.",
					        "",
					        "Get ready to perform better!"
					};
					int textY = 130;
					int lineGap = 15;
		
					g.setColor(255, 255, 255);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD
						        | Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("Level : " + midlet.game.level, W / 2,
						       80, Graphics.HCENTER | Graphics.TOP);
		
					for (int i = 0; i < lines.length; i++) {
						Fontclass.drawMenuString(g,lines[i],W / 2,textY + i * lineGap,
							20, 0, Fontclass.MenuFont);
					}
				} else if (midlet.game.level == 3) {
					String[] lines = {
					        "Stupendous!",
					        "",
					        "But now is the final round.",
					        "It's now or never, gear on!",
					        "",
					        "All the best!"
					};
					int textY = 130;
					int lineGap = 15;
		
					g.setColor(255, 255, 255);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD |
						        Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("Level : " + midlet.game.level,
						       W / 2, 80, Graphics.HCENTER | Graphics.TOP);
		
					for (int i = 0; i < lines.length; i++) {
						Fontclass.drawMenuString(g,lines[i], W / 2,
							textY + i * lineGap, 20, 0,
							Fontclass.MenuFont);
					}
				}
			} else if (Menupage == "levelchange") {
					int lineGap = 15;
					int firstY  = 100;
					int labelX = 40;
					int valueX = 180;
					
					// advance progress and add up the score only once per race
					if (!incr) {
						// Sub-level 3 wraps to 1 and flags the level intro text instead of going
						// to 4.
						if (midlet.game.sublevel >= 3) {
							midlet.game.sublevel = 1;
							showLevelText = true;
						} else {
							midlet.game.sublevel++;
						}
						// Stored progress only ever rises: varsublevel and varlevel are raised to
						// the current values when lower and never lowered, and are saved before
						// scoring.
						if (RMS.varsublevel <=midlet.game.sublevel + (midlet.game.level-1) * 3) {
							RMS.varsublevel =midlet.game.sublevel + (midlet.game.level-1) * 3;
					    }
						if(RMS.varlevel<=midlet.game.level){
							RMS.varlevel = midlet.game.level;
						}
						RMS.savelevel();
						// Level score = nitro + checkpoint + countdown*100 + overall
						// sub-level*100. For example, nitro 50, checkpoint 200, countdown 12 and
						// overall sub-level 3 give 50+200+1200+300 = 1750.
						midlet.game.levelscore =(midlet.game.nitroscore+midlet.game.cpscore+midlet.game.countdown*100+(midlet.game.sublevel + (midlet.game.level-1) * 3)*100);
						midlet.game.score += midlet.game.levelscore;
					}
					incr = true;

					g.drawImage(intro, W / 2, H / 2, 3);
					g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
					g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
					
					Fontclass.drawMenuString(g, "Race Over", w / 2, 220, 20, 0,
							Fontclass.MenuFont);
					Fontclass.drawMenuString(g, "Win The Race", w / 2, 235, 20, 0,
							Fontclass.MenuFont);

					 Fontclass.drawMenuStringLeft(g, "Nitro Bonus", labelX,firstY, 20, 0, Fontclass.MenuFont);
					 Fontclass.drawMenuStringLeft(g, "" + midlet.game.nitroscore,valueX, firstY, 20,0,Fontclass.MenuFont);

					 Fontclass.drawMenuStringLeft(g, "Checkpoint Bonus",labelX, firstY + lineGap, 20,0,Fontclass.MenuFont);
					 Fontclass.drawMenuStringLeft(g, "" + midlet.game.cpscore,valueX, firstY + lineGap, 20,0,Fontclass.MenuFont);

					 Fontclass.drawMenuStringLeft(g, "Time Bonus",labelX,firstY + lineGap * 2, 20,0,Fontclass.MenuFont);
					 Fontclass.drawMenuStringLeft(g, "" + (midlet.game.countdown * 100),valueX, firstY + lineGap * 2,20, 0,Fontclass.MenuFont);

					 Fontclass.drawMenuStringLeft(g, "Level Bonus",labelX, firstY + lineGap * 3,20,0,Fontclass.MenuFont);
					 Fontclass.drawMenuStringLeft(g, ""+ ((midlet.game.sublevel + (midlet.game.level-1) * 3)* 100),
					                      valueX, firstY + lineGap * 3, 20,0,Fontclass.MenuFont);

					 Fontclass.drawMenuStringLeft(g, "Level Score",labelX,firstY + lineGap * 4, 20,0,Fontclass.MenuFont);
					 Fontclass.drawMenuStringLeft(g, ""+ midlet.game.levelscore, valueX,firstY + lineGap * 4, 20, 0,
					                      Fontclass.MenuFont);

					 Fontclass.drawMenuStringLeft(g, "Total Score",labelX, firstY + lineGap * 5,  20,0,Fontclass.MenuFont);
					 Fontclass.drawMenuStringLeft(g, "" + midlet.game.score, valueX,firstY + lineGap * 5, 20, 0,Fontclass.MenuFont);

					g.setClip(0, 0, w, h);

					// Counts the frames this page has been shown; input only leaves once it passes
					// 60.
					midlet.game.gameovercnt++;

			} else if (Menupage == "levelload") {
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
				// level resources are created step by step as the progress bar fills
				if (count >= 100 && midlet.game.load) {
					midlet.display.setCurrent(midlet.game);
					count = 0;
				} else {
					// After the end-of-frame +5, count can reach 105; it is pulled back here, so
					// the bar never draws past its 100 px outline.
					if (count >= 100){
						count = 100;
					}else if (count == 5) {
						new Thread(midlet.game).start();
					}
					else if(count==10){
						midlet.op1 = new Opponent(midlet, 1,50,0);
					}else if(count==20){
						if(midlet.game.sublevel>1)
							midlet.op2 = new Opponent(midlet, 2,14,2);
					}else if(count==30){
						if(midlet.game.sublevel>2)
							midlet.op3 = new Opponent(midlet, 3,65,2);
					}
				else if (count == 40) {
						midlet.dir1 = new Direction(midlet);
					}else if(count==50){
						midlet.dir2 = new Direction(midlet);
					}else if(count==60){
						midlet.dir3 = new Direction(midlet);
					}else if(count==70){
						midlet.dir4 = new Direction(midlet);
					}else if(count==80){
						midlet.game.Reset();
					}
				}
					
				g.setColor(255, 0, 0);
				g.fillRect(70, h - 60, count, 6);
				g.setColor(255, 255, 255);
				g.drawRect(70, h - 60, 100, 6);
				count += 5;

			} else if (Menupage == "gameover") {

				int lineGap = 15;
				int firstY  = 100;
				int labelX = 40;
				int valueX = 180;

				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);

				// Out of time shows "Time's Up" with a zero time bonus; otherwise, if the race
				// finished, the rank and countdown*100 are shown. The time bonus row is at y 130,
				// which is firstY + 2*lineGap.
				if (midlet.game.countdown <= 0) {
				    Fontclass.drawMenuString(g, "Time's Up", w / 2, 235, 20, 0, Fontclass.MenuFont);
				    Fontclass.drawMenuStringLeft(g, "Time Bonus", labelX, 130, 20, 0, Fontclass.MenuFont);
				    Fontclass.drawMenuStringLeft(g, "0", valueX, 130, 20, 0, Fontclass.MenuFont);
				}
				else if(midlet.game.raceover)
				{
				    Fontclass.drawMenuString(g,"Your Position : " + midlet.game.rank,w / 2,235,20,0,Fontclass.MenuFont);
				    Fontclass.drawMenuStringLeft(g, "Time Bonus", labelX, 130, 20, 0, Fontclass.MenuFont);
				    Fontclass.drawMenuStringLeft(g, "" + (midlet.game.countdown*100), valueX, 130, 20, 0,Fontclass.MenuFont);
				}

				Fontclass.drawMenuString(g, "Race Over", w / 2, 220, 20, 0, Fontclass.MenuFont);

				Fontclass.drawMenuStringLeft(g, "Nitro Bonus", labelX, firstY, 20, 0, Fontclass.MenuFont);
				Fontclass.drawMenuStringLeft(g, "" + midlet.game.nitroscore, valueX, firstY, 20, 0,Fontclass.MenuFont);

				Fontclass.drawMenuStringLeft(g, "Checkpoint Bonus",labelX, firstY + lineGap, 20,0,Fontclass.MenuFont);
				Fontclass.drawMenuStringLeft(g, "" + midlet.game.cpscore, valueX, firstY + lineGap, 20, 0,Fontclass.MenuFont);

				Fontclass.drawMenuStringLeft(g, "Level Bonus",labelX, firstY + lineGap * 3, 20,0, Fontclass.MenuFont);
				Fontclass.drawMenuStringLeft(g, "0", valueX,firstY + lineGap * 3, 20, 0, Fontclass.MenuFont);

				Fontclass.drawMenuStringLeft(g, "Level Score",labelX,firstY + lineGap * 4, 20,0,Fontclass.MenuFont);
				Fontclass.drawMenuStringLeft(g, "" + midlet.game.levelscore, valueX,firstY + lineGap * 4,20,0,Fontclass.MenuFont);

				Fontclass.drawMenuStringLeft(g, "Total Score",labelX,firstY + lineGap * 5, 20, 0,Fontclass.MenuFont);
				Fontclass.drawMenuStringLeft(g, "" + midlet.game.score, valueX, firstY + lineGap * 5, 20,0, Fontclass.MenuFont);

				g.setClip(0, 0, w, h);

				// Same 60-frame gate as the levelchange page before input may leave.
				midlet.game.gameovercnt++;

			} else if (Menupage.equals("instruction")) {

				    int lineGap = 15;

				    g.drawImage(intro, W / 2, H / 2, 3);
				    g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				    g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);

				    g.setColor(255, 255, 255);
				    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_PLAIN, Font.SIZE_SMALL));
				    g.drawString("Instructions", W / 2, 70, Graphics.TOP | Graphics.HCENTER);

				    // The visible band is checked on untranslated y (100 to 249); the 20 px
				    // translate then draws it on screen at 120 to 269. The translate must be
				    // undone afterwards or the Back label would shift too.
				    g.translate(0, 20);

				    // scrolling text, only lines inside the visible band are drawn
				    for (int i = 0; i < instruction.length; i++) {
				        if (200 + stringy + i * lineGap >= 100 && 
				            200 + stringy + i * lineGap < 250) {

				            	Fontclass.drawMenuString( g, instruction[i], w / 2,200 + i * lineGap + stringy,20, 0,Fontclass.MenuFont);
				        }
				    }

				    // The text scrolls up 1 px per frame and restarts when stringy + 19*15 < -80,
				    // that is when stringy reaches -366.
				    stringy--;
				    if (stringy + instruction.length * lineGap < -80) {
				        stringy = 0;
				    }

				    g.translate(0, -20);

				    Fontclass.drawMenuString(g, "Back", w - 20, h - 15,20, 0,Fontclass.MenuFont);
				    g.setClip(0, 0, w, h);
				}else if (Menupage.equals("topscore")) {
					int rowHeight = 20;
					int firstRowY = 130;
					g.drawImage(intro, W / 2, H / 2, 3);
					g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
					g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
					
					// Header
					g.setColor(255, 255, 255);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
					        Font.STYLE_BOLD | Font.STYLE_PLAIN,
					        Font.SIZE_SMALL));
					g.drawString("Top Score",W / 2,70,Graphics.TOP | Graphics.HCENTER);
					// Leaderboard rows
					RMS.readscore(RMS.names, RMS.scores);
					for (int i = 0; i < RMS.scores.length -1; i++) {
						// Name
						Fontclass.drawMenuString(g,""+RMS.names[i],
								80,
								i * rowHeight + firstRowY, 20, 0, Fontclass.MenuFont);

						// Score
						Fontclass.drawMenuString(g, ""+RMS.scores[i], 
								160, 
								i * rowHeight + firstRowY, 20, 0,Fontclass.MenuFont);
					}
					g.setClip(0, 0, w, h);
					// Back
					Fontclass.drawMenuString(g, "Back", w - 20, h - 15, 20, 0,
					        Fontclass.MenuFont);
					
					g.setClip(0, 0, w, h);

			} else if (Menupage.equals("wannacompete")) {
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);

				for (int i = 0; i < wannacompete.length; i++) {
					Fontclass.drawMenuString(g, wannacompete[i], w / 2,
					        110 + i * 15, 20, 0, Fontclass.MenuFont);
				}
				Fontclass.drawMenuString(g, "Yes", 15, h - 15, 20, 0,
				        Fontclass.MenuFont);
				Fontclass.drawMenuString(g, "No", w - 10, h - 15, 20, 0,
				        Fontclass.MenuFont);
				g.setClip(0, 0, w, h);
			} else if (Menupage.equals("about")) {
				int lineGap = 15;
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
				g.setColor(255, 255, 255);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_PLAIN,
				        Font.SIZE_SMALL));
				g.drawString("About", W / 2, 70, Graphics.TOP | Graphics.HCENTER);
				
				g.translate(0, 20);
				
				// Same scroll band as the instruction page; with 16 entries the text restarts when
				// stringy reaches -321.
				for (int i = 0; i < about.length; i++) {
					if(200+stringy+i * lineGap>=100&&200+stringy+i * lineGap<250)
					Fontclass.drawMenuString(g, about[i], w / 2, 200 + i * lineGap
					        + stringy, 20, 0, Fontclass.MenuFont);
				}
				
				

				stringy--;
				if (stringy + about.length * lineGap < -80) {
					stringy = 0;
				}
				
				g.translate(0, -20);
				
				Fontclass.drawMenuString(g, "Back", w - 20, h - 15, 20, 0,
				        Fontclass.MenuFont);
				g.setClip(0, 0, w, h);

			}else if (Menupage.equals("exit")){
			    g.drawImage(intro, W / 2, H / 2, 3);
			    g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
			    g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
			    g.setColor(255, 255, 255);
			    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD |Font.STYLE_PLAIN,Font.SIZE_SMALL));
			    g.drawString("Exit", W / 2,70,Graphics.TOP |Graphics.HCENTER);
			   
			    Fontclass.drawMenuString(g,"Do you wish to exit?",W / 2, H/2, 20,0, Fontclass.MenuFont); 
			    Fontclass.drawMenuString(g,"YES",15, H-15, 20,0, Fontclass.MenuFont);
			    Fontclass.drawMenuString(g,"NO",W-15, H-15, 20,0, Fontclass.MenuFont);
			} else if (Menupage.equals("HOF")){
				int lineGap = 15;
				g.drawImage(intro, W / 2, H / 2, 3);
				g.drawImage(mask, W / 2, maskcnt,  Graphics.TOP | Graphics.HCENTER);
				g.drawImage(splash_txt2, W / 2, splash_txt2Y,  Graphics.TOP | Graphics.HCENTER);
				g.setColor(255, 255, 255);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_PLAIN,
				        Font.SIZE_SMALL));
				g.drawString("Global Scorecard", W / 2, 70, Graphics.TOP | Graphics.HCENTER);
				
				for (int i = 0; i < globalscore.length; i++) {
					Fontclass.drawMenuString(g, globalscore[i], w / 2, 120 + i
					        * lineGap, 20, 0, Fontclass.MenuFont);
				}
				
				Fontclass.drawMenuString(g, "Back", w - 20, h - 15, 20, 0,
				        Fontclass.MenuFont);
				Fontclass.drawMenuString(g, "Continue", 30, h - 15, 20, 0,
				        Fontclass.MenuFont);
				g.setClip(0, 0, w, h);
				
				
			}
		} else {
			// No page logic runs in landscape: no counters advance and no music is stopped or
			// ramped until the screen is portrait again.
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, screenw, screenh);
			g.setColor(255, 255, 255);
			g.drawString("Landscape view is not supported.", screenw / 2,
			        screenh / 2 - 40, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to ", screenw / 2, screenh / 2,
			        Graphics.HCENTER | Graphics.TOP);
			g.drawString(" Portrait view ", screenw / 2, screenh / 2 + 35,
			        Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Does nothing while sound is off. Otherwise it sets the player's volume and starts it on
	 * every call; any exception, including a player that was never created, is ignored.
	 */
	public void volumecontrol(int level) {
		if(midlet.game.sound){
		try {
			volume = ((VolumeControl) intros.getControl("VolumeControl"))
			        .setLevel(level);
			intros.start();
		} catch (Exception e) {}
		}
	}

	/**
	 * Touch handling. Most list pages select a row on the first tap and run it on a second tap on
	 * the same row. Yes/No style pages use the lower-left (x 0 to 100) and lower-right (the last
	 * 100 px) halves of the bottom of the screen.
	 */
	public void pointerPressed(int sx, int sy) {
		// Tapping through the splash needs the black bars to have opened to at least 55 px; before
		// that, taps only answer the sound question.
		if (Menupage .equals("intro") && introcnt>=55) {
			Menupage = "menu";
		}
		else if(Menupage=="intro"){
			if (sx >= 0 && sx <= 100 && sy >= h / 2 && sy <= h) {
				if(soundreq){
					soundreq=false;
					mmenu[2]="Sound On";
					midlet.game.sound=true;
				}
				
			}else if (sx >= w - 100 && sx <= w && sy >= h / 2 && sy <= h) {
				if(soundreq){
					soundreq=false;
					mmenu[2]="Sound Off";
					midlet.game.sound=false;
				}			
			}
		}
		else if (Menupage.equals("menu")) {
			// first tap selects an item, a second tap on it activates it
			if ((sx >= 0 && sx <= w) && (sy >= 50 && sy <= 80)) {
				if (mitem == 0) {
					if(mmenu[0]=="Continue Racing"){
						midlet.display.setCurrent(midlet.game);
					}else{
						// The race flow opens only after the entrance animation is over. The
						// selection fields are reset even when this check fails.
						if(BigLblcnt>30&&menuBtnX6<=45){
							Menupage = "profile";
						}
						load = false;
						count = 0;
						mitem = 0;
						imgid = 0;
						levelPageid = 0;
						sublevelid = 0;
					}
				} else {
					mitem = 0;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 85 && sy <= 115)) {
				if (mitem == 1) {
					stringy = 0;
					Menupage = "instruction";
				} else {
					mitem = 1;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 120 && sy <= 150)) {
				if (mitem == 2) {
					 if(mmenu[mitem].equals("Sound On")){
							mmenu[mitem] = "Sound Off";
							midlet.game.sound=false;
						}else if(mmenu[mitem].equals("Sound Off")){
							mmenu[mitem] = "Sound On";
							midlet.game.sound=true;
						}
				} 
				else {
					mitem = 2;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 155 && sy <= 185)) {
				if (mitem == 3) {
					Menupage = "topscore";
				} else {
					mitem = 3;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 190 && sy <= 220)) {
				if (mitem == 4) {
					Menupage = "HOF";
					
				} else {
					mitem = 4;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 225 && sy <= 255)) {
				if (mitem == 5) {
					stringy = 0;
					Menupage = "about";
				} else {
					mitem = 5;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 260 && sy <= 290)) {
				if (mitem == 6) {
					Menupage = "exit";
				} else {
					mitem = 6;
				}
			}
		}else if(Menupage.equals("profile")){
			Menupage = "bikeSelection";
		} else if (Menupage.equals("instruction")||Menupage.equals("topscore")||Menupage.equals("about")) {

			// Back is the lower-right quarter of the screen on these three pages.
			if (sx >= w - 100 && sx <= w && sy >= h / 2 && sy <= h) {
				Menupage = "menu";
			} 
		} else if (Menupage.equals("HOF")) {
			if (sx >= 0 && sx <= 100 && sy >= h / 2 && sy <= h) {
				midlet.getglobal = new GetGlobal(midlet);
				midlet.display.setCurrent(midlet.getglobal);
				
			} else if (sx >= w - 100 && sx <= w && sy >= h / 2 && sy <= h) {
				Menupage = "menu";
			} 
		} else if (Menupage.equals("exit")) {
			if (sx >= 0 && sx <= 100 && sy >= h / 2 && sy <= h) {
				destroy();
			} else if (sx >= w - 100 && sx <= w && sy >= h / 2 && sy <= h) {
				Menupage = "menu";
			} 
		} else if (Menupage.equals("wannacompete")) {
			if (sx >= 0 && sx <= 100 && sy >= h / 2 && sy <= h) {
				midlet.submitglobal = new Globalsc(midlet);
				midlet.display.setCurrent(midlet.submitglobal);
				
			} else if (sx >= w - 100 && sx <= w && sy >= h / 2 && sy <= h) {
				Menupage = "menu";
				mitem = 0;
			} 
		}else if(Menupage.equals("bikeSelection")){
			// Back covers x 140 and up, y 250 and up. The 65 px strips on the left and right edges
			// above y 200 page through the bikes, and the middle picks the bike; both are ignored
			// during a slide.
			if(sx >= 140 && sx <= w && sy>=250 && sy<=h){
				Menupage = "menu";
				mitem = 0;
			}else if(sx >= 0 && sx <= 65 && sy>=0 && sy<200){
				if(!anim){
					dispx=0;
					right=0;
					if(imgid>0){
						imgid--;
						anim=true;
						LeftarrowSel=true;
					}
				}
			}else if(sx >= w-65 && sx <= w && sy>=0 && sy<200){
				if(!anim){
					dispx=0;
					right=1;
					if(imgid<2){
						imgid++;
						anim=true;
						RightarrowSel=true;
					}
				}
			}else if( sx>65 && sx<w-65 && sy>=0 && sy<200){
				if(!anim){
					Menupage = "levelselection";
					right=0;
				}
			}
		}else if(Menupage=="levelselection"){
			if(sx >= 140 && sx <= w && sy>=250 && sy<=h){
				Menupage = "bikeSelection";
				imgid = 0;
			}else if(sx >= 0 && sx <= 65 && sy>=0 && sy<200){
				right=0;	
				if(levelPageid>0){ 
					LeftarrowSel=true;
					levelPageid--;
				}
			}else if(sx >= w-65 && sx <= w && sy>=0 && sy<200){
				right=1;
				if(levelPageid<2){
					RightarrowSel = true;
					levelPageid++;
				}
			}else if( sx>65 && sx<w-65 && sy>=0 && sy<200){
				// A level can be chosen only when RMS.varlevel is at least its number, and the
				// choice is written into midlet.game.level.
				if(RMS.varlevel >=levelPageid+1){
					System.out.println(RMS.varlevel);
					Menupage = "LevelText";
					midlet.game.level=levelPageid+1; 
				}
			}
		}else if(Menupage=="LevelText"){
		 	 Menupage="sublevelselection";
		}else if(Menupage.equals("sublevelselection")){
			if(sx >= 140 && sx <= w && sy>=250 && sy<=h){
				Menupage = "levelselection";
				levelPageid = 0;
			}else if(sx >= 0 && sx <= w && sy>=100 && sy<=130){
				if(sublevelid==0){
					midlet.game.sublevel = sublevelid+1;
					if(RMS.varsublevel >=(sublevelid+1)+(midlet.game.level-1)*3){
						Menupage = "levelload";
						gameentered=1;
						// Restarting count and clearing game.load make the levelload page build
						// the race from scratch, and the score restarts at 0.
						count = 0;
						mitem = 0;
						midlet.game.load = false;
						midlet.game.score = 0;
					}
				}else{
					sublevelid = 0;
				}	
			}else if(sx >= 0 && sx <= w && sy>=142 && sy<=172){
				if(sublevelid==1){
					midlet.game.sublevel = sublevelid+1;
					if(RMS.varsublevel >=(sublevelid+1)+(midlet.game.level-1)*3){
						Menupage = "levelload";
						gameentered=1;
						count = 0;
						mitem = 0;
						midlet.game.load = false;
						midlet.game.score = 0;
					}
				}else{
					sublevelid = 1;
				}	
			}else if(sx >= 0 && sx <= w && sy>=184 && sy<=214){
				if(sublevelid==2){
					midlet.game.sublevel = sublevelid+1; 
					if(RMS.varsublevel >=(sublevelid+1)+(midlet.game.level-1)*3){
						Menupage = "levelload";
						gameentered=1;
						count = 0;
						mitem = 0;
						midlet.game.load = false;
						midlet.game.score = 0;
					}
				}else{
					sublevelid =2;
				}	
			}
		}else if (Menupage.equals("submenu")) {
			if ((sx >= 0 && sx <= w) && (sy >= 86 && sy <= 116)) {
				if (mitem == 0) {
					midlet.display.setCurrent(midlet.game);
				} else {
					mitem = 0;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 122 && sy <= 152)) {
				// New Race resets the game and returns to level choice; load and count are cleared
				// so the next race loads afresh.
				if (mitem == 1) {
					midlet.game.Reset();
					midlet.game.gameend = 0;
					Menupage = "levelselection";
					levelPageid = 0;
					load = false;
					count = 0;
				} else {
					mitem = 1;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 158 && sy <= 188)) {
				if (mitem == 2) {
					Menupage = "menu";
					mitem = 0;
					// Marks a race as paused so that the main menu's first row resumes it instead
					// of starting a new one.
					mmenu[0] = "Continue Racing";
				} else {
					mitem = 2;
				}
			} else if ((sx >= 0 && sx <= w) && (sy >= 194 && sy <= 224)) {
				if (mitem == 3) {
					Menupage = "exit";
				} else {
					mitem = 3;
				}
			}
		}else if(Menupage=="levelchange") {
			// sublevel is 1 here only after the results page wrapped it from 3, so the level intro
			// is shown; otherwise the next sub-level loads once the 60-frame gate has passed.
			if(midlet.game.sublevel==1){
				Menupage="LevelText";
				showLevelText=false;
				incr = false;
			}else{
			if(midlet.game.gameovercnt>60){
				Menupage="levelload";
				incr = false;
				count=0;
			}}
		}else if(Menupage=="gameover") {
			if(midlet.game.gameovercnt>60){
				mitem = 0;
				// After a game over the first menu row offers "Race Again" and End hands control
				// back to the game.
				mmenu[0] ="Race Again";
				midlet.game.End();
			}
		}
	}

	/**
	 * Any touch release clears both arrow highlights set by the left and right taps.
	 */
	public void pointerReleased(int x, int y) {
		LeftarrowSel = false;
		RightarrowSel= false;
	}
	

	/**
	 * Key version of the touch handling, including wrap-around list navigation and the soft keys.
	 */
	public void keyPressed(int keyCode) {

		// Each action accepts three codes: a negative handset code, a small positive code and a
		// key of the keypad.
		switch (keyCode) {
		// up
		case -1:
		case 1:
		case KEY_NUM2:
			if(Menupage.equals("menu")){
				mitem--;
				// Up wraps from the first row to the last; down wraps from the last to the first.
				if(mitem < 0){mitem = mmenu.length-1;}
			}
			else if(Menupage.equals("submenu")){
				mitem--;
				if(mitem < 0){mitem = submenu.length-1;}
			}else if(Menupage=="sublevelselection"){
				sublevelid--;
				if(sublevelid<0){sublevelid=2;}
				// The sub-level choice is written to the game as the highlight moves, so it is set
				// before any lock check.
				midlet.game.sublevel = sublevelid+1;
			}else if (Menupage.equals("instruction")||Menupage.equals("about")) {
				press=1;
			}
			break;
		// left
		case -3:
		case 3:
		case KEY_NUM4:
			if(Menupage.equals("bikeSelection")){
				if(!anim){
					dispx=0;
					right=0;
					if(imgid>0){
						imgid--;
						anim=true;
						LeftarrowSel=true;
					}	
				}
				System.out.println("IMGID="+imgid);
			}else if(Menupage.equals("levelselection")){
				right=0;
				if(levelPageid>0){ 
					LeftarrowSel=true;
					levelPageid--;
				}
			}
			break;
		// right
		case -4:
		case 4:
		case KEY_NUM6:
			if(Menupage.equals("bikeSelection")){
				if(!anim){
					dispx=0;
					right=1;
					if(imgid<2){
						imgid++;
						anim=true;
						RightarrowSel=true;
					}	
				}
				System.out.println("IMGID="+imgid);
			}else if(Menupage.equals("levelselection")){
				right=1;
				if(levelPageid<2){
					RightarrowSel = true;
					levelPageid++;
				}
			}
			break;
		// down
		case -2:
		case 2:
		case KEY_NUM8:
			if(Menupage.equals("menu")){
				mitem++;
				if(mitem > mmenu.length-1){mitem = 0;}
			}
			else if(Menupage.equals("submenu")){
				mitem++;
				if(mitem > submenu.length-1){mitem = 0;}
			}
			else if(Menupage=="sublevelselection"){
				sublevelid++;
				if(sublevelid > 2){sublevelid = 0;}
				midlet.game.sublevel = sublevelid+1;
			}else if (Menupage.equals("instruction")||Menupage.equals("about")) {
				press=2;
			}	
			break;
		// right soft key / back
		case -7:
		case 7:
		case KEY_POUND:
			if (Menupage == "intro") {
				if(soundreq){
					soundreq = false;
					mmenu[2]="Sound Off";
					midlet.game.sound = false;
					
				}
			} else if (Menupage == "topscore") {
				if(TopScore.topscore){
					Menupage = "menu";
					TopScore.topscore=false;
				}else{
					Menupage = "menu";
				}
			}else if (Menupage == "levelselection") {
				Menupage = "bikeSelection";
				imgid = 0;
			}else if (Menupage == "sublevelselection") {
				Menupage = "levelselection";
				levelPageid = 0;
				sublevelid = 0;
			}else if (Menupage.equals("exit")) {
				Menupage = "menu";
				mitem = 0;
			}
			else if (!(Menupage== "loading"||Menupage== "intro"||Menupage=="levelload"||Menupage=="levelchange"||Menupage=="submenu"||Menupage=="LevelText")) {
				Menupage = "menu";	
			}
			break;
		// fire / select
		case -5:
		case 5:
		case KEY_NUM5:
			if (Menupage.equals("intro")&&introcnt>=55) {
				Menupage = "menu";
			} else if (Menupage.equals("menu")) {
				if (mitem == 0) {
					if(mmenu[0]=="Continue Racing"){
						midlet.display.setCurrent(midlet.game);
					}
					else{
						// Same gate as the touch path: the race flow opens only after the menu
						// animation has finished.
						if(BigLblcnt>30&&menuBtnX6<=45){
							Menupage = "profile";
						}
						load = false;
						count = 0;
						mitem = 0;
						imgid = 0;
						levelPageid = 0;
						sublevelid = 0;
					}
				} else if (mitem == 1) {
					stringy = 0;
					Menupage = "instruction";
					
				} else if (mitem == 2) {
					if(mmenu[mitem].equals("Sound On")){
						mmenu[mitem] = "Sound Off";
						midlet.game.sound=false;
					}else if(mmenu[mitem].equals("Sound Off")){
						mmenu[mitem] = "Sound On";
						midlet.game.sound=true;
					}
				
				} else if (mitem == 3) {
					Menupage = "topscore";
				} else if (mitem == 4) {
					Menupage = "HOF";
				} else if (mitem == 5) {
					stringy = 0;
					Menupage = "about";
				} else if (mitem == 6) {
					Menupage = "exit";
				}
			}else if(Menupage.equals("profile")){
				Menupage = "bikeSelection";
			}else if(Menupage.equals("bikeSelection")){
					if(!anim){
						Menupage = "levelselection";
						right=0;
					}
			}else if(Menupage=="levelselection"){
				
			 if(RMS.varlevel >=levelPageid+1){
				System.out.println(RMS.varlevel);
				Menupage = "LevelText";
				midlet.game.level=levelPageid+1; 
			 }
			}else if(Menupage=="LevelText"){
				Menupage="sublevelselection";
			}else if(Menupage=="sublevelselection"){
			 // gameentered is set even when the sub-level is locked and no race starts.
			 gameentered=1;
			 if(RMS.varsublevel >=(sublevelid+1)+(midlet.game.level-1)*3){
				Menupage = "levelload";
				midlet.game.sublevel = sublevelid+1; 
				count = 0;
				// sublevelid is reset after starting, so the next visit to the page highlights row
				// 0.
				sublevelid = 0;
				midlet.game.load = false;
				midlet.game.score = 0;
			 }
			}else if(Menupage=="levelchange") {
				// The key path uses showLevelText while the touch path tests sublevel == 1; both
				// are true after the wrap from sub-level 3.
				if(showLevelText){
					Menupage="LevelText";
					showLevelText=false;
					incr = false;
				}else if(midlet.game.gameovercnt>60){
					Menupage="levelload";
					incr = false;
					count=0;
				}
			}else if(Menupage=="gameover") {
				if(midlet.game.gameovercnt>60){
					mitem = 0;
					mmenu[0] ="Race Again";
					midlet.game.End();
				}
	     }
	     else if (Menupage == "submenu") {
				if (mitem == 0) {
					midlet.display.setCurrent(midlet.game);
				} else if (mitem == 1) {
					midlet.game.Reset();
					midlet.game.gameend = 0;
					Menupage = "levelselection";
					levelPageid = 0;
					load = false;
					count = 0;
				} else if (mitem == 2) {
					Menupage = "menu";
					mitem = 0;
					mmenu[0] = "Continue Racing";
				} else if (mitem == 3) {
					Menupage = "exit";
				}
			}
			else if (Menupage == "topscore") {
				if(TopScore.topscore){
					Menupage = "menu";
					TopScore.topscore=false;
				}else{
					Menupage = "menu";
				}
			}
			else if (Menupage == "instruction" || Menupage == "about") {
				Menupage = "menu";
			}
			break;
		// left soft key / confirm
		case -6:
		case 6:
		case KEY_STAR:
			// This is a separate if, not part of the chain below; on the splash none of the
			// following pages match, so only the sound answer happens.
			if(Menupage == "intro" && soundreq){
				soundreq=false;
				mmenu[2]="Sound On";
				midlet.game.sound = true;
			}
			if(Menupage.equals("HOF")){
				midlet.getglobal = new GetGlobal(midlet);
				midlet.display.setCurrent(midlet.getglobal);
			}
			else if(Menupage.equals("wannacompete")){
				midlet.submitglobal = new Globalsc(midlet);
				midlet.display.setCurrent(midlet.submitglobal);
			}
			else if (Menupage.equals("exit")) {
				destroy();
			}
			break;
		}

	}

	/**
	 * Releasing left or right clears that arrow's highlight; releasing up or down clears press on
	 * the scrolling pages.
	 */
	public void keyReleased(int keyCode) {
		switch (keyCode) {
		// right
		case -4:
		case 4:
		case KEY_NUM6:
			RightarrowSel= false;
			break;
		// left
		case -3:
		case 3:
		case KEY_NUM4:
			LeftarrowSel = false;
			break;
		// down
		case -2:
		case 2:
		case KEY_NUM8:
			if(Menupage.equals("instruction")||Menupage.equals("about")){press=0;}
			break;
		// up
		case -1:
		case 1:
		case KEY_NUM2:
			if(Menupage.equals("instruction")||Menupage.equals("about")){press=0;}
			break;
		}
	}

	/**
	 * destroyApp runs the MIDlet's own cleanup first, because notifyDestroyed only tells the
	 * platform the MIDlet is finished and the platform does not call destroyApp after it.
	 */
	void destroy() {
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	}
}
