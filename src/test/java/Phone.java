/*
 * Starts the game once inside MicroEmulator's headless runner and offers the ways a user acts on
 * it: key taps, list choices and the menu command. Every action runs through onPhone on the
 * phone's event thread, and the test thread waits for it to finish. settle then waits two more
 * turns of that thread, so a screen change has taken effect before the next check. waitFor polls a
 * condition for up to 30 s and turns a timeout into an AssertionError.
 */
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the game once in MicroEmulator's headless runner and plays it as the phone does.
class Phone {

    /**
     * MIDP key codes for the number keys are their characters' codes, so '1' is 49.
     */
    static final int KEY_1 = 49, KEY_3 = 51, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, SOFT_LEFT = -6;

    static KickBoxing game;

    static void start() throws Exception {
        // game is static, so every test class in the JVM shares one running MIDlet and only the
        // first call launches it.
        if (game == null) {
            // The tests read the game's static fields directly, and that only works if the game is
            // loaded by the same class loader as the tests.
            Headless.main(new String[] {"--usesystemclassloader", "KickBoxing"});
            waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof KickBoxing);
            game = (KickBoxing) MIDletBridge.getCurrentMIDlet();
            // The fight screen is the last thing created while loading; tests that build stages
            // need it to exist.
            waitFor(() -> game.canvas.fightScreen != null);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game did not get there in 30 s");
            }
            // Polls every 10 ms.
            Thread.sleep(10);
        }
    }

    // Runs on the phone's event thread, between two paints, as keys and commands do
    static void onPhone(Runnable action) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failed = new Throwable[1];
        // callSerially queues the action behind events that are already waiting, so it runs after
        // earlier key and screen changes have been handled.
        game.display.callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                // Anything thrown on the event thread, failed asserts included, is kept and thrown
                // again on the test thread below; otherwise it would be lost and the test would
                // pass.
                failed[0] = t;
            }
            done.countDown();
        });
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("the phone's event thread did not answer in 30 s");
        }
        if (failed[0] != null) {
            throw new AssertionError(failed[0]);
        }
    }

    // Lets the phone show what was set current, and hide what it replaced
    static void settle() throws InterruptedException {
        onPhone(() -> { });
        onPhone(() -> { });
    }

    static void press(int key) throws InterruptedException {
        onPhone(() -> {
            // Press and release are sent in one event-thread step, as one full tap.
            game.canvas.keyPressed(key);
            game.canvas.keyReleased(key);
        });
        settle();
    }

    static void choose(int index) throws InterruptedException {
        onPhone(() -> {
            List list = game.menu.menuList;
            list.setSelectedIndex(index, true);
            // Selecting an item and firing SELECT_COMMAND is what the select key does on an
            // implicit List.
            game.menu.commandAction(List.SELECT_COMMAND, list);
        });
        settle();
    }

    static void pressMenu() throws InterruptedException {
        onPhone(() -> game.menu.commandAction(game.menu.menuCommand, game.menu));
        settle();
    }
}
