/*
 * Holds integer constants: small index values and int arrays of fixed numbers. The index groups
 * run 0 to 5, 0 to 1 and 0 to 3, the same spans as the lengths of attrsMain, attrsPair and
 * attrsQuad.
 */
package app.res;

/**
 * Wrapper for resource integers.
 * 
 */
public final class ResIds {

    public static final int indexBase        = 0;
    public static final int indexSecond      = 1;
    public static final int indexThird       = 2;
    public static final int indexFourth      = 3;
    public static final int indexFifth       = 4;
    public static final int indexSixth       = 5;

    public static final int indexAlt0        = 0;
    public static final int indexAlt1        = 1;

    public static final int indexLow0        = 0;
    public static final int indexLow1        = 1;
    public static final int indexLow2        = 2;
    public static final int indexLow3        = 3;

    /**
     * These arrays are final only as references, so any caller can still overwrite their elements.
     */
    public static final int[] attrsMain             = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] attrsPair             = new int[] { 16842960, 16843161 };
    public static final int[] attrsQuad             = new int[] { 16843161, 16843849, 16843850, 16843851 };
    public static final int[] attrsTriple           = new int[] { 16843173, 16843551, 2130968619 };
    public static final int[] attrsSeven            = new int[] { 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881 };
    public static final int[] attrsTen              = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968873, 2130968882, 2130968883, 2130968884, 2130969324 };
    public static final int[] attrsTwelve           = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] attrsTwoB             = new int[] { 16843173, 16844052 };

    // attributes
    public static final int[] attrsMainCopy         = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * attrsMainCopy above holds the same six values as attrsMain but is a separate array.
     * attrsSingle repeats the one value that attrsPair and attrsQuad share.
     */
    public static final int[] attrsSingle           = new int[] { 16843161 };
}
