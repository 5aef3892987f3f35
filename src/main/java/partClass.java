/*
 * Holds one animated part's container, model and the frame and offset state that Scene.doMe
 * updates.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

class partClass
{
	WTContainer	Container;
	WTModel		Model;

	int timeToLive = 0;
	int currentFrame = 0;
	boolean ANIMATING = false;
	float currentX = 0.0f;
	float currentY = 0.0f;
	float currentZ = 0.0f;
}
