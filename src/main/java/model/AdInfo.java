package model;

public class AdInfo
{
	/**
	 * The loader test shows imageUrl being displayed and impressionUrl requested once the view is
	 * attached.
	 */
	public String imageUrl;
	public String impressionUrl;
}//end of class [AdInfo]
