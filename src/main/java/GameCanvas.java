/*
 * Drives the game's screens: a white canvas with a centred logo and an optional outlined loading
 * message, plus forms for scores, wreck, help, top 10, level info and authors. The constructor
 * creates the Game and a CommandHandler, and every screen method installs its own command mask
 * through that handler before showing a Displayable. Each form method first calls pause, which
 * sends the game to its menu, and keeps its form in the shared form field. saveScore reads that
 * field, so it works only after showInfo has added its name field. The game reports its outcomes
 * through onCommand, which picks the next screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * GameCanvas class file
 * 
 * <br>Context class: GameCanvas shows the logo and builds the menu forms
 * (results, help, top 10, info, authors) of the game.
 */
public class GameCanvas extends Canvas {
    /**
     * Static, yet set through this in the constructor; every form method shows its screen through
     * it.
     */
    static Display display;
    Game game;
    CommandHandler handler;
    /**
     * Created once at class load and shared by all instances; the constructor plays an info alert
     * on it.
     */
    public static AlertSounds sound = new AlertSounds();
    Image logo = null;
    Form form = null;
    final String title = "Motocross";
    /**
     * loadImage turns this into the resource path "/l.png".
     */
    final String resourceName = "l";
    
    public static final byte NO_SELECTION = -1;
    public static final byte FIRST_ITEM = 0;

    /**
     * NO_SELECTION (-1) hides the message; any other value indexes messages, whose only valid
     * index is FIRST_ITEM (0).
     */
    byte messageIndex = NO_SELECTION;
    final String[] messages = { "Wczytywanie"};

    /**
     * The handler is created after the game and registered as this canvas's listener, so commands
     * on the logo screen reach it.
     */
    public GameCanvas(GameMIDlet midlet, Display display) {
        this.display = display;
        game = new Game(midlet, this, display);
        handler = new CommandHandler (midlet, this);
        setCommandListener(handler);
        logo = loadImage(resourceName);
        sound.playAlert(AlertSounds.TYPE_INFO);
    }

    /**
     * Prepends "/" and appends ".png" to the name; on IOException it returns null, which paint
     * checks before drawing.
     */
    public static Image loadImage(String str) {
        Image i = null;
        try {
            i = Image.createImage("/" + str + ".png");
        } catch (IOException ex) {
        }
        return i;
    }

