/*
 * Drives every feature of the game end to end inside the one running MIDlet, as a user would. Keys
 * and menu commands reach the phone's event thread through Phone's helpers, and the tests then
 * read the game's static and instance fields to check what happened. JUnit runs the jobs in name
 * order, so job01 still sees the title screen and job13, which exits the MIDlet, comes last. All
 * jobs share one game, so each must leave it where the next expects it; startFight, loseFight,
 * menuShown and backToMenu do that hand-over.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.nokia.mid.sound.Sound;

// One test a job, played through the running MIDlet; each starts and ends on the main menu
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest extends Phone {

    @BeforeClass
    public static void launch() throws Exception {
        // Launches the game only if no test class has done so yet in this JVM; otherwise it reuses
        // the running one.
        start();
    }

    static Displayable current() {
        return game.display.getCurrent();
    }

    static void menuShown() throws InterruptedException {
        // Both checks are needed, since the state can change before the menu List is set current;
        // settle then lets the List actually appear before the next choose acts on it.
        waitFor(() -> BoxingCanvas.state == BoxingCanvas.STATE_MENU && current() instanceof List);
        settle();
    }

    static boolean playing(Sound sound) {
        // Sound keeps its own state: playing after play(), stopped after stop().
        return sound.getState() == Sound.SOUND_PLAYING;
    }

    static Stage startFight() throws InterruptedException {
        // New game opens fighter select; the first KEY_5 confirms the player and the second
        // confirms the opponent, so the fight starts with the fighters already selected.
        choose(0);
        press(KEY_5);
        press(KEY_5);
        assertEquals(BoxingCanvas.STATE_FIGHTING, BoxingCanvas.state);
        Stage stage = game.canvas.fightScreen;
        // both may start near the middle; a step right must leave the player facing the opponent
        onPhone(() -> stage.enemy.x = stage.player.x + 40);
        return stage;
    }

    // Attacks with key until done; the opponent walks in by itself
    static void attack(int key, BooleanSupplier done) throws InterruptedException {
        // Each round sends one key tap and then sleeps 50 ms, giving the game time to move the
        // opponent and settle the hit; after 30 s without done turning true the assert fails.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("no hit landed in 30 s", System.currentTimeMillis() < end);
            press(key);
            Thread.sleep(50);
        }
    }

    static void loseFight() throws InterruptedException {
        Stage stage = game.canvas.fightScreen;
        // The health is set on the event thread, so no game step runs halfway through the change;
        // the knockout then ends the game, and KEY_5 leaves it for the menu.
        onPhone(() -> stage.player.health = 0);
        waitFor(() -> Stage.gameOver);
        press(KEY_5);
        menuShown();
    }

    static String text(String resource) throws Exception {
        InputStream in = JobsTest.class.getResourceAsStream(resource);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Read byte by byte, then decoded as ISO-8859-1, so each byte becomes exactly one char.
        for (int b = in.read(); b != -1; b = in.read()) {
            out.write(b);
        }
        String file = out.toString("ISO-8859-1");
        // Keeps everything up to the last '~' and turns every '~' into a space; for example
        // "ab~cd~xyz" becomes "ab cd ". A file with no '~' gives "", because lastIndexOf returns
        // -1 and the cut ends at 0.
        return file.substring(0, file.lastIndexOf('~') + 1).replace('~', ' ');
    }

    static String shown() {
        // Text screens are the game's menu form, whose first item holds the text; the assert fails
        // if anything else is showing.
        assertSame(game.menu, current());
        return ((StringItem) game.menu.get(0)).getText();
    }

    static String open(int item, int state) throws InterruptedException {
        choose(item);
        // The state code names which screen opened; open returns its text only after that check
        // passes.
        assertEquals(state, BoxingCanvas.state);
        return shown();
    }

    static void backToMenu(int selected) throws InterruptedException {
        pressMenu();
        assertEquals(BoxingCanvas.STATE_MENU, BoxingCanvas.state);
        // Leaving a text screen must bring back the main List with the item that opened it still
        // selected.
        assertSame(game.menu.menuList, current());
        assertEquals(selected, game.menu.menuList.getSelectedIndex());
    }

    @Test
    public void job01Launch() throws Exception {
        waitFor(() -> BoxingCanvas.state == BoxingCanvas.STATE_TITLE && playing(SoundManager.bgSound));
        assertSame(game.canvas, current());
        // Loading is complete only when progress has reached the total.
        assertEquals(game.canvas.loadTotal, game.canvas.loadProgress);
        assertNotNull(BoxingCanvas.titleImage);
        assertNotNull(BoxingCanvas.stageImage);
        assertFalse(Arrays.asList(BoxingCanvas.playerSprites).contains(null));
        assertTrue(game.canvas.instructionsText.length() > 0);
        assertTrue(game.canvas.creditsText.length() > 0);

        // a phone without double buffering gets the title through the back buffer
        int[] pixels = new int[2];
        onPhone(() -> {
            // The real buffer is kept and put back afterwards, so the running game never paints
            // into the test's image.
            Image kept = game.canvas.backBuffer;
            Image screen = Image.createImage(game.canvas.getWidth(), game.canvas.getHeight());
            game.canvas.backBuffer = Image.createImage(screen.getWidth(), screen.getHeight());
            game.canvas.paint(screen.getGraphics());
            game.canvas.backBuffer = kept;
            // Reads pixel (5,5) of the painted screen into pixels[0] and the same pixel of the
            // title image into pixels[1]; they match only if the title is drawn with its top-left
            // at the screen's top-left.
            screen.getRGB(pixels, 0, 1, 5, 5, 1, 1);
            BoxingCanvas.titleImage.getRGB(pixels, 1, 1, 5, 5, 1, 1);
        });
        assertEquals(pixels[1], pixels[0]);
    }

    @Test
    public void job02MainMenu() throws Exception {
        // KEY_5 leaves the title screen.
        press(KEY_5);
        menuShown();
        List menu = (List) current();
        String[] items = {"New game", "Help", "Controls", "High score", "Settings", "Credits", "Exit"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
        }
        // The title music must stop once the menu shows.
        assertFalse(playing(SoundManager.bgSound));
    }

    @Test
    public void job03ChooseFighters() throws Exception {
        choose(0);
        assertEquals(BoxingCanvas.STATE_PLAYER_SELECT, BoxingCanvas.state);
        assertSame(game.canvas, current());
        int player = Stage.playerImageIndex;
        press(KEY_4);
        // Four fighters wrap around: KEY_4 steps back one, so from 0 it goes to (0 + 3) % 4 = 3,
        // and KEY_6 steps forward again.
        assertEquals((player + 3) % 4, Stage.playerImageIndex);
        press(KEY_6);
        assertEquals(player, Stage.playerImageIndex);
        press(KEY_5);
        assertEquals(BoxingCanvas.STATE_OPPONENT_SELECT, BoxingCanvas.state);
        Set<Integer> opponents = new HashSet<Integer>();
        for (int i = 0; i < 3; i++) {
            opponents.add(Stage.enemyImageIndex);
            press(KEY_6);
        }
        // Three KEY_6 presses visit three different opponents, none of them the player, so all
        // four fighters are covered. The third press wraps back to the first opponent, which is
        // then confirmed.
        assertEquals(3, opponents.size());
        assertFalse(opponents.contains(player));
        int opponent = Stage.enemyImageIndex;
        press(KEY_5);
        assertEquals(BoxingCanvas.STATE_FIGHTING, BoxingCanvas.state);
        assertEquals(player, game.canvas.fightScreen.player.imageIndex);
        assertEquals(opponent, game.canvas.fightScreen.enemy.imageIndex);
        loseFight();
    }

    @Test
    public void job04Fight() throws Exception {
        Stage stage = startFight();
        int[] moved = new int[2];
        onPhone(() -> {
            // Position and scroll are read and the key is sent in one event-thread step, so no
            // game step can move anything in between.
            int x = stage.player.x, scroll = stage.scrollX;
            game.canvas.keyPressed(KEY_6);
            game.canvas.keyReleased(KEY_6);
            moved[0] = stage.player.x - x;
            moved[1] = stage.scrollX - scroll;
        });
        int speed = stage.moveSpeed[Stage.playerImageIndex];
        assertEquals(speed, moved[0]);
        // The player moves right by its speed while the stage scrolls the same amount the other
        // way.
        assertEquals(-speed, moved[1]);

        attack(KEY_1, () -> stage.enemy.health < 150);
        waitFor(() -> stage.player.health < 150);
        assertTrue(playing(SoundManager.hitSound));
        int[] seen = new int[3];
        onPhone(() -> {
            seen[0] = stage.score;
            // Hits are counted from the health each side lost, divided by the damage per hit. For
            // example, with 10 damage per hit an enemy at 130 took 2 hits; with 10 damage a player
            // at 140 took 1, so the expected score is 5 * 2 - 1 = 9.
            seen[1] = (150 - stage.enemy.health) / stage.hitDamage[Stage.enemyImageIndex];
            seen[2] = (150 - stage.player.health) / stage.hitDamage[Stage.playerImageIndex];
        });
        assertEquals(5 * seen[1] - seen[2], seen[0]);
        loseFight();
    }

    @Test
    public void job05FightEnd() throws Exception {
        Stage stage = startFight();
        onPhone(() -> stage.player.health = 0);
        // Zero health first puts the player into knockout, with the loss text and sound.
        waitFor(() -> stage.player.state == Fighter.STATE_KNOCKOUT);
        assertEquals("You Loose", stage.statusText);
        assertTrue(playing(SoundManager.looseSound));
        // The game ends only some time after the knockout, not at once.
        assertFalse(Stage.gameOver);
        waitFor(() -> Stage.gameOver);
        press(KEY_5);
        menuShown();
    }

    @Test
    public void job06NewHighScore() throws Exception {
        Stage stage = startFight();
        // With 1 health left, the first kick that lands wins the fight.
        onPhone(() -> stage.enemy.health = 1);
        attack(KEY_3, () -> Stage.gameOver);
        assertEquals("You Win", stage.statusText);
        assertTrue(playing(SoundManager.winSound));
        int score = stage.score;
        press(KEY_5);
        Form form = (Form) current();
        // A winning score leads, after KEY_5, to a form asking for a name; its title is trimmed
        // before the check.
        assertEquals("New high score", form.getTitle().trim());
        game.nameField.setString("ACE");
        // The command is sent just as the form's button would send it; only the form passed with
        // it is shown here.
        onPhone(() -> game.commandAction(new Command("Save", Command.BACK, 1), form));
        settle();
        assertEquals(44, BoxingCanvas.state);
        assertEquals("ACE: " + score, shown());
        // Names in memory are cleared and then read back from the store, which proves the name and
        // the score were saved, not only kept in memory.
        Arrays.fill(BoxingCanvas.names, null);
        BoxingCanvas.scoreStore.loadScores();
        assertEquals("ACE", BoxingCanvas.names[0]);
        assertEquals(score, BoxingCanvas.values[0]);
        pressMenu();
        menuShown();
    }

    @Test
    public void job07PauseAndContinue() throws Exception {
        Stage stage = startFight();
        Fighter player = stage.player;
        press(SOFT_LEFT);
        // SOFT_LEFT during a fight opens the pause list, whose first entry resumes the fight.
        assertEquals(101, BoxingCanvas.state);
        assertEquals("Continue", ((List) current()).getString(0));
        // Item 3 of the pause list opens the same controls screen, state 31, that job09 reaches
        // from the main menu.
        open(3, 31);
        pressMenu();
        assertEquals(101, BoxingCanvas.state);
        // The menu command returns to the pause list, not to the main menu, with item 3 still
        // selected.
        assertEquals(3, game.menu.menuList.getSelectedIndex());
        choose(0);
        assertEquals(BoxingCanvas.STATE_FIGHTING, BoxingCanvas.state);
        assertSame(game.canvas, current());
        // Continue resumes the same fight: the player object is the one from before the pause.
        assertSame(player, stage.player);
        press(SOFT_LEFT);
        choose(1);
        assertEquals(BoxingCanvas.STATE_PLAYER_SELECT, BoxingCanvas.state);
        press(KEY_5);
        press(KEY_5);
        // Restart goes through fighter select again and builds new fighters.
        assertNotSame(player, stage.player);
        loseFight();
    }

    @Test
    public void job08Help() throws Exception {
        assertEquals(text("/instructions.txt"), open(1, 21));
        backToMenu(1);
    }

    @Test
    public void job09Controls() throws Exception {
        String controls = open(2, 31);
        // Only the two attack lines are checked, not the whole text.
        assertTrue(controls.contains("1 - Punch") && controls.contains("3 - Kick"));
        backToMenu(2);
    }

    @Test
    public void job10Credits() throws Exception {
        assertEquals(text("/credits.txt"), open(5, 61));
        backToMenu(5);
    }

    @Test
    public void job11HighScores() throws Exception {
        // Five known entries are written to the table, saved, wiped from memory and loaded back,
        // so the screen can only show them if the store kept them.
        System.arraycopy(new String[] {"AL", "BO", "CY", "DI", "ED"}, 0, BoxingCanvas.names, 0, 5);
        System.arraycopy(new int[] {50, 40, 30, 20, 10}, 0, BoxingCanvas.values, 0, 5);
        ScoreStore.saveScores();
        Arrays.fill(BoxingCanvas.names, null);
        Arrays.fill(BoxingCanvas.values, 0);
        BoxingCanvas.scoreStore.loadScores();
        assertEquals("AL: 50\nBO: 40\nCY: 30\nDI: 20\nED: 10\n", open(3, 33));
        backToMenu(3);
    }

    @Test
    public void job12Settings() throws Exception {
        choose(4);
        assertEquals(55, BoxingCanvas.state);
        // The first settings entry shows the current sound state and flips it when chosen.
        assertEquals("Sound on", game.menu.menuList.getString(0));
        choose(0);
        assertEquals("Sound off", game.menu.menuList.getString(0));
        // soundOn is set to true before the load, so false afterwards can only come from the saved
        // setting.
        BoxingCanvas.soundOn = true;
        BoxingCanvas.scoreStore.loadSoundSetting();
        assertFalse(BoxingCanvas.soundOn);
        choose(0);
        assertTrue(BoxingCanvas.soundOn);
        choose(2);
        assertEquals(BoxingCanvas.STATE_MENU, BoxingCanvas.state);
        // Item 2 of the settings list returns to the main menu, with Settings still selected.
        assertEquals(4, game.menu.menuList.getSelectedIndex());

        choose(4);
        String empty = "...: 0\n...: 0\n...: 0\n...: 0\n...: 0\n";
        // Item 1 of the settings list clears the table to five "..." entries with score 0 and
        // shows it. The reload proves the store was cleared too. Because it shows the high score
        // table, leaving it selects High score, item 3.
        assertEquals(empty, open(1, 33));
        BoxingCanvas.scoreStore.loadScores();
        assertEquals("...", BoxingCanvas.names[0]);
        backToMenu(3);
    }

    @Test
    public void job13Exit() throws Exception {
        onPhone(() -> {
            // Exit is chosen inside one event-thread step with no settle afterwards, since the
            // MIDlet it would wait on is going away; the test then only waits for it to leave.
            game.menu.menuList.setSelectedIndex(6, true);
            game.menu.commandAction(List.SELECT_COMMAND, game.menu.menuList);
        });
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof KickBoxing));
    }
}
