/*
 * Keeps a five-place high-score table and a sound flag in MIDP record stores, mirroring the table
 * in the name and value arrays of the shared BoxingCanvas. Each place has its own store holding a
 * score record (a boolean marker then an int) added first and a name record (a boolean marker then
 * a UTF string) added second, which loadScores reads back by ids 1 and 2. insertScore and
 * shiftScores change only the in-memory arrays, so saveScores must run to persist them. The sound
 * flag lives in a separate store, and the static recordStore, scoreBytes, scoreRecordId and score
 * fields are scratch space shared by the methods.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

// The ScoreStore class saves and loads high scores and the sound setting to the phone's
// record store api.
public class ScoreStore {

    /**
     * Set by the constructor; saveScores is static but still reads it, so an instance must exist
     * first.
     */
    static BoxingCanvas game;
    static String statusText = "";
    static String[] recordNames;
    static RecordStore recordStore = null;
    /**
     * Name read for the current slot; loadScores resets it to "..." per slot, so an empty store
     * yields that placeholder.
     */
    static String scoreName = "***";
    static int score;
    static byte[] scoreBytes;
    static byte[] nameBytes;
    /**
     * Record ids within a slot store. loadScores reads with them, saveScores overwrites them with
     * the ids addRecord returns, and the sound methods reuse scoreRecordId for the settings
     * record.
     */
    static int nameRecordId = 2;
    static int scoreRecordId = 1;
    /**
     * Table size; recordNames and the BoxingCanvas arrays are indexed 0 to 4 by it.
     */
    static int slotCount = 5;
    static int unusedFlag = 1;
    static int zeroSlot = 0;
    /**
     * Slot taken by the last insertScore call, or -1 when the value placed nowhere;
     * showNewHighScore reads it.
     */
    static int newScoreIndex = 0;
    static String settingsStoreName = "KICKBOXINGSettings";

    ScoreStore(BoxingCanvas game) {
        this.game = game;
        recordNames = new String[slotCount];

        recordNames[0] = "S1";
        recordNames[1] = "S2";
        recordNames[2] = "S3";
        recordNames[3] = "S4";
        recordNames[4] = "S5";
    }

    /**
     * Deletes each slot store, ignoring any slot whose delete throws. loadScores then recreates
     * them empty, so the arrays end as "..." with 0.
     */
    public void deleteAllStores() {

        for (int i = 0; i < slotCount; i++) {
            try{
             RecordStore.deleteRecordStore(recordNames[i]);
            }
            catch(Exception e){

            }
        }
        loadScores();


    }

    /**
     * Scans from the top and takes the first slot whose value is strictly lower. Example: values
     * 50,40,30,20,10 with value 35 give i=2; slots 3 and 4 become 30 and 20, values[2] becomes 35,
     * newScoreIndex is 2 and the result is true. A tie does not displace an entry, and the name at
     * the chosen slot is left as it was. If no slot is lower, newScoreIndex ends at -1 and the
     * result is false.
     */
    public boolean insertScore(int value) {
        for (int i = 0; i < slotCount; i++) {
            if (value > game.values[i]) {
                newScoreIndex = i;
                shiftScores(i);
                game.values[i] = value;
                return true;
            } else {
                newScoreIndex = -1;
            }
        }

        return false;
    }

    /**
     * Copies from the bottom up so each source is read before it is overwritten. The last entry
     * drops off and the entry at startIndex stays, now also copied one place down.
     */
    public void shiftScores(int startIndex) {
        for (int i = slotCount - 1; i > startIndex; i--) {
            game.values[i] = game.values[i - 1];
            game.names[i] = game.names[i - 1];
        }
    }

    /**
     * Opening with createIfNecessary true makes every slot store exist afterwards, which
     * saveScores relies on since it opens without creating. A RecordStoreException or IOException
     * ends the whole loop, leaving later slots with their previous values.
     */
    public void loadScores() {
        try {
            try {
                for (int i = 0; i < slotCount; i++) {
                    scoreName = "...";
                    score = 0;
                    recordStore = RecordStore.openRecordStore(recordNames[i], true);

                    if (recordStore.getNumRecords() > 0) {

                        // Record ids in a newly created store start at 1, and saveScores always
                        // adds the score record before the name record, so ids 1 and 2 find them.
                        scoreBytes = recordStore.getRecord(scoreRecordId);

                        DataInputStream scoreIs = new DataInputStream(new ByteArrayInputStream(scoreBytes));
                        // Skips the boolean marker written ahead of the value.
                        scoreIs.readBoolean();

                        score = scoreIs.readInt();

                        nameBytes = recordStore.getRecord(nameRecordId);
                        DataInputStream nameIs = new DataInputStream(new ByteArrayInputStream(nameBytes));
                        nameIs.readBoolean();

                        scoreName = nameIs.readUTF();
                        recordStore.closeRecordStore();

                    } else {
                        scoreName = "...";
                        score = 0;
                        recordStore.closeRecordStore();
                    }


                    // Fills levels with the slot number itself and copies the read name and score
                    // into the shared arrays.
                    game.levels[i] = i;
                    game.names[i] = scoreName;
                    game.values[i] = score;
                }
            } catch (RecordStoreException rse) {
                System.out.println("RecordStoreException i run(GetHighScore)");
            }
        } catch (IOException ioe) {
            System.out.println("IOException");
        }
    }

    /**
     * For each slot, serialises the name and score, then writes them as the first two records of
     * that slot's store. A store that already has records is deleted and recreated so the new
     * records again get ids 1 and 2. A slot whose store is missing is skipped with a log line,
     * since this open does not create it.
     */
    static void saveScores() {

        for (int i = 0; i < slotCount; i++) {

            try {
                try {

                    recordStore = RecordStore.openRecordStore(recordNames[i], false);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream outputStream = new DataOutputStream(baos);

                    ByteArrayOutputStream scoreBaos = new ByteArrayOutputStream();
                    DataOutputStream scoreOutputStream = new DataOutputStream(scoreBaos);

                    try {

                        outputStream.writeBoolean(true);
                        outputStream.writeUTF(game.names[i]);
                        nameBytes = baos.toByteArray();
                        scoreOutputStream.writeBoolean(true);
                        scoreOutputStream.writeInt(game.values[i]);
                        scoreBytes = scoreBaos.toByteArray();


                        if (recordStore.getNumRecords() == 0) {
                            scoreRecordId = recordStore.addRecord(scoreBytes, 0, scoreBytes.length);
                            nameRecordId = recordStore.addRecord(nameBytes, 0, nameBytes.length);
                        } else {
                            recordStore.closeRecordStore();
                            RecordStore.deleteRecordStore(recordNames[i]);
                            recordStore = RecordStore.openRecordStore(recordNames[i], true);

                            scoreRecordId = recordStore.addRecord(scoreBytes, 0, scoreBytes.length);
                            nameRecordId = recordStore.addRecord(nameBytes, 0, nameBytes.length);
                        }
                        recordStore.closeRecordStore();
                    } catch (IOException ioe) {
                        System.out.println("IOException");
                    }
                } catch (RecordStoreNotFoundException rnfe) {
                    System.out.println("RecordStoreNotFoundException");
                }
            } catch (RecordStoreException rse) {
                System.out.println("RecordStoreException");
            }           

        }

    }

    /**
     * Stores 1 or 0 behind a boolean marker, replacing any old record by deleting and recreating
     * the store. The store is opened without creating it, so nothing is saved unless
     * loadSoundSetting created it earlier, and every failure is swallowed. The read-back leaves
     * the stored int in the static score field.
     */
    public void saveSoundSetting(int sound) {

        try {
            try {

                recordStore = RecordStore.openRecordStore(settingsStoreName, false);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream outputStream = new DataOutputStream(baos);

                try {

                    outputStream.writeBoolean(true);
                    outputStream.writeInt(sound);
                    scoreBytes = baos.toByteArray();

                    if (recordStore.getNumRecords() == 0) {
                        scoreRecordId = recordStore.addRecord(scoreBytes, 0, scoreBytes.length);
                    } else {
                        recordStore.closeRecordStore();
                        RecordStore.deleteRecordStore(settingsStoreName);
                        recordStore = RecordStore.openRecordStore(settingsStoreName, true);

                        scoreRecordId = recordStore.addRecord(scoreBytes, 0, scoreBytes.length);
                    }

                    // Read the stored sound value back
                    scoreBytes = recordStore.getRecord(scoreRecordId);
                    DataInputStream scoreIs = new DataInputStream(new ByteArrayInputStream(scoreBytes));
                    scoreIs.readBoolean();

                    score = scoreIs.readInt();
                    recordStore.closeRecordStore();
                } catch (IOException ioe) {
                }
            } catch (RecordStoreNotFoundException rnfe) {
            }
        } catch (RecordStoreException rse) {
        }


    }

    /**
     * Sets game.soundOn: a stored 1 means on, any other int means off, and an empty store means
     * on. It reads the record whose id is held in scoreRecordId, which other methods also assign.
     */
    public void loadSoundSetting() {

        try {
            try {
                // Open (or create) the settings RecordStore.
                recordStore = RecordStore.openRecordStore(settingsStoreName, true);

                if (recordStore.getNumRecords() > 0) {

                    scoreBytes = recordStore.getRecord(scoreRecordId);

                    DataInputStream scoreIs = new DataInputStream(new ByteArrayInputStream(scoreBytes));
                    scoreIs.readBoolean();

                    if (scoreIs.readInt() == 1) {
                        game.soundOn = true;
                    } else {
                        game.soundOn = false;
                    }

                } else {
                    game.soundOn = true;
                }

                recordStore.closeRecordStore();
            } catch (RecordStoreException rse) {
                System.out.println("ERROR in gamedatemanager: " + rse);
            }
        } catch (IOException ioe) {
            System.out.println("ERROR1 in gamedatamanager: " + ioe);
        }

    }
}
