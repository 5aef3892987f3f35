/*
 * Builds and animates a 3D scene through the WebDriver library for a Main applet, whose wt object,
 * settings and status bar it uses throughout. The constructor creates the stage, camera, groups
 * and ambient light and shows a loading bitmap, or, when Parent.ERRORS is set, an error bitmap,
 * and then stops. loadAllObjects then creates the audio visualizer, the head and nine part models,
 * the textures and a point light, advances a progress bar, and ends by calling
 * initializeToDefaults. After that, doMe is the per-frame step: it reads nine audio bins, swings
 * MainGroup about the Y axis, and starts, advances or resets each part's animation from its bin.
 * State shared between calls lives in fields such as interval, angle, maxThresh and partArray, so
 * loadAllObjects must run before doMe or initializeToDefaults.
 */
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTLight;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;
import wildtangent.webdriver.WTVisualizer;

public class Scene implements Constants
{
	/**
	 * Owning applet; it supplies the wt library object, settings such as TimeToLive, THRESHHOLD
	 * and OscillateAngle, and showStatus.
	 */
	Main	Parent;

	WTCamera	theCamera;
	WTStage	wtStage;

	WTGroup	MainGroup;
	WTGroup	CameraGroup;

	WTLight	ambientLight;
	WTLight	pointLight;

	WTBitmap	whiteBitmap;
	WTBitmap	helpBitmap;
	WTBitmap	modelTexture;
	WTBitmap	textBitmap;

	WTDrop 	whiteDrop;
	WTDrop 	helpDrop;
	WTDrop 	textDrop;

	WTVisualizer vis;

	WTModel headModel;
	WTContainer headContainer;

	long startPlayTime;
	/**
	 * Step added to each part's currentFrame and scaled into the angle and help-menu movement;
	 * Main's frame step sets it before each doMe to the frames since the last step, at least 1.
	 */
	int interval = 0;

	boolean helpMenuOn;

	int currentFrame;
	/**
	 * Integer half of Parent.TimeToLive, so a TimeToLive of 21 gives 10; doMe switches a part from
	 * its outward phase to its return phase at this frame.
	 */
	int halfTimeToLive;
	int threshholdValuesPerNote;
	/**
	 * Ten evenly spaced bin thresholds filled by initializeToDefaults; doMe reads only indices 0
	 * through 8.
	 */
	int[] maxThresh = new int[10];
	float moveAmount = 0.0f;
	float angle = 45.0f;
	/**
	 * Swing direction, -1 or 1; doMe flips it when angle reaches either edge of plus or minus
	 * OscillateAngle.
	 */
	int	angleDelta = -1;

	partClass[] partArray;

	float[] binArray;
	String binArrayString;

	WTDrop loadingDrop;
	WTBitmap loadingBitMap;
	int loadedCounter = 1;
	int totalElements = 1;

	WTBitmap 		lamerHelpBitmap;
	WTDrop			lamerDrop;

	/**
	 * True while the lamer help bitmap exists; lamerHelpMenuFade clears it after destroying that
	 * bitmap, so destroyTextures does not destroy it a second time.
	 */
	boolean	lamerMenuOn = true;
	/**
	 * Downward pixel offset added to the lamer drop's centered position.
	 */
	int		lamerHelpYPos = 0;
				
	public void updateProgressBar() {

		// Width grows by the integer step 54/totalElements; with totalElements 6 the step is 9, so
		// the four calls in loadAllObjects draw widths 9, 18, 27 and 36.
		loadingBitMap.drawFillRect(37,100,(loadedCounter ++) * (54/totalElements), 5);

	}

	public void initializeToDefaults() {

		Parent.onResize();

		Parent.showStatus("Initializing Variables to defaults");

 		helpMenuOn = false;
		// helpDrop is created in createTextures, so this method must run after it.
		helpDrop.setVisible(false);

		halfTimeToLive = Parent.TimeToLive / 2;

		// Integer division, e.g. THRESHHOLD 120 gives 135/9 = 15 and thresholds 120, 135, ... 255.
		threshholdValuesPerNote = (255 - Parent.THRESHHOLD) / 9;

		for (int i=0; i<10; i++) {
			maxThresh[i] = Parent.THRESHHOLD + (threshholdValuesPerNote * i);
		}

		// Needs partArray and binArray, which only loadAllObjects allocates.
		for (int i=0; i<9; i++) {
			resetpartToDefaults(i);
			binArray[i] = 0.0f;
		}

		// The swing restarts from the positive limit, and angleDelta keeps the direction it last
		// had.
		angle = Parent.OscillateAngle;

		CameraGroup.setOrientation(0.0f, 1.0f, 0.0f, 0.0f);
		MainGroup.setOrientation(0.0f, 1.0f, 0.0f, angle);

		//ask gc to garbage collect
		System.gc();

	}

