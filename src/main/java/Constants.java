/*
 * Values shared by the applet's classes; Scene implements it, and Main's frame step reads it.
 */
public interface Constants
{
	/** Milliseconds from one of Main's frame steps to the next; Scene.interval counts them. */
	int FRAMETIME = 40;
}
