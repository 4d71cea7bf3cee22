/*
 * Holds two kinds of fixed data: int constants that each name a position, and int arrays of ids
 * that such positions are read against. The arrays are built once, by the static initializer, when
 * the class is first initialized, and every array lists its ids in strictly ascending order with
 * no repeats. The index constants are compile-time constants, so reading one neither triggers that
 * initializer nor reads a field at run time. An index constant is only a position: nothing in this
 * class records which array a given constant belongs to, and equal values in different constants
 * say nothing about each other. All of this state is static and shared by every caller.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the indices of single attributes within them.
 */
public final class ResourceIndex {

    /**
     * Every index constant here is a compile-time constant, so javac copies its value into each
     * class that reads it. Changing a value in this class has no effect on already compiled
     * callers until they are recompiled too. Values repeat freely: indexA3, indexB1, indexC2 and
     * others all hold 0. Each constant is a position within some array, not a unique key, so two
     * constants with the same value are not linked in any way.
     */
    public static final int indexA = 0x3;
    public static final int indexA0 = 0x1b;
    public static final int indexA2 = 0x1;
    public static final int indexA3 = 0x0;
    /**
     * The constants ending in 4 run from A4 = 0x24 up to X4 = 0x3d, one step per letter, except
     * for the jump from P4 to Q4 further down. The LowerA4 to LowerZ4 run below ends at 0x23,
     * directly before this one. Any array read at one of these positions must have more than 0x24
     * = 36 entries.
     */
    public static final int indexA4 = 0x24;
    public static final int indexB = 0x4;
    public static final int indexB0 = 0x1c;
    public static final int indexB1 = 0x0;
    public static final int indexB3 = 0x1;
    public static final int indexB4 = 0x25;
    public static final int indexC = 0x5;
    public static final int indexC0 = 0x1d;
    public static final int indexC2 = 0x0;
    public static final int indexC3 = 0x2;
    public static final int indexC4 = 0x26;
    public static final int indexD = 0x6;
    public static final int indexD0 = 0x1e;
    public static final int indexD1 = 0x0;
    public static final int indexD2 = 0x1;
    public static final int indexD3 = 0x3;
    public static final int indexD4 = 0x27;
    public static final int indexE = 0x7;
    public static final int indexE0 = 0x1f;
    public static final int indexE1 = 0x1;
    public static final int indexE3 = 0x4;
    public static final int indexE4 = 0x28;
    public static final int indexF = 0x8;
    public static final int indexF0 = 0x20;
    public static final int indexF1 = 0x2;
    public static final int indexF2 = 0x0;
    public static final int indexF3 = 0x5;
    public static final int indexF4 = 0x29;
    public static final int indexG = 0x9;
    public static final int indexG0 = 0x21;
    public static final int indexG1 = 0x3;
    public static final int indexG2 = 0x1;
    public static final int indexG3 = 0x6;
    public static final int indexG4 = 0x2a;
    public static final int indexH = 0xa;
    public static final int indexH0 = 0x22;
    public static final int indexH1 = 0x4;
    public static final int indexH2 = 0x2;
    public static final int indexH3 = 0x7;
    public static final int indexH4 = 0x2b;
    public static final int indexI = 0xb;
    public static final int indexI0 = 0x23;
    public static final int indexI1 = 0x5;
    public static final int indexI3 = 0x8;
    public static final int indexI4 = 0x2c;
    /**
     * From here the constants ending in 0 reach 0x24 to 0x28, that is positions 36 to 40. An array
     * read at 0x28 needs at least 41 entries. styleableArrayUpperY has exactly 41, and
     * styleableArrayT and styleableArrayP3 are longer still; every other array in this class is
     * shorter.
     */
    public static final int indexJ0 = 0x24;
    public static final int indexJ1 = 0x6;
    public static final int indexJ3 = 0x9;
    public static final int indexJ4 = 0x2d;
    public static final int indexK = 0x0;
    /**
     * The run jumps from indexJ0 = 0x24 to 0x26 here, and no constant ending in 0 holds 0x25. A
     * neighbouring constant's value plus one is therefore not a dependable way to reach the next
     * position. Take each value from its own constant.
     */
    public static final int indexK0 = 0x26;
    public static final int indexK1 = 0x7;
    public static final int indexK3 = 0xa;
    public static final int indexK4 = 0x2e;
    public static final int indexL = 0x1;
    public static final int indexL0 = 0x27;
    public static final int indexL1 = 0x8;
    public static final int indexL3 = 0xc;
    public static final int indexL4 = 0x2f;
    public static final int indexM = 0x2;
    public static final int indexM0 = 0x28;
    public static final int indexM1 = 0x9;
    /**
     * indexL3 is 0xc and this one is 0xe, so no constant in the run ending in 3 holds 0xd. An
     * array read here must have at least 15 entries. Gaps like this mean positions cannot be
     * worked out by counting constants.
     */
    public static final int indexM3 = 0xe;
    public static final int indexM4 = 0x30;
    public static final int indexN = 0x3;
    public static final int indexN1 = 0xa;
    public static final int indexN4 = 0x31;
    public static final int indexO = 0x4;
    /**
     * The constants ending in 0 restart at 0 here, with O0 = 0 up to U0 = 6, while A0 to M0 above
     * sit at 0x1b to 0x28. LowerA0 to LowerZ0 further down cover 1 to 0x1a. A shared suffix
     * therefore gives no fixed range, and the value 1 is held by both P0 and LowerA0.
     */
    public static final int indexO0 = 0x0;
    public static final int indexO1 = 0xb;
    public static final int indexO3 = 0x0;
    public static final int indexO4 = 0x32;
    public static final int indexP = 0x5;
    public static final int indexP0 = 0x1;
    public static final int indexP1 = 0xc;
    public static final int indexP4 = 0x33;
    public static final int indexQ = 0x6;
    public static final int indexQ0 = 0x2;
    public static final int indexQ1 = 0xd;
    public static final int indexQ3 = 0x0;
    /**
     * P4 is 0x33 and Q4 is 0x36, so positions 0x34 and 0x35 have no constant in this run. Reading
     * at 0x36 = 54 needs an array of at least 55 entries.
     */
    public static final int indexQ4 = 0x36;
    public static final int indexR = 0x7;
    public static final int indexR0 = 0x3;
    public static final int indexR1 = 0xe;
    public static final int indexR3 = 0x1;
    public static final int indexR4 = 0x37;
    public static final int indexS = 0x8;
    public static final int indexS0 = 0x4;
    public static final int indexS1 = 0xf;
    public static final int indexS3 = 0x2;
    public static final int indexS4 = 0x38;
    public static final int indexT = 0x9;
    public static final int indexT0 = 0x5;
    public static final int indexT1 = 0x10;
    public static final int indexT2 = 0x0;
    public static final int indexT3 = 0x3;
    public static final int indexT4 = 0x39;
    public static final int indexU = 0xa;
    public static final int indexU0 = 0x6;
    /**
     * T1 is 0x10 and U1 is 0x13, so 0x11 and 0x12 have no constant in the run ending in 1. This is
     * another gap that rules out deriving one index from its neighbour.
     */
    public static final int indexU1 = 0x13;
    public static final int indexU3 = 0x4;
    public static final int indexU4 = 0x3a;
    public static final int indexV = 0xb;
    public static final int indexV1 = 0x14;
    public static final int indexV3 = 0x5;
    public static final int indexV4 = 0x3b;
    public static final int indexW2 = 0x0;
    public static final int indexW3 = 0x6;
    public static final int indexW4 = 0x3c;
    public static final int indexX2 = 0x1;
    public static final int indexX3 = 0x7;
    /**
     * At 0x3d = 61 this is the largest value among all the index constants, and it needs an array
     * of at least 62 entries. Of the arrays in this class, only styleableArrayT (125 entries) and
     * styleableArrayP3 (exactly 62, so 61 is its last slot) are long enough. Using it on any
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static final int indexX4 = 0x3d;
    public static final int indexY1 = 0x1;
    public static final int indexY2 = 0x2;
    public static final int indexY3 = 0x8;
    public static final int indexZ = 0x0;
    public static final int indexZ1 = 0x2;
    public static final int indexZ2 = 0x3;
    public static final int indexZ3 = 0x9;
    /**
     * Although it comes right after X4 = 0x3d, this constant is 0, the first slot. Like every zero
     * constant here, it is in range for each array in the class except styleableArrayD, which has
     * no entries at all.
     */
    public static final int indexZ4 = 0x0;
    public static final int indexLowerA0 = 0x1;
    public static final int indexLowerA2 = 0x3;
    public static final int indexLowerA3 = 0x4;
    /**
     * LowerA4 = 0xa through LowerZ4 = 0x23 count up one per letter and meet A4 = 0x24 without
     * overlap. Together, the constants ending in 4 cover 0xa to 0x3d with only 0x34 and 0x35
     * missing. Apart from Z4 = 0, nothing in this run names positions 0 to 9.
     */
    public static final int indexLowerA4 = 0xa;
    public static final int indexLowerA5 = 0x1;
    public static final int indexLowerB0 = 0x2;
    public static final int indexLowerB2 = 0x4;
    public static final int indexLowerB3 = 0x5;
    public static final int indexLowerB4 = 0xb;
    public static final int indexLowerB5 = 0x2;
    public static final int indexLowerC0 = 0x3;
    public static final int indexLowerC2 = 0x5;
    public static final int indexLowerC3 = 0x6;
    public static final int indexLowerC4 = 0xc;
    public static final int indexLowerD0 = 0x4;
    public static final int indexLowerD2 = 0x6;
    public static final int indexLowerD3 = 0x7;
    public static final int indexLowerD4 = 0xd;
    public static final int indexLowerE0 = 0x5;
    public static final int indexLowerE1 = 0x0;
    public static final int indexLowerE2 = 0x7;
    public static final int indexLowerE3 = 0x8;
    public static final int indexLowerE4 = 0xe;
    public static final int indexLowerF0 = 0x6;
    public static final int indexLowerF1 = 0x1;
    public static final int indexLowerF2 = 0x8;
    public static final int indexLowerF3 = 0x9;
    public static final int indexLowerF4 = 0xf;
    public static final int indexLowerG0 = 0x7;
    public static final int indexLowerG4 = 0x10;
    public static final int indexLowerH0 = 0x8;
    public static final int indexLowerH2 = 0x0;
    public static final int indexLowerH4 = 0x11;
    public static final int indexLowerI0 = 0x9;
    public static final int indexLowerI1 = 0x0;
    public static final int indexLowerI2 = 0x1;
    public static final int indexLowerI4 = 0x12;
    public static final int indexLowerJ0 = 0xa;
    public static final int indexLowerJ2 = 0x2;
    public static final int indexLowerJ4 = 0x13;
    public static final int indexLowerK0 = 0xb;
    public static final int indexLowerK1 = 0x0;
    public static final int indexLowerK2 = 0x3;
    /**
     * The run ending in 3 starts over at 0 here, with LowerK3 to LowerR3 counting 0 to 7. Above,
     * A3 to K3 count 0 to 0xa and R3 to Z3 count 1 to 9. Several different constants in this run
     * therefore share each small value.
     */
    public static final int indexLowerK3 = 0x0;
    public static final int indexLowerK4 = 0x14;
    public static final int indexLowerL0 = 0xc;
    public static final int indexLowerL1 = 0x1;
    public static final int indexLowerL2 = 0x4;
    public static final int indexLowerL3 = 0x1;
    public static final int indexLowerL4 = 0x15;
    public static final int indexLowerM0 = 0xd;
    public static final int indexLowerM2 = 0x5;
    public static final int indexLowerM3 = 0x2;
    public static final int indexLowerM4 = 0x16;
    /**
     * LowerN and LowerO hold 0 and 1, and LowerX to LowerZ further down hold 0 to 2. These are
     * short runs starting from the first slot, the same values already held by indexK, indexL and
     * indexM.
     */
    public static final int indexLowerN = 0x0;
    public static final int indexLowerN0 = 0xe;
    public static final int indexLowerN2 = 0x6;
    public static final int indexLowerN3 = 0x3;
    public static final int indexLowerN4 = 0x17;
    public static final int indexLowerO = 0x1;
    public static final int indexLowerO0 = 0xf;
    public static final int indexLowerO2 = 0x7;
    public static final int indexLowerO3 = 0x4;
    public static final int indexLowerO4 = 0x18;
    public static final int indexLowerP0 = 0x10;
    public static final int indexLowerP1 = 0x0;
    public static final int indexLowerP2 = 0x8;
    public static final int indexLowerP3 = 0x5;
    public static final int indexLowerP4 = 0x19;
    public static final int indexLowerQ0 = 0x11;
    public static final int indexLowerQ1 = 0x1;
    public static final int indexLowerQ2 = 0x9;
    public static final int indexLowerQ3 = 0x6;
    public static final int indexLowerQ4 = 0x1a;
    public static final int indexLowerR0 = 0x12;
    public static final int indexLowerR1 = 0x2;
    public static final int indexLowerR3 = 0x7;
    public static final int indexLowerR4 = 0x1b;
    public static final int indexLowerS0 = 0x13;
    public static final int indexLowerS4 = 0x1c;
    public static final int indexLowerT0 = 0x14;
    public static final int indexLowerT2 = 0x0;
    public static final int indexLowerT4 = 0x1d;
    public static final int indexLowerU0 = 0x15;
    public static final int indexLowerU2 = 0x1;
    public static final int indexLowerU4 = 0x1e;
    public static final int indexLowerV0 = 0x16;
    public static final int indexLowerV4 = 0x1f;
    public static final int indexLowerW0 = 0x17;
    public static final int indexLowerW2 = 0x0;
    public static final int indexLowerW4 = 0x20;
    public static final int indexLowerX = 0x0;
    public static final int indexLowerX0 = 0x18;
    public static final int indexLowerX2 = 0x1;
    public static final int indexLowerX4 = 0x21;
    public static final int indexLowerY = 0x1;
    public static final int indexLowerY0 = 0x19;
    public static final int indexLowerY4 = 0x22;
    public static final int indexLowerZ = 0x2;
    public static final int indexLowerZ0 = 0x1a;
    public static final int indexLowerZ2 = 0x0;
    public static final int indexLowerZ4 = 0x23;