	public void debugPrint(String msgToPrint) {
		Parent.wt.outDebugString(msgToPrint);
	}
	
	Scene(Main p)
	{
 		Parent	= p;

		loadingBitMap = Parent.wt.createBitmap("images/loading128x128.wpg");

		Parent.showStatus("All the world's a stage...");
		wtStage = Parent.wt.createStage();
		wtStage.setBGColor(0, 0, 0);							// Black background

		Parent.showStatus("And a Camera is the window to the world");
 		CameraGroup = Parent.wt.createGroup();
		wtStage.addObject(CameraGroup);

		theCamera = wtStage.createCamera();
		CameraGroup.addObject(theCamera);

 		MainGroup = Parent.wt.createGroup();
		wtStage.addObject(MainGroup);
 		MainGroup.setPosition(0.0f, 0.0f, 0.0f);

 		Parent.wtHeight = Parent.wt.getHeight();
 		Parent.wtWidth = Parent.wt.getWidth();

		Parent.showStatus("Let there be Ambient light");
 		ambientLight = Parent.wt.createLight(0);
		ambientLight.setColor(75, 75, 75);
		MainGroup.addObject(ambientLight);

		if (Parent.ERRORS)
		{
			Parent.showStatus("<PARAM> errors. View Java Output window for more info.");


			// The error text is drawn on a full-window blank bitmap instead of the loading image.
			loadingBitMap = Parent.wt.createBlankBitmap(Parent.wtWidth, Parent.wtHeight);

			loadingBitMap.setColor(255, 255, 255);              // White
			loadingBitMap.setTextBkColor(255, 255, 255); // white
			loadingBitMap.setTextFace("Arial, Helvetica");
			loadingBitMap.setTextProperties(700, 0, 0, 0, 0, 4); // size 4 text

			loadingDrop = theCamera.addDrop(loadingBitMap);

 			loadingDrop.setSize(Parent.wtWidth, Parent.wtHeight);

			loadingBitMap.setTextItalic(1);
			loadingBitMap.setTextColor(255,0,0);  // red text to stand out.
			loadingBitMap.drawText(20, 50, Parent.ErrorMessage);
			loadingBitMap.drawText(20, 20, "ERRORS:");

			// whiteDrop and the centered loading drop are left unset here, and loadAllObjects
			// removes and destroys them, so it relies on this branch not having been taken.
			return;    //well, get on with it...
		}

		Parent.showStatus("Creating the back-drop");
		whiteBitmap = Parent.wt.createBlankBitmap(Parent.wtWidth, Parent.wtHeight);
		whiteBitmap.setColor(255,255,255);
		whiteDrop = theCamera.addDrop(whiteBitmap, true);

		/* wait until the loading bitmap has finished loading */

		while (!loadingBitMap.isLoaded()) {
			// Waits until the bitmap has loaded, because the centering below reads its width and
			// height.
			Parent.wt.sleep(100);
		}		

		loadingDrop = theCamera.addDrop(loadingBitMap, true);
 		// Centers the drop, e.g. a window 400 wide and a bitmap 128 wide give x = 200 - 64 = 136.
 		loadingDrop.setPosition ((Parent.wtWidth/2)-(loadingBitMap.getWidth()/2), (Parent.wtHeight/2)-(loadingBitMap.getHeight()/2));
		// Sets the color for the progress-bar fills that updateProgressBar later draws on this
		// bitmap.
		loadingBitMap.setDrawColor(80,100,184);
		
	}

	public void blitText(String s)
	{
 		textBitmap.drawText(0, 0, (s + "                                                     "));   // trailing spaces blank out previous text
	}

