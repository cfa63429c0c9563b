/*
 * Runs the game's single full-screen canvas: the constructor starts a loader thread that reads the
 * images, text files, frame rectangles, sound and stored scores, and that thread then starts the
 * frame loop in run, which repaints about every 100 ms. The static state field decides both what
 * paint draws and how keyPressed reacts. Key handling moves it between the title, menu, player
 * select, opponent select and fighting states. The chosen characters are kept in Stage's static
 * image indices, which the select screens edit before the fight screen uses them. When the
 * platform does not double-buffer, each frame is drawn into an offscreen image and then copied to
 * the screen.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BoxingCanvas extends FullCanvas implements Runnable {

   /**
    * Target frame length in milliseconds; run waits out whatever part of it a frame did not use.
    */
   private static final int FRAME_DELAY = 100;
   /**
    * Codes that the device maps to the FIRE, LEFT, RIGHT, UP and DOWN game actions, read once in
    * the constructor; the fighting branch compares keyUp and keyDown directly.
    */
   protected int keyFire;
   protected int keyLeft;
   protected int keyRight;
   protected int keyUp;
   protected int keyDown;
   protected int spareKey;
   public int screenWidth;
   public int screenHeight;
   Image backBuffer;
   /**
    * Static flag that run clears while it asks for a repaint and sets again once serviceRepaints
    * returns.
    */
   public static boolean painting = false;
   public Stage fightScreen;
   KickBoxing game;
   DeviceControl deviceControl;
   private Thread gameThread;
   public static final int CHARACTER_COUNT = 4;
   /**
    * Fighting and the select screens use the numeric keypad: 1 punches, 3 kicks, 4 and 6 move or
    * cycle, and 5 confirms.
    */
   final private int KEY_PUNCH = KEY_NUM1;
   final private int KEY_KICK = KEY_NUM3;
   final private int KEY_RIGHT = KEY_NUM6;
   final private int KEY_LEFT = KEY_NUM4;
   final private int KEY_OK = KEY_NUM5;
   public static final int STATE_FIGHTING = 0;
   public static final int STATE_TITLE = 1;
   public static final int STATE_MENU = 2;
   public static final int STATE_PLAYER_SELECT = 3;
   public static final int STATE_OPPONENT_SELECT = 4;
   public static final int STATE_SPLASH = 777;
   int tick = 0;
   int lastAction = 0;
   /**
    * Screen state shared by paint and keyPressed; it starts at the splash value, and loadImages
    * moves it to the title when loading ends.
    */
   public static int state = STATE_SPLASH;
   static int spareValue;
   int nextMode = 1;
   static boolean soundOn = true;
   boolean wasHidden = false;
   int stepSize = 1;
   int loadProgress = 0;
   /**
    * Eight steps: the title image, the stage image, four character sprites, the instructions and
    * the credits, each adding one to loadProgress.
    */
   int loadTotal = 8;
   static ScoreStore scoreStore;
   static String label = new String();
   static int scratch;
   static String names[] = new String[5];
   static int values[] = new int[5];
   static int levels[] = new int[5];
   SoundManager soundPlayer;
   public static Image titleImage;
   public static Image stageImage;
   public static Image playerSprites[] = new Image[4];
   /**
    * Nine frame rectangles per character, filled by initFrames on the loader thread after the
    * images load.
    */
   public static Hitbox spriteFrames[][] = new Hitbox[CHARACTER_COUNT][9];
   boolean loaded = false;
   StringBuffer instructionsText = new StringBuffer("");
   StringBuffer creditsText = new StringBuffer("");
   LoadingThread loader;
   final int frameHeight = 36;
   /**
    * Set to 1 by keyPressed and cleared by keyReleased, so a key held down counts as one press.
    */
   int keyBusy = 0;

   /**
    * Reads the screen size and the action key codes first, because drawing and key handling use
    * them. The back buffer is created only when the platform does not double-buffer, and paint
    * checks it for null to decide whether to draw offscreen.
    */
   public BoxingCanvas(KickBoxing game) {
      state = STATE_SPLASH;
      this.game = game;
      screenWidth = getWidth();
      screenHeight = getHeight();
      keyFire = getKeyCode(FIRE);
      keyLeft = getKeyCode(LEFT);
      keyRight = getKeyCode(RIGHT);
      keyUp = getKeyCode(UP);
      keyDown = getKeyCode(DOWN);
      if (!isDoubleBuffered()) {
         backBuffer = Image.createImage(screenWidth, screenHeight);
      }
      // starts loading thread
      loader = new LoadingThread(this);
   } // EOF Constructor

   /**
    * Each row belongs to one character and each column to one frame; frame 0 is what the select
    * screens crop out of the sprite image using the rectangle's x, width and height.
    */
   private void initFrames() {
      spriteFrames[0][0] = new Hitbox(39, 0, 23, 36);
      spriteFrames[0][1] = new Hitbox(64, 0, 23, 36);
      spriteFrames[0][2] = new Hitbox(92, 0, 23, 36);
      spriteFrames[0][3] = new Hitbox(121, 0, 29, 36);
      spriteFrames[0][4] = new Hitbox(156, 0, 24, 36);
      spriteFrames[0][5] = new Hitbox(185, 0, 35, 36);
      spriteFrames[0][6] = new Hitbox(8, 0, 27, 36);
      spriteFrames[0][7] = new Hitbox(226, 0, 40, 36);
      spriteFrames[0][8] = new Hitbox(273, 0, 43, 36);

      spriteFrames[1][0] = new Hitbox(0, 0, 22, 36);
      spriteFrames[1][1] = new Hitbox(22, 0, 22, 36);
      spriteFrames[1][2] = new Hitbox(48, 0, 20, 36);
      spriteFrames[1][3] = new Hitbox(70, 0, 30, 36);
      spriteFrames[1][4] = new Hitbox(101, 0, 24, 36);
      spriteFrames[1][5] = new Hitbox(125, 0, 28, 36);
      spriteFrames[1][6] = new Hitbox(156, 0, 24, 36);
      spriteFrames[1][7] = new Hitbox(184, 0, 40, 36);
      spriteFrames[1][8] = new Hitbox(232, 0, 46, 36);

      spriteFrames[2][0] = new Hitbox(1, 0, 21, 36);
      spriteFrames[2][1] = new Hitbox(27, 0, 21, 36);
      spriteFrames[2][2] = new Hitbox(50, 0, 21, 36);
      spriteFrames[2][3] = new Hitbox(72, 0, 23, 36);
      spriteFrames[2][4] = new Hitbox(101, 0, 23, 36);
      spriteFrames[2][5] = new Hitbox(129, 0, 29, 36);
      spriteFrames[2][6] = new Hitbox(161, 0, 23, 36);
      spriteFrames[2][7] = new Hitbox(186, 0, 39, 36);
      spriteFrames[2][8] = new Hitbox(227, 0, 42, 36);

      spriteFrames[3][0] = new Hitbox(3, 0, 21, 36);
      spriteFrames[3][1] = new Hitbox(26, 0, 21, 36);
      spriteFrames[3][2] = new Hitbox(51, 0, 20, 36);
      spriteFrames[3][3] = new Hitbox(73, 0, 25, 36);
      spriteFrames[3][4] = new Hitbox(99, 0, 29, 36);
      spriteFrames[3][5] = new Hitbox(128, 0, 40, 36);
      spriteFrames[3][6] = new Hitbox(169, 0, 22, 36);
      spriteFrames[3][7] = new Hitbox(194, 0, 40, 36);
      spriteFrames[3][8] = new Hitbox(236, 0, 41, 36);
   }

   /**
    * Creates images and provides visual feedback that stuff is happening
    */
   public void loadImages() {
      // After each resource, loadProgress goes up by one and repaint plus serviceRepaints run, so
      // the splash bar moves before the next load begins.
      try {
         titleImage = Image.createImage("/title.png");
         loadProgress++;
         repaint();
         serviceRepaints();
         
         stageImage = Image.createImage("/stage.png");
         loadProgress++;
         repaint();
         serviceRepaints();

         int i;
         for (i = 0; i < CHARACTER_COUNT; i++) {
            playerSprites[i] = Image.createImage("/playa1/" + i + 
               ".png");
            loadProgress++;
            repaint();
            serviceRepaints();
         }
         
         loadInstructions();

         loadProgress++;
         repaint();
         serviceRepaints();

         loadCredits();

         loadProgress++;
         repaint();
         serviceRepaints();


         // Forces the bar to full before the switch to the title state.
         loadProgress = loadTotal;
         repaint();
         serviceRepaints();
         // switch to loaded and fresh start
         state = STATE_TITLE;
      } catch (IOException e) {
         // On an IOException the rest of this method is skipped and the state stays at the splash
         // value.
         System.out.println("Error loading images : " + e);
      }
   } // EOF loadImages

   /**
    * Reads credits.txt one byte at a time and treats '~' as the end of a segment. Each finished
    * segment is appended to creditsText with a trailing space, and bytes after the last '~' are
    * never appended; for example the bytes A B ~ C ~ give "AB C ".
    */
   public void loadCredits() {
      try {
         java.io.InputStream is = getClass().getResourceAsStream("/credits.txt");
         StringBuffer line = new StringBuffer("");
         // One-byte buffer; each byte becomes a one-character String through the platform's
         // default encoding.
         byte[] data = new byte[1];
         while (is.read(data) != -1) {
            // add the byte to the buffer
            // if we hit a ~ character
            if (new String(data).equals("~")) {
               // add the line to our StringBuffer
               creditsText.append(line + " ");
               // set line back to ""
               line = new StringBuffer("");
            } else {
               line = line.append(new String(data));
            }
         }
         is.close();
      } catch (java.io.IOException ie) {
         ie.printStackTrace();
      }
   } // EOF loadCredits
   
   /**
    * Uses the same '~'-separated parsing as loadCredits, but fills instructionsText.
    */
   public void loadInstructions() {
      try {
         java.io.InputStream is = getClass().getResourceAsStream("/instructions.txt");
         StringBuffer line = new StringBuffer("");
         byte[] data = new byte[1];
         while (is.read(data) != -1) {
            // add the byte to the buffer
            // if we hit a ~ character
            if (new String(data).equals("~")) {
               // add the line to our StringBuffer
               instructionsText.append(line + " ");
               // set line back to ""
               line = new StringBuffer("");
            } else {
               line = line.append(new String(data));
            }
         }
         is.close();
      } catch (java.io.IOException ie) {
         ie.printStackTrace();
      }
   } // EOF loadInstructions

   /**
    * Main game loop
    */
   public final void run() {
      Thread currentThread = Thread.currentThread();
      try {
         // The loop runs only while gameThread still refers to this thread, so giving gameThread
         // another value ends it after the current frame.
         while (currentThread == gameThread) {
            long frameStart = System.currentTimeMillis();
            painting = false;
            repaint();
            serviceRepaints();
            painting = true;
            long frameEnd = System.currentTimeMillis();
            // Example: a frame that takes 30 ms then waits 70 ms. A frame that takes 100 ms or
            // more only yields, so slow frames are not held back any further.
            long frameTime = frameEnd - frameStart;
            if (frameTime < FRAME_DELAY) {
               // wait must be called while holding the canvas monitor, or it throws.
               synchronized (this) {
                  wait(FRAME_DELAY - frameTime);
               }
            } else {
               Thread.yield();
            }
         }
      } catch (Exception e) {
         System.out.println("Error in Run of thread : " + e);
      }
   } // EOF run

   protected void hideNotify() {
      // If the canvas is hidden during a fight, the state becomes 101 and wasHidden is recorded.
      // Outside a fight, an earlier hide again gives 101, while a first hide returns to the menu
      // state.
      if (state == STATE_FIGHTING) {
         state = 101;
         wasHidden = true;
      } else {
         if (wasHidden) {
            state = 101;
         } else {
            state = STATE_MENU;
         }
      }
      repaint();
      serviceRepaints();
   }

   public void drawTitle(Graphics g) {
      g.setColor(0xffffff);
      g.fillRect(0, 0, screenWidth, screenHeight);
      // title
      g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);

      // start button
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 
         Font.SIZE_SMALL));
      g.setColor(0x717272);
      // Grey 30 by 12 strip in the bottom-left corner behind the Start label.
      g.fillRect(0, screenHeight - 12, 30, 12);
      g.setColor(0xcccccc);
      g.drawString("Start", 2, screenHeight - 10, Graphics.LEFT | Graphics.TOP);
   }

   public void drawSplash(Graphics g) {
      g.setColor(0x000);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(0xffffff);
      g.drawString("Sample Studio", screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER);
      g.drawString("www.sample-", screenWidth / 2, 16, Graphics.TOP | Graphics.HCENTER);
      g.drawString("studio.example", screenWidth / 2, 27, Graphics.TOP | Graphics.HCENTER);
      g.drawString("Presents", screenWidth / 2, 38, Graphics.TOP | Graphics.HCENTER);
      // paint loadProgress bar
      g.fillRect(10, screenHeight - 10, screenWidth - 20, 5);
      g.setColor(0x0000ff);
      // The filled width scales with progress; for example, on a 128-pixel-wide screen, 4 of 8
      // steps gives 4 * 108 / 8 = 54 pixels.
      g.fillRect(10, screenHeight - 10, loadProgress * (screenWidth - 20) / loadTotal, 5);
      g.setColor(0xff0000);
      g.drawRect(10, screenHeight - 10, screenWidth - 20, 5);
   }

   public void drawCharSelect(Graphics g) {
      g.setColor(0x717272);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 
         Font.SIZE_SMALL));
      g.setColor(0xcccccc);
      g.drawString("Your player", screenWidth / 2, 2, Graphics.TOP | Graphics.HCENTER);

      // player1 window
      g.setColor(0xffffff);
      // White 24 by 38 window centred across the screen; the < and > marks are drawn just outside
      // it.
      g.fillRect((screenWidth - 24) / 2, 14, 24, 38);

      // Clipping to frame 0's width shows only that frame. For example, on a 128-pixel screen,
      // character 0 (x 39, width 23) gets a clip that starts at 52, and the sheet is drawn at 52 -
      // 39 = 13, so its column 39 lands on the clip's left edge.
      g.setClip((screenWidth - spriteFrames[Stage.playerImageIndex][0].width) / 2, 14, 
         spriteFrames[Stage.playerImageIndex][0].width, spriteFrames[Stage.playerImageIndex][0].height);
      g.drawImage(playerSprites[Stage.playerImageIndex], (screenWidth - spriteFrames[Stage.playerImageIndex][0].width) / 2 - 
              spriteFrames[Stage.playerImageIndex][0].x, 15, 
         Graphics.LEFT | Graphics.TOP);
      // Resets the clip to the whole screen so that later drawing is not cut.
      g.setClip(0, 0, screenWidth, screenHeight);

      g.setColor(0x00);
      g.drawRect((screenWidth - 24) / 2, 14, 24, 38);
      g.setColor(0xcccccc);
      g.drawString("<", (screenWidth - 24) / 2 - 10, 30, Graphics.LEFT | Graphics.TOP);
      g.drawString(">", (screenWidth - 24) / 2 + 24 + 3, 30, Graphics.LEFT | Graphics.TOP);
      // draw next button
      g.drawString("Select", 2, screenHeight - 10, Graphics.LEFT | Graphics.TOP);

   }

   public void drawOpponentSelect(Graphics g) {
      g.setColor(0x717272);
      g.fillRect(0, 0, screenWidth, screenHeight);

      g.setColor(0xcccccc);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 
         Font.SIZE_SMALL));
      g.drawString("Your Opponent", screenWidth / 2, 2, Graphics.TOP | Graphics.HCENTER);

      // play window
      g.setColor(0xffffff);
      g.fillRect((screenWidth - 24) / 2, 14, 24, 38);

      // Same cropping as drawCharSelect, but for the enemy index and with the sheet drawn one
      // pixel higher.
      g.setClip((screenWidth - spriteFrames[Stage.enemyImageIndex][0].width) / 2, 14, 
         spriteFrames[Stage.enemyImageIndex][0].width, spriteFrames[Stage.enemyImageIndex][0].height);
      g.drawImage(playerSprites[Stage.enemyImageIndex], (screenWidth - spriteFrames[Stage.enemyImageIndex][0].width) / 2 - 
              spriteFrames[Stage.enemyImageIndex][0].x, 14, 
         Graphics.LEFT | Graphics.TOP);
      g.setClip(0, 0, screenWidth, screenHeight);

      g.setColor(0x00);
      g.drawRect((screenWidth - 24) / 2, 14, 24, 38);

      g.setColor(0xcccccc);
      g.drawString("<", (screenWidth - 24) / 2 - 10, 30, Graphics.LEFT | Graphics.TOP);
      g.drawString(">", (screenWidth - 24) / 2 + 24 + 3, 30, Graphics.LEFT | Graphics.TOP);
      // draw next button
      g.drawString("Select", 2, screenHeight - 10, Graphics.LEFT | Graphics.TOP);
   }

   public void paint(Graphics g) {
      Runtime runtime = Runtime.getRuntime();
      // Requests garbage collection before every frame is drawn.
      runtime.gc();
      // save real displayable
      Graphics real = g;
      // Drawing goes to backBuffer when it exists, and real keeps the screen's Graphics for the
      // final copy.
      if (backBuffer != null) {
         g = backBuffer.getGraphics();
      }
      switch (state) {
         case STATE_SPLASH:
            drawSplash(g);
            break;

         case STATE_FIGHTING:
            fightScreen.paint(g);
            break;

         case STATE_TITLE:
            // Reaching the title drops the reference to the loader, which has finished.
            if (loader != null) {
               loader = null;
            }
            // playBackground is called on every title repaint while sound is on; any failure is
            // printed and drawing goes on.
            if (soundOn) {
               try {
                  soundPlayer.playBackground();
               } catch (Exception e) {
                  System.out.println("error playing title sound " + e);
               }
            }
            drawTitle(g);
            break;
         case STATE_MENU:
            // The menu state draws nothing here; it stops all sounds and passes control to the
            // game's menu.
            soundPlayer.stopAll();
            game.menu.showMenuWithoutContinue();
            break;
         case STATE_PLAYER_SELECT:
            drawCharSelect(g);
            break;
         case STATE_OPPONENT_SELECT:
            drawOpponentSelect(g);
            break;
      }
      // end switch
      // copy the back buffer to the real displayable
      if (backBuffer != null) {
         real.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
      }
   } // EOF paint

   protected void keyPressed(int keyCode) {
      // Ignores presses until keyReleased clears keyBusy.
      if (keyBusy != 0) {
         return;
      }
      keyBusy = 1;
      switch (state) {
         case STATE_FIGHTING:
            // KEY_OK acts only once the match is over, and the break keeps it away from the attack
            // branches. A player with at least one win whose score insertScore accepts goes to the
            // high-score form; every other case goes to the menu.
            if (keyCode == KEY_OK) {
               if (Stage.gameOver == true) {
                  if (fightScreen.wins > 0) {
                     if (scoreStore.
                        insertScore(fightScreen.score)) {
                        game.
                           showHighScoreForm();
                     } else {
                        nextMode = 1;
                        state = STATE_MENU;
                     }
                  } else {
                     nextMode = 1;
                     state = STATE_MENU;
                  }
               }
               break;
            }
            if (keyCode == KEY_PUNCH) {
               if (Stage.gameOver == false) {
                  // attackLocked stops a new punch or kick from replacing one already started;
                  // startX records where the attack began.
                  if (fightScreen.player.attackLocked == false) {
                     fightScreen.player.attackLocked = true;
                     fightScreen.player.startX = fightScreen.player.x;
                     fightScreen.player.state = Fighter.STATE_PUNCH;
                  }
               }
            } else if (keyCode == KEY_KICK) {
               if (Stage.gameOver == false) {
                  if (fightScreen.player.attackLocked == false) {
                     fightScreen.player.attackLocked = true;
                     fightScreen.player.startX = fightScreen.player.x;
                     fightScreen.player.state = Fighter.STATE_KICK;
                  }
               }
            } else if (keyCode == keyUp || keyCode == KEY_NUM2 || keyCode ==
               keyDown || keyCode == -2) {
               // up and down keys do nothing
            } else if ((keyCode == -3 || keyCode == KEY_LEFT)) {
               // Movement also sets attackLocked before the fighter steps back or forward.
               if (Stage.gameOver == false) {
                  fightScreen.player.attackLocked = true;
                  fightScreen.playerRetreat();
               }
            } else if (keyCode == -4 || keyCode == KEY_RIGHT) {
               if (Stage.gameOver == false) {
                  fightScreen.player.attackLocked = true;
                  fightScreen.playerAdvance();
               }
            } else if (keyCode == -6) {
               // Raw code -6 during a live fight moves the state to 101, marks wasHidden and opens
               // the main menu.
               if (Stage.gameOver == false) {
                  state = 101;
                  wasHidden = true;
                  game.menu.showMainMenu();
               }
            }
            break;

         case STATE_TITLE:
            // On the title screen any key leads to the menu.
            nextMode = 1;
            state = STATE_MENU;
            break;
         case STATE_PLAYER_SELECT:
            // Confirming sets the opponent to the character after the player, with 3 wrapping to
            // 0, so the two never start out equal.
            if (keyCode == KEY_OK || keyCode == -6) {
               Stage.enemyImageIndex = 
                  Stage.playerImageIndex + 1;
               if (Stage.enemyImageIndex > 3) {
                  Stage.enemyImageIndex = 0;
               }
               state = STATE_OPPONENT_SELECT;
            } else if (keyCode == KEY_RIGHT || keyCode ==
               -4) {
               // Cycles through the four characters in both directions, wrapping at 0 and 3.
               Stage.playerImageIndex++;
               if (Stage.playerImageIndex >
                  3) {
                  Stage.playerImageIndex = 0;
               }
            } else if (keyCode == KEY_LEFT || keyCode ==
               -3) {
               Stage.playerImageIndex--;
               if (Stage.playerImageIndex <
                  0) {
                  Stage.playerImageIndex = 3;
               }
            } else if (keyCode == -6) {
               state = STATE_MENU;
            }

            break;
         case STATE_OPPONENT_SELECT:
            // begin the level
            if (keyCode == KEY_OK || keyCode == -6) {
               // startLevel prepares the fight before the state switches, so the next paint draws
               // the new level.
               fightScreen.startLevel();
               state = STATE_FIGHTING;
            } else if (keyCode == KEY_RIGHT || keyCode ==
               -4) {
               // Moving right skips the player's index and wraps past 3 to the first free index.
               // For example, with player 2, enemy 1 becomes 2, clashes with the player and lands
               // on 3; with player 0, enemy 3 becomes 4 and wraps to 1.
               Stage.enemyImageIndex++;
               if (Stage.enemyImageIndex == Stage.
                  playerImageIndex) {
                  Stage.enemyImageIndex++;
               }
               if (Stage.enemyImageIndex > 3) {
                  if (Stage.playerImageIndex == 0) {
                     Stage.enemyImageIndex = 1;
                  } else {
                     Stage.enemyImageIndex = 0;
                  }
               }
            } else if (keyCode == KEY_LEFT || keyCode ==
               -3) {
               // Mirror of the right step: for example, with player 3, enemy 0 becomes -1 and
               // wraps to 2.
               Stage.enemyImageIndex--;
               if (Stage.enemyImageIndex == Stage.
                  playerImageIndex) {
                  Stage.enemyImageIndex--;
               }
               if (Stage.enemyImageIndex < 0) {
                  if (Stage.playerImageIndex == 3) {
                     Stage.enemyImageIndex = 2;
                  } else {
                     Stage.enemyImageIndex = 3;
                  }
               }

            } else if (keyCode == -6) {
               state = STATE_MENU;
            }

            break;
      }
   } // EOF keyPressed

   protected void keyRepeated(int keyCode) {
      // Repeats are passed on only while fighting; on the other screens each press moves one step.
      if (state != STATE_FIGHTING) {
         return;
      }
      keyPressed(keyCode);
   }

   protected void keyReleased(int keyCode) {
      if (keyBusy == 1) {
         keyBusy = 0;
      }
   }

   /**
    * Starts its own thread from its constructor, so creating it begins loading at once.
    */
   class LoadingThread implements Runnable {

      Thread thread;
      BoxingCanvas canvas;

      public LoadingThread(BoxingCanvas whichCanvas) {
         canvas = whichCanvas;
         thread = new Thread(this);
         thread.start();
      } // EOF Constructor

      /**
       * The order matters: images load first so the splash bar can advance, then the frames, the
       * sound manager and the score store with its saved scores and sound setting are set up. The
       * game loop thread starts last, after the fightScreen it paints in the fighting state has
       * been created.
       */
      public void run() {
         loadImages();
         initFrames();
         soundPlayer = new SoundManager(game);
         scoreStore = new ScoreStore(canvas);
         scoreStore.loadScores();
         scoreStore.loadSoundSetting();
         loaded = true;
         fightScreen = new Stage(canvas);
         gameThread = new Thread(canvas);
         gameThread.start();

      }
   }

} // EOF BoxingCanvas