    /**
     * Each array field is a blank final. It is declared here without a value and must be assigned
     * exactly once in the static initializer, or the class does not compile; a new field needs its
     * assignment added there as well. final fixes only the reference. Any caller can still
     * overwrite elements, and because every reader shares the same array object, such a write is
     * seen everywhere.
     */
    public static final int[] styleableArrayA;
    public static final int[] styleableArrayB;
    public static final int[] styleableArrayC;
    public static final int[] styleableArrayD;
    public static final int[] styleableArrayE;
    public static final int[] styleableArrayF;
    public static final int[] styleableArrayG;
    public static final int[] styleableArrayH;
    public static final int[] styleableArrayI;
    public static final int[] styleableArrayJ;
    public static final int[] styleableArrayK;
    public static final int[] styleableArrayL;
    public static final int[] styleableArrayM;
    public static final int[] styleableArrayP;
    public static final int[] styleableArrayQ;
    public static final int[] styleableArrayR;
    public static final int[] styleableArrayS;
    public static final int[] styleableArrayT;
    public static final int[] styleableArrayU;
    public static final int[] styleableArrayV;
    public static final int[] styleableArrayW;
    public static final int[] styleableArrayUpperJ;
    public static final int[] styleableArrayUpperW;
    public static final int[] styleableArrayUpperX;
    public static final int[] styleableArrayUpperY;
    public static final int[] styleableArrayN0;
    public static final int[] styleableArrayV0;
    public static final int[] styleableArrayW0;
    public static final int[] styleableArrayX0;
    public static final int[] styleableArrayY0;
    public static final int[] styleableArrayZ0;
    public static final int[] styleableArrayA1;
    public static final int[] styleableArrayB1;
    public static final int[] styleableArrayC1;
    public static final int[] styleableArrayD1;
    public static final int[] styleableArrayG1;
    public static final int[] styleableArrayH1;
    public static final int[] styleableArrayJ1;
    public static final int[] styleableArrayM1;
    public static final int[] styleableArrayN1;
    public static final int[] styleableArrayO1;
    public static final int[] styleableArrayS1;
    public static final int[] styleableArrayT1;
    public static final int[] styleableArrayU1;
    public static final int[] styleableArrayV1;
    public static final int[] styleableArrayW1;
    public static final int[] styleableArrayX1;
    public static final int[] styleableArrayY1;
    public static final int[] styleableArrayZ1;
    public static final int[] styleableArrayUpperA1;
    public static final int[] styleableArrayC1Upper;
    public static final int[] styleableArrayW1Upper;
    public static final int[] styleableArrayX1Upper;
    public static final int[] styleableArrayG2;
    public static final int[] styleableArrayR2;
    public static final int[] styleableArrayS2;
    public static final int[] styleableArrayV2;
    public static final int[] styleableArrayY2;
    public static final int[] styleableArrayB2;
    public static final int[] styleableArrayE2;
    public static final int[] styleableArrayI2;
    public static final int[] styleableArrayJ2;
    public static final int[] styleableArrayK2;
    public static final int[] styleableArrayL2;
    public static final int[] styleableArrayM2;
    public static final int[] styleableArrayN2;
    public static final int[] styleableArrayO2;
    public static final int[] styleableArrayP2;
    public static final int[] styleableArrayQ2;
    public static final int[] styleableArrayR2Upper;
    public static final int[] styleableArrayS2Upper;
    public static final int[] styleableArrayU2;
    public static final int[] styleableArrayV2Upper;
    public static final int[] styleableArrayG3;
    public static final int[] styleableArrayH3;
    public static final int[] styleableArrayI3;
    public static final int[] styleableArrayJ3;
    public static final int[] styleableArrayS3;
    public static final int[] styleableArrayT3;
    public static final int[] styleableArrayU3;
    public static final int[] styleableArrayV3;
    public static final int[] styleableArrayW3;
    public static final int[] styleableArrayX3;
    public static final int[] styleableArrayY3;
    public static final int[] styleableArrayZ3;
    public static final int[] styleableArrayN3;
    public static final int[] styleableArrayP3;
    public static final int[] styleableArrayY4;
    public static final int[] styleableArrayC5;
    public static final int[] styleableArrayD5;
    public static final int[] styleableArrayE5;
    public static final int[] styleableArrayF5;
    public static final int[] styleableArrayG5;
    public static final int[] styleableArrayH5;

