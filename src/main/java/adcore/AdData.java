package adcore;

/**
 * Carries no fields or methods; only the type name is used.
 */
public class AdData
{
}//end of class [AdData]
