package adrequest;

/**
 * The request an ad image is loaded for, handed through to the image loader.
 */
public class AdRequest
{
}//end of class [AdRequest]