    protected void paint(Graphics g) {
        // Undoes any leftover translation and resets the clip, so the fill covers the whole canvas
        // in absolute coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0x00ffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (logo != null) {
            g.drawImage(logo, getWidth() / 2, getHeight() / 2, 
                            Graphics.HCENTER | Graphics.VCENTER);
        }
        // The message's top edge sits at the vertical centre, so the text starts at the middle of
        // the logo.
        if (messageIndex != NO_SELECTION) 
            drawOutlinedString(g, messages[messageIndex], getWidth() / 2, 
                            getHeight() / 2, Graphics.TOP|Graphics.HCENTER);
    }
    /**
     * Draw outlined text into canvas.
     * @param g - graphics object.
     * @param str - for show.
     * @param x - the horizontal anchor position.
     * @param y - the vertical anchor position.
     * @param anchor - the anchor point used for the outline.
     */
    void drawOutlinedString(Graphics g, String str, int x, int y, int anchor) {
        // Four white copies, each offset one pixel diagonally, are drawn first, and the black copy
        // drawn last over them leaves a white halo around the text.
        g.setColor(0x00ffffff);
        g.drawString(str, x - 1, y - 1, anchor);
        g.drawString(str, x - 1, y + 1, anchor);
        g.drawString(str, x + 1, y - 1, anchor);
        g.drawString(str, x + 1, y + 1, anchor);
        g.setColor(0x00000000);
        g.drawString(str, x, y, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Every form method calls this before building its form.
     */
    void pause() {
        if (game != null) game.exitToMenu();
    }

    void resume() {
        if (game != null) game.resume();
    }

    void destroy() {
        if (game != null) game.stop();
    }

    /**
     * Handles a state the game passes on.
     * @param gameState The state.
     */
    public void onCommand(int gameState) {
      // Any state hides the loading message; unlisted codes change nothing else.
      messageIndex = NO_SELECTION;
      switch (gameState) {
            case Game.stateQuit:
                showHelp();
                break;
            case Game.stateCrash:
            case Game.stateEngineBroken:
                showScore();
                break;
            case Game.stateNextLevel:
                showInfo();
                break;
            case Game.stateHelp:
            case Game.stateTimeUp:
            case Game.stateNotEnough:
                showLogo();
                break;
      }
    }

    /**
     * Shows the loading message and starts the game.
     */
    void startGame() {
      messageIndex = FIRST_ITEM;
      // While loading, the canvas offers only the exit command.
      handler.setCommands(this, handler.maskExit);
      // The logo is dropped after repaint is only requested; showLogo reloads it when needed.
      repaint();
      logo = null;
      if (game != null) game.startLevel();
    }

    void showScore() {
      // Lives of zero or more mean a reserve bike remains, so the wreck screen is shown; only
      // negative lives reach the final score form.
      if (game.lives >= 0) {
            showWreck();
            return;
        }

        pause();
        form = new Form("Pora\u017cka");
        handler.setCommands(form, handler.maskLogo | handler.maskPlay);
        form.append("Punkty\n");
        form.append(" za poziom:" + game.points + "\n");
        // Multiplying by 100 before dividing keeps integer division from dropping to zero: posX
        // 250 and limit 1000 give 25%. getLimit must not be zero.
        form.append("Dystans:" + 100 * game.player.posX / game.currentLevel.getLimit() + "%\n");
        display.setCurrent(form);
    }

    void showWreck() {
      pause();
        form = new Form("Wrak");
        handler.setCommands(form, handler.maskLogo | handler.maskPlay);
        form.append("Tw\u00f3j motor uleg\u0142 ca\u0142kowitemu zniszczeniu\n");

        String reserveMessage = null;
        // Lives 0, 1 and 2 each have their own line; any other value, including 3 or more, falls
        // to the default.
        switch (game.lives) {
        case 0:
            reserveMessage = "To jest Tw\u00f3j ostatni 'rumak'";
            break;
        case 1:
            reserveMessage = "Masz jeszcze jedn\u0105 rezerw\u0119"; // only one reserve
            break;
        case 2:
            reserveMessage = "Dwa motory ju\u017c popsu\u0142e\u015b!";
            break;
        default:
            reserveMessage = "Masz jeszcze trzy nowi\u00f3tkie motorki";
            break;
        }
        form.append(reserveMessage + "\n");
        form.append("Dystans:" + 100 * game.player.posX / game.currentLevel.getLimit() + "%\n");
        display.setCurrent(form);
    }

    void saveScore() {
      HighScores hs = new HighScores(title);
      // Index 5 is the TextField from showInfo: items 0 to 3 are its four text lines and item 4 is
      // the ranking notice. After saving, the next level starts.
      hs.addScore(game.totalScore, ((TextField)form.get(5)).getString());
      startGame();
    }

    void showTopTen() {
        pause();
        form = new Form("Top 10");
        handler.setCommands(form, handler.maskBack);

        HighScores hScores = new HighScores(title);
        String[] names = hScores.getNames();
        int[] scores = hScores.getScores();
        // Names are read by the same index, so the names array must be at least as long as the
        // scores array.
        for (int i = 0; i < scores.length; i++) {
            form.append((i + 1) + ". " + names[i] + " .. " + scores[i] + "\n");
        }
        hScores.persist();
        display.setCurrent(form);
    }

    void showHelp() {
      pause();
      form = new Form("Pomoc");
      // While the game is in stateQuit, the help form also offers the Koniec of maskLogo.
      if ((game != null) && (game.state == Game.stateQuit)) 
           handler.setCommands(form, handler.maskBack | handler.maskLogo);
      else handler.setCommands(form, handler.maskBack); 
      
      form.append(new StringItem("\u015amier\u0107 na Harleyach\n", 
      "Okrutny gang motocyklowy porwa\u0142 Twoj\u0105 dziewczyn\u0119. "+
      "Dowiedzia\u0142e\u015b si\u0119, \u017ce skrywaj\u0105 si\u0119 w wielkim lesie. "+
      "Nie pozostaje Ci nic innego jak uzbroi\u0107 si\u0119 i wyruszy\u0107 wyznacza\u0107 sprawiedliwo\u015b\u0107"));
      form.append(new StringItem("Opis\n", 
      "Na dole ekranu s\u0105 dwa wska\u017aniki, kt\u00f3re oznaczaj\u0105 pr\u0119dko\u015b\u0107 i uszkodzenia."+
      "\n"+
      " Zprawej strony s\u0105 trzy kontrolki informuj\u0105ce o rezerwowych motorach\n"));
      form.append(new StringItem("Sterowanie:\n", 
          "< [4] - w lewo\n> [6] - w prawo\n^ [2] - przy\u015bpieszenie\nv [8] - ci\u0105g wsteczny\n"+
          "* [5] - wystrza\u0142\n"));
      form.append("POWODZENIA!\n");
      display.setCurrent(form);
    }

    void showInfo() {
        pause();
        form = new Form("Info");
        handler.setCommands(form, handler.maskLogo | handler.maskPlay);
        form.append("Punkty\n");
        form.append(" za poziom:" + game.points + "\n");
        form.append(" wszystkie:" + game.totalScore + "\n");
        // milliseconds padded to three digits
        String millis = String.valueOf(game.remainingTime % 1000);
        while (millis.length() < 3) millis = "0" + millis;
      form.append("Czas:" + game.remainingTime / 1000 + "." + millis
              + " s.\n");
        HighScores hs = new HighScores(title);
        // Only a total strictly above the last element of the stored scores qualifies. The
        // commands then switch from maskPlay to maskOk, so OK leads on to saveScore.
        int last = hs.getScores()[hs.getScores().length-1];
        if (game.totalScore > last) {
            form.append("\nJeste\u015b w rankingu Top10!!!\n");
            handler.setCommands(form, handler.maskLogo | handler.maskOk);
            // The name field is prefilled with the stored player name, limited to six characters,
            // and takes constraint 0, which allows any text.
            form.append(new TextField("Mo\u017cesz zmieni\u0107 swoje imi\u0119:", hs.getPlayerName(),
                    6, 0)); 
        }
        hs.persist();
        display.setCurrent(form);
    }

    void showAuthors() {
        pause();
        form = new Form("Autorzy");
        handler.setCommands(form, handler.maskBack);
        form.append("Northwind Studio\n");
        form.append("http://www.northwind.example\n");
        display.setCurrent(form);
    }

    void showLogo() {
        pause();
        // Restores the logo that startGame released.
        if (logo == null) logo = loadImage(resourceName);
        // The logo screen is the only screen that offers play, help, top 10 and authors together.
        handler.setCommands(this, handler.maskExit | handler.maskPlay
                             | handler.maskHelp | handler.maskTopTen | handler.maskAuthors);
        display.setCurrent(this);
    }

    void onSelect() {
        // stateQuit resumes the running game instead of returning to the logo screen.
        if ((game != null) && (game.state == Game.stateQuit))
            resume();
        else
            showLogo();
    }
}
// End GameCanvas.java