	public void loadAllObjects()
	{
		// Four updateProgressBar calls follow; this value sets their step width.
		totalElements = 6;

		Parent.showStatus("Setting up arrays...");
		partArray = new partClass[9];
		binArray = new float[9];

		// Nine bins, one per entry of partArray and binArray.
		vis = Parent.wt.createAudioVisualizer("audio", Parent.Player, 9, 0);

		Parent.showStatus("Loading All Objects...");

		headModel = Parent.wt.createModel("models/head.wt");
		headContainer = Parent.wt.createContainer();
		headContainer.attach(headModel);
		MainGroup.addObject(headContainer);

		Parent.showStatus("Creating Parts");

		for (int i=0; i<9; i++) {
			partArray[i] = new partClass();
			partArray[i].Container = Parent.wt.createContainer();
			// Parts hang from MainGroup, so they swing together with the head.
			MainGroup.addObject(partArray[i].Container);
		}

		partArray[0].Model = Parent.wt.createModel("models/hair.wt");
		partArray[1].Model = Parent.wt.createModel("models/nose.wt");
		partArray[2].Model = Parent.wt.createModel("models/eye_left.wt");
		partArray[3].Model = Parent.wt.createModel("models/eye_right.wt");
		partArray[4].Model = Parent.wt.createModel("models/brow_left.wt");
		partArray[5].Model = Parent.wt.createModel("models/brow_right.wt");
		partArray[6].Model = Parent.wt.createModel("models/ear_left.wt");
		partArray[7].Model = Parent.wt.createModel("models/ear_right.wt");
		partArray[8].Model = Parent.wt.createModel("models/mouth.wt");

		for (int i=0; i<9; i++) {
			partArray[i].Model.setMaterial(0,0,0,.1f, 50,50,50);
			partArray[i].Container.attach(partArray[i].Model);
		}

		// Parts 0, 1, 6, 7 and 8 are exactly the ones createTextures textures with modelTexture.
		partArray[0].Model.setColor(255, 255, 255);
		partArray[1].Model.setColor(255,255,255);
		partArray[6].Model.setColor(255,255,255);
		partArray[7].Model.setColor(255,255,255);
		partArray[8].Model.setColor(255,255,255);

		updateProgressBar();

		// Must come before initializeToDefaults, which hides helpDrop.
		createTextures();
		
		updateProgressBar();

		Parent.showStatus("Let there be a point of light");
 		pointLight = Parent.wt.createLight(1);
		pointLight.setColor(200, 200, 200);
		CameraGroup.addObject(pointLight);
 		pointLight.setPosition(0.0f, 0.0f, -5.0f);

		updateProgressBar();

        initializeToDefaults();

		updateProgressBar();

		theCamera.setPosition(0.0f, 0.0f, -4.0f);

		Parent.showStatus("Atomic");

        // The loading bitmap is destroyed here, so updateProgressBar must not be called after this
        // point.
        theCamera.removeDrop(loadingDrop);
        loadingBitMap.destroy();
		theCamera.removeDrop(whiteDrop);
		whiteBitmap.destroy();

		if (Parent.fullscreenMode) {
			Parent.io.KeyDown(KeyEvent.VK_F);
		}

	}

	public void destroyTextures() {
		// Skipped once lamerHelpMenuFade has already destroyed the bitmap and cleared lamerMenuOn;
		// helpBitmap and modelTexture must still exist from createTextures.
		if (lamerMenuOn) {
			lamerHelpBitmap.destroy();
			lamerHelpBitmap = null;
		}
		helpBitmap.destroy();
		helpBitmap = null;

		modelTexture.destroy();
		modelTexture = null;
	}

