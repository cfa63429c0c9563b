/*
 * Drives the game's menu screens as a state machine on the static BoxingCanvas.state field. Each
 * show method either builds a fresh List or fills this Form with one text item, then makes it
 * current. commandAction reads the state and the selected index to pick the next state and screen,
 * or hands control back to the canvas. game.canvas.wasHidden decides whether going back lands on
 * the menu with "Continue" (state 101) or on the one without it (STATE_MENU). Indices differ by
 * one between those two menus.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

// MenuForm shows the in-game menu with sub-menus for Help, Controls, High Score, Settings and Credits
class MenuForm extends Form implements CommandListener {

    /**
     * Owner whose display, canvas and exitApp are used to switch screens or quit.
     */
    KickBoxing game;
    /**
     * Added only to the Lists built here, so it arrives alongside List.SELECT_COMMAND when an item
     * is picked.
     */
    Command selectCommand;
    /**
     * Added only to this Form by the text screens; it is the single way back from Help, Controls,
     * Credits and the score screens.
     */
    Command menuCommand;
    /**
     * Replaced by every list-building method; commandAction reads its selected index, so it must
     * be the list currently on screen.
     */
    List menuList;

    public MenuForm(KickBoxing game) {

        // Empty title; each text screen supplies its own label through the StringItem it appends.
        super("");
        this.game = game;

        this.selectCommand = new Command("Select", Command.SCREEN, 1);
        this.menuCommand = new Command("Menu", Command.SCREEN, 1);

        // Placeholder list with no items; a show method has to run before any index is read from
        // it.
        menuList = new List("Menu", List.IMPLICIT);

        // Lets the Menu command on this Form's text screens reach commandAction; each List
        // registers the same listener when it is built.
        setCommandListener(this);
    }

    // State codes: 0 continue game, 3 new game, 2 menu without "Continue", 101 menu with "Continue",
    // 21 help, 31 controls, 33 high scores, 44 new high score, 55 settings, 61 credits.
    public void commandAction(Command command, Displayable displayable) {
        // An IMPLICIT List delivers List.SELECT_COMMAND when an item is chosen, so both commands
        // count as a selection. Every case returns, so a state set here is not seen by the blocks
        // further down in the same call. Without that return, picking Settings (index 5) would
        // fall into the state-55 block with the new list's index 0 and toggle sound at once.
        if (command == selectCommand || command == List.SELECT_COMMAND) {
            
            // In the menu with "Continue" at index 0, every other entry sits one place lower than
            // in the menu without it.
            if (BoxingCanvas.state == 101) {
                switch (menuList.getSelectedIndex()) {
                    case 0:
                        game.canvas.wasHidden = false;
                        game.canvas.loaded = true;
                        BoxingCanvas.state = BoxingCanvas.STATE_FIGHTING;
                        game.display.setCurrent(game.canvas);

                        return;
                    case 1:
                        BoxingCanvas.state = BoxingCanvas.STATE_PLAYER_SELECT;
                        game.canvas.wasHidden = false;
                        game.display.setCurrent(game.canvas);

                        return;
                    case 2:

                        BoxingCanvas.state = 21;
                        showHelp();

                        return;
                    case 3:

                        BoxingCanvas.state = 31;
                        showControls();

                        return;
                    case 4:

                        BoxingCanvas.state = 33;
                        showHighScores();

                        return;
                    case 5:

                        BoxingCanvas.state = 55;
                        showSettings();

                        return;
                    case 6:

                        BoxingCanvas.state = 61;
                        showCredits();

                        return;
                    case 7:

                        game.exitApp();
                        return;

                }
            }
        }

        if (command == selectCommand || command == List.SELECT_COMMAND) {


            // Same items without "Continue", so New game is index 0 and Exit is index 6.
            if (BoxingCanvas.state == BoxingCanvas.STATE_MENU) {
                System.out.println(menuList.getString(menuList.getSelectedIndex()));
                switch (menuList.getSelectedIndex()) {
                    case 0:
                        BoxingCanvas.state = BoxingCanvas.STATE_PLAYER_SELECT;
                        game.canvas.wasHidden = false;
                        game.display.setCurrent(game.canvas);

                        return;
                    case 1:

                        BoxingCanvas.state = 21;
                        showHelp();

                        return;
                    case 2:

                        BoxingCanvas.state = 31;
                        showControls();

                        return;
                    case 3:

                        BoxingCanvas.state = 33;
                        showHighScores();

                        return;
                    case 4:

                        BoxingCanvas.state = 55;
                        showSettings();

                        return;
                    case 5:

                        BoxingCanvas.state = 61;
                        showCredits();

                        return;
                    case 6:

                        game.exitApp();
                        return;

                }
            }
        }


        if (command == selectCommand || command == List.SELECT_COMMAND) {

            // Settings list indices: 0 is the sound toggle, 1 resets scores, 2 goes back to the
            // menu.
            if (BoxingCanvas.state == 55) {
                System.out.println("Inside Settings");
                System.out.println("Index : " + menuList.getSelectedIndex());
                System.out.println("Sound : " + BoxingCanvas.soundOn);


                switch (menuList.getSelectedIndex()) {
                    case 0:
                        // Flips the flag and stores 1 for on or 0 for off. The list is then
                        // rebuilt so the first label matches the new value.
                        BoxingCanvas.soundOn = !BoxingCanvas.soundOn;
                        if (BoxingCanvas.soundOn) {
                            BoxingCanvas.scoreStore.saveSoundSetting(1);
                        } else {
                            BoxingCanvas.scoreStore.saveSoundSetting(0);
                        }
                        showSettings();

                        return;
                    case 1:
                        // Deletes the five score stores; deleteAllStores reloads them as empty
                        // slots before the table is shown.
                        BoxingCanvas.scoreStore.deleteAllStores();
                        BoxingCanvas.state = 33;
                        showHighScores();

                        return;
                    case 2:
                        // Returns to whichever menu applies and reselects Settings: index 4
                        // without "Continue", 5 with it.
                        if (!game.canvas.wasHidden) {
                            BoxingCanvas.state = BoxingCanvas.STATE_MENU;
                            showMenuWithoutContinue();
                            menuList.setSelectedIndex(4, true);
                        } else {
                            BoxingCanvas.state = 101;
                            showMainMenu();
                            menuList.setSelectedIndex(5, true);
                        }

                        return;
                }
            }
        }


        // The text screens answer only the Menu command. Each branch restores the menu that led
        // there and reselects the item that opened the screen; for example, Controls is index 2
        // without "Continue" and 3 with it.
        if (BoxingCanvas.state == 31) {
            if (command == menuCommand) {

                if (!game.canvas.wasHidden) {
                    BoxingCanvas.state = BoxingCanvas.STATE_MENU;
                    showMenuWithoutContinue();
                    menuList.setSelectedIndex(2, true);
                } else {
                    BoxingCanvas.state = 101;
                    showMainMenu();
                    menuList.setSelectedIndex(3, true);
                }
            }
        } else if (BoxingCanvas.state == 61) {

            // Credits sits at index 5 without "Continue" and 6 with it.
            if (command == menuCommand) {

                if (!game.canvas.wasHidden) {
                    BoxingCanvas.state = BoxingCanvas.STATE_MENU;
                    showMenuWithoutContinue();

                    menuList.setSelectedIndex(5, true);
                } else {
                    BoxingCanvas.state = 101;
                    showMainMenu();

                    menuList.setSelectedIndex(6, true);
                }
            }
        } else if (BoxingCanvas.state == 21) {

            // Help sits at index 1 without "Continue" and 2 with it.
            if (command == menuCommand) {

                if (!game.canvas.wasHidden) {
                    BoxingCanvas.state = BoxingCanvas.STATE_MENU;
                    showMenuWithoutContinue();
                    menuList.setSelectedIndex(1, true);
                } else {
                    BoxingCanvas.state = 101;
                    showMainMenu();
                    menuList.setSelectedIndex(2, true);
                }
            }

        } else if (BoxingCanvas.state == 33) {

            if (command == menuCommand) {
                // Clearing menuList here is harmless because both show methods assign a new list
                // before setSelectedIndex runs; High score is index 3 or 4.
                menuList = null;
                if (!game.canvas.wasHidden) {
                    BoxingCanvas.state = BoxingCanvas.STATE_MENU;
                    showMenuWithoutContinue();
                    menuList.setSelectedIndex(3, true);
                } else {
                    BoxingCanvas.state = 101;
                    showMainMenu();
                    menuList.setSelectedIndex(4, true);
                }
            }
        } else if (BoxingCanvas.state == 44) {

            // After the new-high-score screen the menu without "Continue" is always shown, with no
            // item reselected.
            if (command == menuCommand) {
                menuList = null;
                BoxingCanvas.state = BoxingCanvas.STATE_MENU;
                showMenuWithoutContinue();
            }
        }
    }


    /**
     * Deletes form items by index, logging instead of failing if a delete throws, then drops both
     * commands. The text screens call it before appending their one item and re-adding Menu.
     */
    public void clearForm() {
        try {
            for (int g = 0; g < size(); g++) {
                delete(g);
            }
        } catch (Exception e) {
            System.out.println("Error while deleting items from the form in Help");
        }

        this.removeCommand(selectCommand);
        this.removeCommand(menuCommand);
    }


    /**
     * Eight entries whose order fixes the indices the state-101 switch reads. Adding or moving an
     * item means changing those cases and the setSelectedIndex values in commandAction.
     */
    public void showMainMenu() {
        menuList = new List("Menu", List.IMPLICIT);

        menuList.append("Continue", null);
        menuList.append("New game", null);
        menuList.append("Help", null);
        menuList.append("Controls", null);
        menuList.append("High score", null);
        menuList.append("Settings", null);
        menuList.append("Credits", null);
        menuList.append("Exit", null);

        menuList.addCommand(selectCommand);
        menuList.setCommandListener(this);
        game.display.setCurrent(menuList);
    }

    /**
     * Seven entries matching the STATE_MENU switch, in the same order as the main menu minus
     * "Continue".
     */
    public void showMenuWithoutContinue() {
        menuList = new List("Menu", List.IMPLICIT);

        menuList.append("New game", null);
        menuList.append("Help", null);
        menuList.append("Controls", null);
        menuList.append("High score", null);
        menuList.append("Settings", null);
        menuList.append("Credits", null);
        menuList.append("Exit", null);

        menuList.addCommand(selectCommand);
        menuList.setCommandListener(this);
        game.display.setCurrent(menuList);
    }

    /**
     * The first label shows the current sound state, so picking it acts as a toggle; the list is
     * rebuilt after each toggle.
     */
    public void showSettings() {
        
        menuList = null;
        menuList = new List("Menu", List.IMPLICIT);

        if (BoxingCanvas.soundOn) {
            menuList.append("Sound on", null);
        } else {
            menuList.append("Sound off", null);
        }

        menuList.append("Reset High scores", null);
        menuList.append("Menu", null);

        menuList.addCommand(selectCommand);
        menuList.setCommandListener(this);
        game.display.setCurrent(menuList);
    }

    /**
     * Shows the canvas's instructions text on this Form; commandAction sets state 21 first, so
     * Menu leads back through the state-21 branch.
     */
    public void showHelp() {
        StringItem si = new StringItem("  Help", game.canvas.instructionsText.toString());
        clearForm();
        append(si);
        addCommand(this.menuCommand);
        game.display.setCurrent(this);
    }

    /**
     * Shows the canvas's credits text; the way back runs through the state-61 branch.
     */
    public void showCredits() {
        StringItem si = new StringItem("  Credits", game.canvas.creditsText.toString());
        clearForm();
        append(si);
        addCommand(this.menuCommand);
        game.display.setCurrent(this);
    }

    public void showControls() {
        // Fixed key list, one entry per line; the way back runs through the state-31 branch.
        String controlsText = "Left soft key - Menu.\n" + "Left/4 - Move Left." + "\n" + "Right/6 - Move Right" + "\n" + "1 - Punch" + "\n" + "3 - Kick" + "\n";
        StringItem si = new StringItem("  Controls", controlsText);
        clearForm();
        append(si);
        addCommand(this.menuCommand);
        game.display.setCurrent(this);
    }

    /**
     * Shows only the slot at ScoreStore.newScoreIndex; for example, index 2 gives "names[2]:
     * values[2]". When the index is -1 no slot matches and the item text stays empty. It reads the
     * BoxingCanvas arrays, so the new score must already be inserted.
     */
    public void showNewHighScore() {
        menuList = null;
        clearForm();
        String scoreText = "";
        for (int i = 0; i < 5; i++) {
            if (i == ScoreStore.newScoreIndex) {
                scoreText = BoxingCanvas.names[i] + ": " + BoxingCanvas.values[i];
            }
        }
        StringItem si = new StringItem("New high score", scoreText);
        append(si);

        addCommand(this.menuCommand);
        game.display.setCurrent(this);
    }

    /**
     * Lists all five slots as "name: value" lines, in the top-down order insertScore keeps them;
     * the way back runs through the state-33 branch.
     */
    public void showHighScores() {
        menuList = null;
        clearForm();

        String highscoreText = "";
        for (int i = 0; i < 5; i++) {

            highscoreText = highscoreText + BoxingCanvas.names[i] + ": " + BoxingCanvas.values[i] + "\n";

        }

        StringItem si = new StringItem("  High scores", highscoreText);
        append(si);

        addCommand(this.menuCommand);
        game.display.setCurrent(this);
    }
}
