/*
 * MIDlet entry point: startApp shows the game canvas. showHighScoreForm collects a name for a new
 * high score, which commandAction stores and saves before returning to the menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class KickBoxing extends MIDlet implements CommandListener 
{
    public Display display = Display.getDisplay(this);
    public BoxingCanvas canvas = new BoxingCanvas(this);
    private Form highScoreForm;
    TextField nameField;
    private Command saveCommand;
    public MenuForm menu = new MenuForm(this);
    
    public KickBoxing() 
    {
    }
    
    public void showCanvas()
    {
    	display.setCurrent(canvas);
    }
    
    protected void startApp() 
    {
        showCanvas();
    }
    
    protected void pauseApp() 
    {
    }
    
    protected void destroyApp(boolean unconditional) 
    {
    	// Terminate the game java application.
    	System.gc();
    	display.setCurrent(null);
    }

    public void commandAction(Command cmd, Displayable s) 
    {
	if(cmd.getCommandType() == Command.BACK)
	{
	    // The name goes to the slot ScoreStore.newScoreIndex marks, so that index must be set
	    // before the form is shown.
	    BoxingCanvas.names[ScoreStore.newScoreIndex] = nameField.getString();
	    ScoreStore.saveScores();
	    canvas.fightScreen.playerBlock();
	    canvas.lastAction = 0;
	    BoxingCanvas.state = 44;
	    canvas.wasHidden = false;
	    menu.showNewHighScore();
	}
	System.gc();
    }
    
    public void showHighScoreForm()
    {
        // enter player name here
        highScoreForm = new Form("    New high score    ");
        
	highScoreForm.append("Enter Name" );
	    
        // Create a TextField for entering a data value
        nameField = new TextField("", "", 4, TextField.ANY);
        highScoreForm.append(nameField);
 
        //Create a "Save" command button
        saveCommand = new Command("Save", Command.BACK, 1);
        highScoreForm.addCommand(saveCommand);
        highScoreForm.setCommandListener(this);
        display.setCurrent(highScoreForm); 
    }
    
    public void exitApp()
    {
    	// Cleanup runs first because the platform does not call destroyApp after a MIDlet
    	// announces its own exit with notifyDestroyed.
    	destroyApp(true);
    	notifyDestroyed();
    }
}