	public void doMe() {
		vis.updateData(101,0.0f,"");
		// Comma-separated values for bins 0 through 8, parsed in order into binArray.
		binArrayString = vis.getBinDataAsString (0, 9);
		convertCommaStringToFloatArray ( binArrayString, binArray);

		if (Parent.OscillateAngle > 0.0f) {
			// E.g. with OscillateAngle 45 and interval 2, angle goes 45, 43, 41 and so on, and
			// turns back once it is at or below -45; a large interval can carry it past the limit.
			angle += angleDelta * interval;

			if (angle >= Parent.OscillateAngle) {
				angleDelta = -1;
			} else if (angle <= -Parent.OscillateAngle) {
				angleDelta = 1;
			}
		}
		MainGroup.setOrientation(0.0f, 1.0f, 0.0f, angle);

		for (int i=0; i<9; i++) {

			// timeToLive is nonzero only between the trigger and resetpartToDefaults, so an idle
			// part always passes that check.
			if (!partArray[i].ANIMATING) {
				// Part i compares against maxThresh[8-i]: part 0 needs the highest threshold and
				// part 8 the lowest (maxThresh[0]).
				if (binArray[i] >= maxThresh[9-i-1]) {			//nasty test-- invert bins 0-8 to 8-0
					if (partArray[i].timeToLive == 0) {
						partArray[i].ANIMATING = true;
						partArray[i].timeToLive = Parent.TimeToLive;
					}
				}
			} else {
				// Each case moves one axis: parts 0, 4 and 5 move toward Y 1, parts 1 to 3 toward
				// Z -1, part 6 toward X -1, part 7 toward X 1 and part 8 toward Y -0.5; the other
				// two axes are held at 0.
				partArray[i].currentFrame += interval;
				switch(i) {
					case 0:
						partArray[i].currentX = 0.0f;
						partArray[i].currentZ = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							// Return phase: closes the fraction currentFrame/TimeToLive of the
							// distance back to 0.
							partArray[i].currentY = partArray[i].currentY + ((-partArray[i].currentY * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							// Outward phase, e.g. TimeToLive 20 and interval 2: at frame 2, y = 0
							// + 1*2/20 = 0.1; at frame 4, y = 0.1 + 0.9*4/20 = 0.28.
							partArray[i].currentY = partArray[i].currentY + (((1.0f - partArray[i].currentY) * partArray[i].currentFrame)/Parent.TimeToLive);
						}
						break;
					case 1:
						partArray[i].currentX = 0.0f;
						partArray[i].currentY = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							partArray[i].currentZ = partArray[i].currentZ + ((-partArray[i].currentZ * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							partArray[i].currentZ = partArray[i].currentZ + (((-1.0f - partArray[i].currentZ) * partArray[i].currentFrame)/Parent.TimeToLive);
						}
						break;
					case 2:
						partArray[i].currentX = 0.0f;
						partArray[i].currentY = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							partArray[i].currentZ = partArray[i].currentZ + ((-partArray[i].currentZ * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							partArray[i].currentZ = partArray[i].currentZ + (((-1.0f - partArray[i].currentZ) * partArray[i].currentFrame)/Parent.TimeToLive);
						}
						break;
					case 3:
						partArray[i].currentX = 0.0f;
						partArray[i].currentY = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							partArray[i].currentZ = partArray[i].currentZ + ((-partArray[i].currentZ * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							partArray[i].currentZ = partArray[i].currentZ + (((-1.0f - partArray[i].currentZ) * partArray[i].currentFrame)/Parent.TimeToLive);
						}
						break;
					case 4:
						partArray[i].currentX = 0.0f;
						partArray[i].currentZ = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							partArray[i].currentY = partArray[i].currentY + ((-partArray[i].currentY * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							partArray[i].currentY = partArray[i].currentY + (((1.0f - partArray[i].currentY) * partArray[i].currentFrame)/Parent.TimeToLive);
						}

						break;
					case 5:
						partArray[i].currentX = 0.0f;
						partArray[i].currentZ = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							partArray[i].currentY = partArray[i].currentY + ((-partArray[i].currentY * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							partArray[i].currentY = partArray[i].currentY + (((1.0f - partArray[i].currentY) * partArray[i].currentFrame)/Parent.TimeToLive);
						}
						break;
					case 6:
						partArray[i].currentY = 0.0f;
						partArray[i].currentZ = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							partArray[i].currentX = partArray[i].currentX + ((-partArray[i].currentX * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							partArray[i].currentX = partArray[i].currentX + ((((-1.0f-partArray[i].currentX) * partArray[i].currentFrame)/Parent.TimeToLive));
						}
						break;
					case 7:
						partArray[i].currentY = 0.0f;
						partArray[i].currentZ = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							partArray[i].currentX = partArray[i].currentX + ((-partArray[i].currentX * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							partArray[i].currentX = partArray[i].currentX + ((((1.0f - partArray[i].currentX) * partArray[i].currentFrame)/Parent.TimeToLive));
						}
						break;
					case 8:
						partArray[i].currentX = 0.0f;
						partArray[i].currentZ = 0.0f;
						if (partArray[i].currentFrame >= halfTimeToLive) {
							partArray[i].currentY = partArray[i].currentY + ((-partArray[i].currentY * partArray[i].currentFrame)/Parent.TimeToLive);
						} else {
							partArray[i].currentY = partArray[i].currentY + (((-0.5f - partArray[i].currentY) * partArray[i].currentFrame)/Parent.TimeToLive);
						}
						break;
				}

				partArray[i].Container.setPosition(partArray[i].currentX, partArray[i].currentY, partArray[i].currentZ);

				// Once the frame count reaches TimeToLive, the part snaps back to the origin and
				// can be triggered again.
				if (partArray[i].currentFrame >= Parent.TimeToLive) {
					resetpartToDefaults(i);
				}
			}
		}
	}

	public void resetpartToDefaults(int p)
	{
		// Clears the container position and the trigger state; currentX, currentY and currentZ
		// keep their values.
		partArray[p].Container.setPosition(0.0f, 0.0f, 0.0f);
		partArray[p].ANIMATING = false;					//part is not animating
		partArray[p].timeToLive = 0;
		partArray[p].currentFrame = 0;
	}

//	creates the help bitmaps and the model texture and applies the texture to the models

	public void createTextures() {

		if (lamerMenuOn) {			
			// Its drop is added before the help drop below.
			lamerHelpMenuInit();
		}

		modelTexture = Parent.wt.createBitmap("models/texture.wjp");
		helpBitmap = Parent.wt.createBitmap("images/help.wpg");

		helpDrop = theCamera.addDrop(helpBitmap, true);
		// helpMenuOn is false by default, so the help overlay starts hidden.
		helpDrop.setVisible(helpMenuOn);

		partArray[0].Model.setTexture(modelTexture);
		partArray[1].Model.setTexture(modelTexture);
		partArray[6].Model.setTexture(modelTexture);
		partArray[7].Model.setTexture(modelTexture);
		partArray[8].Model.setTexture(modelTexture);

		headModel.setTexture(modelTexture);
		headModel.setMaterial(0,0,0,.1f, 50,50,50);
		headModel.setColor(255, 255, 255);
	}

	public void lamerHelpMenuInit() {

		lamerHelpBitmap = Parent.wt.createBitmap("images/lamerhelpmenu.wjp");

		lamerDrop = theCamera.addDrop(lamerHelpBitmap, true);
		// Offsets of 128 and 64 from the window center, e.g. a 640x480 window gives (192, 176).
		lamerDrop.setPosition((Parent.wtWidth/2)-128, (Parent.wtHeight/2)-64);

	}

	public void convertCommaStringToFloatArray (String input, float[] fA) {

		StringTokenizer tZr;
		String aToken;
		int fASize = 0;

		tZr = new StringTokenizer (input, ",");

		while ( tZr.hasMoreTokens() ) {
			aToken = tZr.nextToken();
			// Tokens fill fA from index 0 in order; fA needs room for every token, and a token
			// Float.valueOf cannot parse throws NumberFormatException.
			fA[fASize++] = Float.valueOf(aToken).floatValue();
		}
	}

	public void lamerHelpMenuFade()
	{
		// Moves 2*interval pixels per call, e.g. interval 3 on a window 480 high takes 81 calls
		// before the offset (486) exceeds the height.
		lamerHelpYPos += (2*interval);
		lamerDrop.setPosition((Parent.wtWidth/2)-128, (Parent.wtHeight/2)-64 + lamerHelpYPos);
		if (lamerHelpYPos > Parent.wtHeight) {
			// Clearing the flag here tells destroyTextures that this bitmap is already gone.
			lamerMenuOn = false;
			theCamera.removeDrop(lamerDrop);
			lamerHelpBitmap.destroy();
		}
	}

	public float ratioCalculator(float value, float vMin, float vMax, float wMin, float wMax)
	{
	    // E.g. value 5, vMin 0, vMax 10, wMin 0, wMax 100 gives 0 + 5*10/100 = 0.5.
	    return vMin + (value * (vMax - vMin) / (wMax - wMin));
	}
}