    static {
        // This array holds 29 ids in ascending order, the same ordering every array here keeps, so
        // java.util.Arrays.binarySearch returns correct positions on them. The id 0x7F0400FC sits
        // at position 12 here, at 3 in styleableArrayK and at 1 in styleableArrayV. A position is
        // tied to one array's layout, and inserting or removing an id shifts every later entry by
        // one.
        styleableArrayA = new int[]{
                0x7F040037,
                0x7F04003E,
                0x7F04003F,
                0x7F0400C0,
                0x7F0400C1,
                0x7F0400C2,
                0x7F0400C3,
                0x7F0400C4,
                0x7F0400C5,
                0x7F0400DF,
                0x7F0400E8,
                0x7F0400E9,
                0x7F0400FC,
                0x7F04013C,
                0x7F040142,
                0x7F040148,
                0x7F040149,
                0x7F04014C,
                0x7F040158,
                0x7F040165,
                0x7F0401CB,
                0x7F040218,
                0x7F040232,
                0x7F040239,
                0x7F04023A,
                0x7F04027D,
                0x7F040280,
                0x7F0402D2,
                0x7F0402DC
        };
        // This array has a single id, so 0 is its only valid index and any constant of 1 or more
        // throws ArrayIndexOutOfBoundsException. The same id 0x10100B3 is also the first entry of
        // styleableArrayA1 and styleableArrayW1.
        styleableArrayB = new int[]{
                0x10100B3
        };
        // This array also has a single id. 0x101013F is the first entry of styleableArrayUpperX as
        // well, but it is at position 3 in styleableArrayD5, behind three lower ids.
        styleableArrayC = new int[]{
                0x101013F
        };
        // This array has length zero, so every index, 0 included, throws
        // ArrayIndexOutOfBoundsException, and a loop over it runs no times. It is still a real
        // array object, not null.
        styleableArrayD = new int[0];
        // Five of these six ids also appear in styleableArrayA, at other positions: 0x7F04013C is
        // at 3 here but at 13 there, because styleableArrayA holds ten more ids below it.
        // 0x7F04009F appears only here.
        styleableArrayE = new int[]{
                0x7F040037,
                0x7F04003E,
                0x7F04009F,
                0x7F04013C,
                0x7F040280,
                0x7F0402DC
        };
        styleableArrayF = new int[]{
                0x7F040110,
                0x7F040159
        };
        // 0x10100F2 is first here. It is at position 1 in both styleableArrayX3 and
        // styleableArrayH5, because each of those starts with a lower id.
        styleableArrayG = new int[]{
                0x10100F2,
                0x7F04006B,
                0x7F04006C,
                0x7F0401C0,
                0x7F0401C1,
                0x7F040215,
                0x7F04025B,
                0x7F04025D
        };
        // This array has the same six ids in the same order as styleableArrayT3. They are still
        // two separate objects, so == between them is false while Arrays.equals is true. A write
        // to one leaves the other unchanged.
        styleableArrayH = new int[]{
                0x101011C,
                0x1010194,
                0x1010195,
                0x1010196,
                0x101030C,
                0x101030D
        };
        // 0x1010199 is last here, at position 1. It is first, at position 0, in styleableArrayJ,
        // and it is the only entry of styleableArrayU3.
        styleableArrayI = new int[]{
                0x10100D0,
                0x1010199
        };
        styleableArrayJ = new int[]{
                0x1010199,
                0x1010449,
                0x101044A,
                0x101044B
        };
        styleableArrayK = new int[]{
                0x10100D4,
                0x101048F,
                0x1010540,
                0x7F0400FC,
                0x7F040111,
                0x7F0401B8,
                0x7F0401B9,
                0x7F040277
        };
        styleableArrayL = new int[]{
                0x7F040271,
                0x7F040272,
                0x7F040274,
                0x7F040275
        };
        styleableArrayM = new int[]{
                0x7F0401B6,
                0x7F0401B7
        };
        styleableArrayP = new int[]{
                0x1010119,
                0x7F040269,
                0x7F0402D0,
                0x7F0402D1
        };
        styleableArrayQ = new int[]{
                0x1010142,
                0x7F0402CD,
                0x7F0402CE,
                0x7F0402CF
        };
        // 0x1010034 is the lowest id in this array and so sits at position 0. It opens
        // styleableArrayS, styleableArrayUpperY, styleableArrayE2, styleableArrayY4 and
        // styleableArrayD5 in the same way, which makes 0 its position in each of them.
        styleableArrayR = new int[]{
                0x1010034,
                0x101016D,
                0x101016E,
                0x101016F,
                0x1010170,
                0x1010392,
                0x1010393
        };
        // The last four ids here, 0x7F04012A, 0x7F040133, 0x7F0402A3 and 0x7F0402BF, are at
        // positions 15, 16, 19 and 20. The same four close styleableArrayZ3 at positions 12 to 15.
        styleableArrayS = new int[]{
                0x1010034,
                0x7F040032,
                0x7F040033,
                0x7F040034,
                0x7F040035,
                0x7F040036,
                0x7F0400ED,
                0x7F0400EE,
                0x7F0400EF,
                0x7F0400F0,
                0x7F0400F2,
                0x7F0400F3,
                0x7F0400F4,
                0x7F0400F5,
                0x7F040127,
                0x7F04012A,
                0x7F040133,
                0x7F040179,
                0x7F0401BA,
                0x7F0402A3,
                0x7F0402BF
        };
        // At 125 entries this is the longest array in the class. Each id from the first to the
        // last is strictly greater than the one before. Runs such as 0x7F040000 to 0x7F04000C are
        // consecutive, but 0x7F04000D is absent, so from 0x7F04000E onward the position is no
        // longer the low byte plus 2.
        styleableArrayT = new int[]{
                0x1010057,
                0x10100AE,
                0x7F040000,
                0x7F040001,
                0x7F040002,
                0x7F040003,
                0x7F040004,
                0x7F040005,
                0x7F040006,
                0x7F040007,
                0x7F040008,
                0x7F040009,
                0x7F04000A,
                0x7F04000B,
                0x7F04000C,
                0x7F04000E,
                0x7F04000F,
                0x7F040010,
                0x7F040011,
                0x7F040012,
                0x7F040013,
                0x7F040014,
                0x7F040015,
                0x7F040016,
                0x7F040017,
                0x7F040018,
                0x7F040019,
                0x7F04001A,
                0x7F04001B,
                0x7F04001C,
                0x7F04001D,
                0x7F04001E,
                0x7F040022,
                0x7F040026,
                0x7F040027,
                0x7F040028,
                0x7F040029,
                0x7F040031,
                0x7F040054,
                0x7F040064,
                0x7F040065,
                0x7F040066,
                0x7F040067,
                0x7F040068,
                0x7F04006E,
                0x7F04006F,
                0x7F04007B,
                0x7F040082,
                0x7F0400A5,
                0x7F0400A6,
                0x7F0400A7,
                0x7F0400A8,
                0x7F0400A9,
                0x7F0400AA,
                0x7F0400AB,
                0x7F0400B2,
                0x7F0400B3,
                0x7F0400BA,
                0x7F0400CC,
                0x7F0400E5,
                0x7F0400E6,
                0x7F0400E7,
                0x7F0400EA,
                0x7F0400EC,
                0x7F0400F7,
                0x7F0400F8,
                0x7F0400F9,
                0x7F0400FA,
                0x7F0400FB,
                0x7F040148,
                0x7F040157,
                0x7F0401BC,
                0x7F0401BD,
                0x7F0401BE,
                0x7F0401BF,
                0x7F0401C2,
                0x7F0401C3,
                0x7F0401C4,
                0x7F0401C5,
                0x7F0401C6,
                0x7F0401C7,
                0x7F0401C8,
                0x7F0401C9,
                0x7F0401CA,
                0x7F040225,
                0x7F040226,
                0x7F040227,
                0x7F040231,
                0x7F040233,
                0x7F04023E,
                0x7F040240,
                0x7F040241,
                0x7F040242,
                0x7F04024C,
                0x7F04024D,
                0x7F04024E,
                0x7F04024F,
                0x7F040266,
                0x7F040267,
                0x7F040287,
                0x7F0402AE,
                0x7F0402B0,
                0x7F0402B1,
                0x7F0402B2,
                0x7F0402B4,
                0x7F0402B5,
                0x7F0402B6,
                0x7F0402B7,
                0x7F0402BA,
                0x7F0402BB,
                0x7F0402DE,
                0x7F0402DF,
                0x7F0402E0,
                0x7F0402E1,
                0x7F0402F1,
                0x7F0402F3,
                0x7F0402F4,
                0x7F0402F5,
                0x7F0402F6,
                0x7F0402F7,
                0x7F0402F8,
                0x7F0402F9,
                0x7F0402FA,
                0x7F0402FB,
                0x7F0402FC
        };
        styleableArrayU = new int[]{
                0x7F040038,
                0x7F040042,
                0x7F040044,
                0x7F04014A,
                0x7F0401E3,
                0x7F04021B,
                0x7F0402F0
        };
        // The last three ids, 0x7F04021F, 0x7F040221 and 0x7F040222, sit at positions 8 to 10
        // here. They are the whole of styleableArrayU1, where the same ids are at 0 to 2.
        styleableArrayV = new int[]{
                0x7F040040,
                0x7F0400FC,
                0x7F04011B,
                0x7F04011C,
                0x7F04011D,
                0x7F04011E,
                0x7F04011F,
                0x7F040143,
                0x7F04021F,
                0x7F040221,
                0x7F040222
        };
        // 0x7F040204 closes both this array, at position 11, and styleableArrayL2, at position 20.
        // The two also share 0x7F04015D, 0x7F040162, 0x7F040163 and 0x7F040174 at different
        // positions.
        styleableArrayW = new int[]{
                0x7F040040,
                0x7F0400FC,
                0x7F04015D,
                0x7F040160,
                0x7F040162,
                0x7F040163,
                0x7F040166,
                0x7F040172,
                0x7F040173,
                0x7F040174,
                0x7F040178,
                0x7F040204
        };
        // 0x7F040251 and 0x7F040254 sit at positions 11 and 12 here. This pair recurs in many
        // arrays below, always next to each other because no id between them is used anywhere in
        // the class.
        styleableArrayUpperJ = new int[]{
                0x1010440,
                0x7F040040,
                0x7F04004A,
                0x7F04004B,
                0x7F04004C,
                0x7F04004D,
                0x7F04004E,
                0x7F040050,
                0x7F040051,
                0x7F040052,
                0x7F040137,
                0x7F040251,
                0x7F040254
        };
        // This is a one-entry array, so index 0 is the only valid one.
        styleableArrayUpperW = new int[]{
                0x7F04002A
        };
        styleableArrayUpperX = new int[]{
                0x101013F,
                0x1010140,
                0x7F040072,
                0x7F040073,
                0x7F040074,
                0x7F040076,
                0x7F040077,
                0x7F040078,
                0x7F0400C6,
                0x7F0400C7,
                0x7F0400C8,
                0x7F0400C9,
                0x7F0400CA
        };
        // At 41 entries, the highest valid index is 0x28 = 40, the largest value among the
        // constants ending in 0. Its first six ids are all below 0x7F040000 and so come before the
        // rest in ascending order.
        styleableArrayUpperY = new int[]{
                0x1010034,
                0x1010098,
                0x10100AB,
                0x101011F,
                0x101014F,
                0x10101E5,
                0x7F04007E,
                0x7F04007F,
                0x7F040080,
                0x7F040081,
                0x7F040083,
                0x7F040084,
                0x7F040085,
                0x7F040087,
                0x7F040088,
                0x7F040089,
                0x7F04008A,
                0x7F04008B,
                0x7F04008C,
                0x7F04008D,
                0x7F040092,
                0x7F040093,
                0x7F040094,
                0x7F040096,
                0x7F040098,
                0x7F040099,
                0x7F04009A,
                0x7F04009B,
                0x7F04009C,
                0x7F04009D,
                0x7F04009E,
                0x7F040108,
                0x7F040141,
                0x7F04014D,
                0x7F040151,
                0x7F040245,
                0x7F040251,
                0x7F040254,
                0x7F040259,
                0x7F0402BC,
                0x7F0402C0
        };
        // 0x7F040250 and 0x7F04025F are at positions 4 and 6 here. styleableArrayW1Upper holds
        // them at 1 and 2, behind its own lower id 0x7F04007C.
        styleableArrayN0 = new int[]{
                0x7F04007D,
                0x7F04008E,
                0x7F04008F,
                0x7F040090,
                0x7F040250,
                0x7F04025E,
                0x7F04025F
        };
        styleableArrayV0 = new int[]{
                0x7F0400A2,
                0x7F0400A3,
                0x7F0400CB,
                0x7F040112,
                0x7F040113,
                0x7F040114,
                0x7F040115,
                0x7F040116,
                0x7F040117,
                0x7F040118,
                0x7F0401E5,
                0x7F040247,
                0x7F040249,
                0x7F040278,
                0x7F0402D2,
                0x7F0402D3,
                0x7F0402DD
        };
        styleableArrayW0 = new int[]{
                0x7F04017F,
                0x7F040180
        };
        styleableArrayX0 = new int[]{
                0x10101A5,
                0x101031F,
                0x7F04002B
        };
        styleableArrayY0 = new int[]{
                0x1010107,
                0x7F040069,
                0x7F040070,
                0x7F040071
        };
        styleableArrayZ0 = new int[]{
                0x7F040175,
                0x7F040276
        };
        // This array starts with 0x10100B3, the only entry of styleableArrayB. Because it is the
        // lowest id, it is at position 0 in both.
        styleableArrayA1 = new int[]{
                0x10100B3,
                0x7F04017C,
                0x7F04017D,
                0x7F04017E,
                0x7F0401AA,
                0x7F0401B3,
                0x7F0401B4
        };
        styleableArrayB1 = new int[]{
                0x7F04002F,
                0x7F040030,
                0x7F040045,
                0x7F0400A4,
                0x7F0400F1,
                0x7F040136,
                0x7F040265,
                0x7F0402C3
        };
        styleableArrayC1 = new int[]{
                0x7F0400FC,
                0x7F040119,
                0x7F040141,
                0x7F040259,
                0x7F04025C
        };
        // 0x7F040048 is first here and is also the only entry of styleableArrayH1. The two arrays
        // agree at index 0 and differ in length, 2 against 1.
        styleableArrayD1 = new int[]{
                0x7F040048,
                0x7F040049
        };
        styleableArrayG1 = new int[]{
                0x101000E,
                0x7F040040,
                0x7F040041,
                0x7F040053,
                0x7F0400FC,
                0x7F040108,
                0x7F040120,
                0x7F040121,
                0x7F040141,
                0x7F04014B,
                0x7F0401E4,
                0x7F040238,
                0x7F040245,
                0x7F040251,
                0x7F040254,
                0x7F040259,
                0x7F0402ED
        };
        styleableArrayH1 = new int[]{
                0x7F040048
        };
        styleableArrayJ1 = new int[]{
                0x7F04016E,
                0x7F0401BB
        };
        styleableArrayM1 = new int[]{
                0x7F04012B,
                0x7F04012C,
                0x7F04012D,
                0x7F04012E,
                0x7F04012F,
                0x7F040130,
                0x7F040131
        };
        styleableArrayN1 = new int[]{
                0x1010532,
                0x1010533,
                0x101053F,
                0x101056F,
                0x1010570,
                0x7F040129,
                0x7F040132,
                0x7F040133,
                0x7F040134,
                0x7F0402EC
        };
        styleableArrayO1 = new int[]{
                0x1010109,
                0x1010200,
                0x7F040135
        };
        // All twelve ids here are below 0x7F040000, so no 0x7F04 entry follows them. Several
        // arrays in this class, such as styleableArrayH and styleableArrayW1, hold only ids from
        // that lower range.
        styleableArrayS1 = new int[]{
                0x101019D,
                0x101019E,
                0x10101A1,
                0x10101A2,
                0x10101A3,
                0x10101A4,
                0x1010201,
                0x101020B,
                0x1010510,
                0x1010511,
                0x1010512,
                0x1010513
        };
        styleableArrayT1 = new int[]{
                0x10101A5,
                0x1010514
        };
        styleableArrayU1 = new int[]{
                0x7F04021F,
                0x7F040221,
                0x7F040222
        };
        styleableArrayV1 = new int[]{
                0x10100AF,
                0x10100C4,
                0x1010126,
                0x1010127,
                0x1010128,
                0x7F0400E9,
                0x7F0400EB,
                0x7F040203,
                0x7F040258
        };
        styleableArrayW1 = new int[]{
                0x10100B3,
                0x10100F4,
                0x10100F5,
                0x1010181
        };
        styleableArrayX1 = new int[]{
                0x10102AC,
                0x10102AD
        };
        styleableArrayY1 = new int[]{
                0x7F040039,
                0x7F04003A,
                0x7F04003B,
                0x7F04003C
        };
        styleableArrayZ1 = new int[]{
                0x7F0401CD,
                0x7F0401CE,
                0x7F0401CF,
                0x7F0401D0,
                0x7F0401D1
        };
        styleableArrayUpperA1 = new int[]{
                0x1010220
        };
        // This array has 21 entries, and its last four ids are 0x7F040251, 0x7F040254, 0x7F040279
        // and 0x7F04027A. They sit at positions 17 to 20 here, at 5, 6, 8 and 9 in
        // styleableArrayR2, and at 0 to 3 in styleableArrayG3.
        styleableArrayC1Upper = new int[]{
                0x10100D4,
                0x10101B7,
                0x10101B8,
                0x10101B9,
                0x10101BA,
                0x10101E5,
                0x7F040040,
                0x7F040041,
                0x7F0400D3,
                0x7F0400FC,
                0x7F04014C,
                0x7F04014E,
                0x7F04014F,
                0x7F040150,
                0x7F040152,
                0x7F040153,
                0x7F040245,
                0x7F040251,
                0x7F040254,
                0x7F040279,
                0x7F04027A
        };
        styleableArrayW1Upper = new int[]{
                0x7F04007C,
                0x7F040250,
                0x7F04025F
        };
        styleableArrayX1Upper = new int[]{
                0x101020D,
                0x7F0400E0,
                0x7F0400E1,
                0x7F0400E2,
                0x7F0400E3,
                0x7F04023F,
                0x7F0402FD,
                0x7F0402FE,
                0x7F0402FF
        };
        styleableArrayG2 = new int[]{
                0x10101B7,
                0x10101B8,
                0x10101B9,
                0x10101BA,
                0x7F04015E,
                0x7F040167,
                0x7F040168,
                0x7F04016F,
                0x7F040170,
                0x7F040174
        };
        styleableArrayR2 = new int[]{
                0x10101E5,
                0x7F040075,
                0x7F04007E,
                0x7F040080,
                0x7F040245,
                0x7F040251,
                0x7F040254,
                0x7F040273,
                0x7F040279,
                0x7F04027A
        };
        // This array has the same two ids in the same order as styleableArrayV2, but is a separate
        // object. 0x7F0402EE is at position 1 in both and is the only entry of styleableArrayW3.
        styleableArrayS2 = new int[]{
                0x7F040070,
                0x7F0402EE
        };
        styleableArrayV2 = new int[]{
                0x7F040070,
                0x7F0402EE
        };
        styleableArrayY2 = new int[]{
                0x7F040251,
                0x7F040254
        };
        // styleableArrayE2 below holds these two ids with 0x1010034 in front. That one extra lower
        // id moves 0x101057F from position 0 here to 1 there, and 0x7F0401BA from 1 to 2.
        styleableArrayB2 = new int[]{
                0x101057F,
                0x7F0401BA
        };
        styleableArrayE2 = new int[]{
                0x1010034,
                0x101057F,
                0x7F0401BA
        };
        styleableArrayI2 = new int[]{
                0x101000E,
                0x10100D0,
                0x1010194,
                0x10101DE,
                0x10101DF,
                0x10101E0
        };
        // Five of the six ids in styleableArrayI2 appear here too, but at 1, 2, 4, 5 and 6 instead
        // of 0 to 4, because 0x1010002 and 0x1010106 sort among them. 0x10101E0 from
        // styleableArrayI2 does not appear here.
        styleableArrayJ2 = new int[]{
                0x1010002,
                0x101000E,
                0x10100D0,
                0x1010106,
                0x1010194,
                0x10101DE,
                0x10101DF,
                0x10101E1,
                0x10101E2,
                0x10101E3,
                0x10101E4,
                0x10101E5,
                0x101026F,
                0x7F04000D,
                0x7F04001F,
                0x7F040021,
                0x7F04002C,
                0x7F0400BF,
                0x7F040152,
                0x7F040153,
                0x7F04021C,
                0x7F040257,
                0x7F0402E3
        };
        styleableArrayK2 = new int[]{
                0x10100AE,
                0x101012C,
                0x101012D,
                0x101012E,
                0x101012F,
                0x1010130,
                0x1010131,
                0x7F040237,
                0x7F04027B
        };
        styleableArrayL2 = new int[]{
                0x10100D4,
                0x10100DD,
                0x101011F,
                0x7F0400FC,
                0x7F04013B,
                0x7F04015D,
                0x7F04015F,
                0x7F040161,
                0x7F040162,
                0x7F040163,
                0x7F040164,
                0x7F040167,
                0x7F040168,
                0x7F040169,
                0x7F04016A,
                0x7F04016B,
                0x7F04016C,
                0x7F04016D,
                0x7F040171,
                0x7F040174,
                0x7F040204
        };
        styleableArrayM2 = new int[]{
                0x1010176,
                0x10102C9,
                0x7F04021D
        };
        styleableArrayN2 = new int[]{
                0x7F040270
        };
        styleableArrayO2 = new int[]{
                0x7F0402EF
        };
        styleableArrayP2 = new int[]{
                0x7F04021E,
                0x7F040224
        };
        styleableArrayQ2 = new int[]{
                0x10100C4,
                0x10100EB,
                0x10100F1,
                0x7F040122,
                0x7F040123,
                0x7F040124,
                0x7F040125,
                0x7F040126,
                0x7F04017B,
                0x7F040244,
                0x7F040264,
                0x7F04026A
        };
        styleableArrayR2Upper = new int[]{
                0x7F04015A
        };
        styleableArrayS2Upper = new int[]{
                0x7F04004F
        };
        styleableArrayU2 = new int[]{
                0x10100DA,
                0x101011F,
                0x1010220,
                0x1010264,
                0x7F040098,
                0x7F0400BB,
                0x7F0400E4,
                0x7F040138,
                0x7F040154,
                0x7F04017A,
                0x7F04023B,
                0x7F04023C,
                0x7F04024A,
                0x7F04024B,
                0x7F04027C,
                0x7F040284,
                0x7F0402F2
        };
        styleableArrayV2Upper = new int[]{
                0x7F0400CE,
                0x7F0400CF,
                0x7F0400D0,
                0x7F0400D1,
                0x7F0400D2,
                0x7F0400D4,
                0x7F0400D5,
                0x7F0400D6,
                0x7F0400D7,
                0x7F0400D8
        };
        styleableArrayG3 = new int[]{
                0x7F040251,
                0x7F040254,
                0x7F040279,
                0x7F04027A
        };
        styleableArrayH3 = new int[]{
                0x1010024,
                0x1010146,
                0x10102DE,
                0x10102DF,
                0x7F040139,
                0x7F04013A,
                0x7F040176,
                0x7F040177,
                0x7F0402C4,
                0x7F0402C5,
                0x7F0402C6,
                0x7F0402CA,
                0x7F0402CB,
                0x7F0402CC,
                0x7F0402E5,
                0x7F0402E6,
                0x7F0402E7,
                0x7F0402E8
        };
        styleableArrayI3 = new int[]{
                0x7F040261,
                0x7F040262,
                0x7F040263
        };
        styleableArrayJ3 = new int[]{
                0x101011F,
                0x7F040020,
                0x7F04002D,
                0x7F04003D,
                0x7F040040,
                0x7F040041,
                0x7F0400FC,
                0x7F0401E1
        };
        styleableArrayS3 = new int[]{
                0x10100B2,
                0x1010176,
                0x101017B,
                0x1010262,
                0x7F040232
        };
        // This array has the same contents and order as styleableArrayH, held in a separate array
        // object.
        styleableArrayT3 = new int[]{
                0x101011C,
                0x1010194,
                0x1010195,
                0x1010196,
                0x101030C,
                0x101030D
        };
        styleableArrayU3 = new int[]{
                0x1010199
        };
        styleableArrayV3 = new int[]{
                0x1010124,
                0x1010125,
                0x1010142,
                0x7F04025A,
                0x7F040268,
                0x7F040285,
                0x7F040286,
                0x7F040288,
                0x7F0402C7,
                0x7F0402C8,
                0x7F0402C9,
                0x7F0402E4,
                0x7F0402E9,
                0x7F0402EA
        };
        styleableArrayW3 = new int[]{
                0x7F0402EE
        };
        styleableArrayX3 = new int[]{
                0x1010002,
                0x10100F2,
                0x101014F
        };
        // There is no 0x7F04029F in this sequence, so every id after it sits one position lower
        // than a straight count from 0x7F040289 would give. 0x7F0402A0 is at 22, not at 0x2A0 -
        // 0x289 = 23, and the array has 25 entries.
        styleableArrayY3 = new int[]{
                0x7F040289,
                0x7F04028A,
                0x7F04028B,
                0x7F04028C,
                0x7F04028D,
                0x7F04028E,
                0x7F04028F,
                0x7F040290,
                0x7F040291,
                0x7F040292,
                0x7F040293,
                0x7F040294,
                0x7F040295,
                0x7F040296,
                0x7F040297,
                0x7F040298,
                0x7F040299,
                0x7F04029A,
                0x7F04029B,
                0x7F04029C,
                0x7F04029D,
                0x7F04029E,
                0x7F0402A0,
                0x7F0402A1,
                0x7F0402A2
        };
        styleableArrayZ3 = new int[]{
                0x1010095,
                0x1010096,
                0x1010097,
                0x1010098,
                0x101009A,
                0x101009B,
                0x1010161,
                0x1010162,
                0x1010163,
                0x1010164,
                0x10103AC,
                0x1010585,
                0x7F04012A,
                0x7F040133,
                0x7F0402A3,
                0x7F0402BF
        };
        styleableArrayN3 = new int[]{
                0x7F0402BD
        };
        // This array has exactly 62 entries, positions 0 to 61. That is just enough for 0x3d = 61,
        // the largest index constant in the class, and any position above 61 throws.
        styleableArrayP3 = new int[]{
                0x101000E,
                0x101009A,
                0x1010150,
                0x7F040059,
                0x7F04005A,
                0x7F04005B,
                0x7F04005C,
                0x7F04005D,
                0x7F04005E,
                0x7F04005F,
                0x7F040060,
                0x7F040061,
                0x7F040062,
                0x7F040063,
                0x7F0400D9,
                0x7F0400DA,
                0x7F0400DB,
                0x7F0400DC,
                0x7F0400DD,
                0x7F0400DE,
                0x7F040100,
                0x7F040101,
                0x7F040102,
                0x7F040103,
                0x7F040104,
                0x7F040105,
                0x7F040109,
                0x7F04010A,
                0x7F04010B,
                0x7F04010C,
                0x7F04010D,
                0x7F04010E,
                0x7F04010F,
                0x7F04013D,
                0x7F04013E,
                0x7F04013F,
                0x7F040140,
                0x7F040144,
                0x7F040145,
                0x7F040146,
                0x7F040147,
                0x7F040228,
                0x7F040229,
                0x7F04022A,
                0x7F04022B,
                0x7F04022C,
                0x7F04022D,
                0x7F04022E,
                0x7F04022F,
                0x7F040234,
                0x7F040235,
                0x7F040236,
                0x7F040251,
                0x7F040254,
                0x7F04026B,
                0x7F04026C,
                0x7F04026D,
                0x7F04026E,
                0x7F04026F,
                0x7F040281,
                0x7F040282,
                0x7F040283
        };
        styleableArrayY4 = new int[]{
                0x1010034,
                0x7F040106,
                0x7F040107
        };
        // Its 30 ids include 0x7F0400C0 to 0x7F0400C5 at positions 5 to 10. The same six ids are
        // at positions 3 to 8 in styleableArrayA, because there only three ids sort below them
        // instead of five.
        styleableArrayC5 = new int[]{
                0x10100AF,
                0x1010140,
                0x7F04006A,
                0x7F0400A0,
                0x7F0400A1,
                0x7F0400C0,
                0x7F0400C1,
                0x7F0400C2,
                0x7F0400C3,
                0x7F0400C4,
                0x7F0400C5,
                0x7F0401CB,
                0x7F0401CC,
                0x7F0401E2,
                0x7F040204,
                0x7F040216,
                0x7F040217,
                0x7F040232,
                0x7F04027D,
                0x7F04027E,
                0x7F04027F,
                0x7F0402D2,
                0x7F0402D4,
                0x7F0402D5,
                0x7F0402D6,
                0x7F0402D7,
                0x7F0402D8,
                0x7F0402D9,
                0x7F0402DA,
                0x7F0402DB
        };
        // 0x1010034 opens this array at position 0, and 0x7F040040 closes it at 6 as its only id
        // at or above 0x7F040000.
        styleableArrayD5 = new int[]{
                0x1010034,
                0x10100D5,
                0x10100F6,
                0x101013F,
                0x1010140,
                0x101014F,
                0x7F040040
        };
        styleableArrayE5 = new int[]{
                0x1010000,
                0x10100DA,
                0x7F040220,
                0x7F040223,
                0x7F0402C1
        };
        styleableArrayF5 = new int[]{
                0x10100D4,
                0x7F040040,
                0x7F040041
        };
        // The single id 0x10100C4 is also at position 0 in styleableArrayQ2 and at position 1 in
        // styleableArrayV1, behind 0x10100AF.
        styleableArrayG5 = new int[]{
                0x10100C4
        };
        // This is the last assignment in the static initializer; each array field has been set
        // exactly once by the time it completes. The assignments are independent of one another,
        // so their order within the block does not affect any result.
        styleableArrayH5 = new int[]{
                0x10100D0,
                0x10100F2,
                0x10100F3
        };
    }
}
