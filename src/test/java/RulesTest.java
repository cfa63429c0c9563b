/*
 * Checks, on the game's own objects, the rules the end-to-end jobs rely on: hitbox overlap,
 * high-score insertion, opponent cycling, hits and knockouts. It needs the running game only for
 * its canvas, which Stage is built on, so it starts the shared MIDlet and then calls game methods
 * directly on the test thread. Each test sets up the fields it reads.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules the jobs rest on, on the game's own objects
public class RulesTest extends Phone {

    @BeforeClass
    public static void load() throws Exception {
        start();
    }

    @Test
    public void hitboxesOverlapWhenTheyIntersect() {
        Hitbox box = new Hitbox(0, 0, 10, 10);
        // An overlap counts only when it is wider than the margin: boxes 0 to 10 and 7 to 17 share
        // 3 pixels, which count with margin 0 but not with margin 3.
        assertTrue(box.overlaps(new Hitbox(5, 5, 10, 10), 0));
        assertFalse(box.overlaps(new Hitbox(20, 0, 10, 10), 0));
        assertTrue(box.overlaps(new Hitbox(7, 7, 10, 10), 0));
        assertFalse(box.overlaps(new Hitbox(7, 7, 10, 10), 3));
        // A box that encloses the other, or a cross where no corner lies inside the other box,
        // still overlaps.
        assertTrue(box.overlaps(new Hitbox(-5, -5, 30, 30), 0));
        assertTrue(new Hitbox(0, 4, 20, 2).overlaps(new Hitbox(8, 0, 4, 10), 0));
    }

    @Test
    public void scoresInsertInOrderAndPushTheRestDown() {
        System.arraycopy(new String[] {"A", "B", "C", "D", "E"}, 0, BoxingCanvas.names, 0, 5);
        System.arraycopy(new int[] {50, 40, 30, 20, 10}, 0, BoxingCanvas.values, 0, 5);
        assertTrue(BoxingCanvas.scoreStore.insertScore(35));
        assertEquals(2, ScoreStore.newScoreIndex);
        // 35 goes in at index 2, lower scores shift down one, and 10 falls off the end.
        assertArrayEquals(new int[] {50, 40, 35, 30, 20}, BoxingCanvas.values);
        // Shifting copies names down too, so the new slot keeps the old name "C" until the player
        // types one.
        assertArrayEquals(new String[] {"A", "B", "C", "C", "D"}, BoxingCanvas.names);
        assertFalse(BoxingCanvas.scoreStore.insertScore(5));
        // A score below every entry is refused, and the index is set to -1.
        assertEquals(-1, ScoreStore.newScoreIndex);
    }

    @Test
    public void opponentSelectSkipsThePlayerAndWraps() {
        // player, opponent, key, next opponent
        int[][] cases = {
            {0, 3, KEY_6, 1}, {3, 2, KEY_6, 0}, {1, 0, KEY_6, 2}, {0, 1, KEY_4, 3}, {3, 0, KEY_4, 2}, {2, 3, KEY_4, 1}};
        // Each case sets both indices and the select state, then taps the key. For example, with
        // player 0 and opponent 3, KEY_6 wraps past 3 to 0, which is the player, so it goes on to
        // 1.
        for (int[] c : cases) {
            Stage.playerImageIndex = c[0];
            Stage.enemyImageIndex = c[1];
            BoxingCanvas.state = BoxingCanvas.STATE_OPPONENT_SELECT;
            game.canvas.keyPressed(c[2]);
            game.canvas.keyReleased(c[2]);
            assertEquals(c[3], Stage.enemyImageIndex);
        }
    }

    // The player stands left, facing right; the opponent gap pixels further, facing left
    static Stage fighters(int gap) {
        Stage stage = new Stage(game.canvas);
        // startLevel puts the fighters in place, with full health, before the test moves them.
        stage.startLevel();
        stage.player.x = 40;
        stage.enemy.x = 40 + gap;
        return stage;
    }

    @Test
    public void hitsLandOnlyFacingTheOtherAndTouching() {
        Stage stage = fighters(10);
        stage.player.punchHit = true;
        stage.collisionChecker.checkCollisions();
        // A punch at a 10-pixel gap lands, costs the hitDamage listed under the enemy's fighter
        // index, and pushes the enemy right by its own moveSpeed. The hit puts it into the hurt
        // state and adds 5 to the score.
        assertEquals(150 - stage.hitDamage[Stage.enemyImageIndex], stage.enemy.health);
        assertEquals(50 + stage.moveSpeed[Stage.enemyImageIndex], stage.enemy.x);
        assertEquals(Fighter.STATE_HURT, stage.enemy.state);
        assertEquals(5, stage.score);

        stage = fighters(10);
        stage.enemy.kickHit = true;
        stage.collisionChecker.checkCollisions();
        assertEquals(150 - stage.hitDamage[Stage.playerImageIndex], stage.player.health);
        // A hit taken costs one point.
        assertEquals(-1, stage.score);

        stage = fighters(10);
        // The opponent now faces away, so only the player's kick lands.
        stage.enemy.facingRight = 1;
        stage.player.kickHit = true;
        stage.enemy.punchHit = true;
        stage.collisionChecker.checkCollisions();
        assertEquals(150 - stage.hitDamage[Stage.enemyImageIndex], stage.enemy.health);
        assertEquals(150, stage.player.health);

        // At a 60-pixel gap no hit reaches.
        stage = fighters(60);
        stage.player.punchHit = true;
        stage.collisionChecker.checkCollisions();
        assertEquals(150, stage.enemy.health);

        stage = fighters(10);
        // A player facing away lands nothing, even when touching.
        stage.player.facingRight = 0;
        stage.player.kickHit = true;
        stage.collisionChecker.checkCollisions();
        assertEquals(150, stage.enemy.health);
    }

    @Test
    public void aHealthBarAtZeroEndsTheFight() {
        // The 60-pixel gap keeps hits out of it, so zero health alone ends the fight.
        Stage stage = fighters(60);
        stage.enemy.health = 0;
        stage.collisionChecker.checkCollisions();
        assertEquals("You Win", stage.statusText);
        assertEquals(1, stage.wins);
        assertEquals(Fighter.STATE_KNOCKOUT, stage.enemy.state);

        stage = fighters(60);
        stage.player.health = 0;
        stage.collisionChecker.checkCollisions();
        assertEquals("You Loose", stage.statusText);
        // A loss adds no win.
        assertEquals(0, stage.wins);
        assertEquals(Fighter.STATE_KNOCKOUT, stage.player.state);
    }
}
