/*
 * Translates one set of integer codes into another, and one-character string identifiers into
 * integers, using two lookup tables filled once in the static initializer. addToMine and addToExt
 * build the tables, keeping the first value registered for a key. The two public Convert methods
 * only read the tables and return -1 for any key not registered. Several keys share a value (2
 * through 5 all map to 10), so the integer table cannot be reversed. The nested ResultCode class
 * holds a further set of one-character string constants.
 */
package android.hardware.bcreader;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {
    /**
     * Keyed by the integer passed to ConvertMineToExt. It is filled only during class
     * initialization, so every lookup sees the complete table.
     */
    private static final Map<Integer, Integer> mineToExtMap;
    private static final Map<String, Integer> extToMineMap;

    static{
        mineToExtMap = new HashMap<Integer, Integer>();
        extToMineMap = new HashMap<String, Integer>();
        addToMine(1, 11);
        addToMine(2, 10);
        addToMine(3, 10);
        addToMine(4, 10);
        addToMine(5, 10);
        addToMine(6, 43);
        addToMine(7, 3);
        addToMine(8, 47);
        addToMine(9, 22);
        addToMine(10, 4);
        addToMine(11, 4);
        addToMine(12, 4);
        addToMine(13, 34);
        addToMine(14, 6);
        addToMine(15, 2);
        addToMine(16, 36);
        addToMine(18, 1);
        addToMine(19, 31);
        addToMine(20, 38);
        addToMine(22, 39);
        addToMine(23, 24);
        addToMine(51, 8);
        addToMine(52, 15);
        addToMine(53, 13);
        addToMine(54, 32);
        addToMine(55, 7);
        addToMine(56, 12);
        addToMine(57, 17);
        addToMine(59, 0);
        addToMine(100, 100);
        // Registration order matters because the add methods ignore repeated keys, so the first
        // line for a key decides its value. For example, "j" is registered with 7 and then 9 and
        // stays 7, and "b" keeps 10 over the later 11 and 12.
        addToExt("e", 1);
        addToExt("d", 5);
        addToExt("c", 6);
        addToExt("j", 7);
        addToExt("I", 8);
        addToExt("j", 9);
        addToExt("b", 10);
        addToExt("b", 11);
        addToExt("b", 12);
        addToExt("<", 13);
        addToExt("i", 14);
        addToExt("h", 15);
        addToExt("m", 16);
        addToExt("a", 18);
        addToExt("g", 19);
        addToExt("Q", 20);
        addToExt("?", 22);
        addToExt("C", 23);
        addToExt("w", 51);
        addToExt("r", 52);
        addToExt("R", 53);
        addToExt("T", 54);
        addToExt("y", 55);
        addToExt("x", 56);
        addToExt("s", 57);
        addToExt("z", 59);

    }


    /**
     * Puts the pair only when the key is absent, so a later call with the same mineType leaves the
     * earlier value in place; 3, 4 and 5 still each get their own entry because only keys, not
     * values, are checked.
     */
    private static void addToMine(Integer mineType, Integer extType) {
        if (!mineToExtMap.containsKey(mineType)) {
            mineToExtMap.put(mineType, extType);
        }
    }

    /**
     * Same first-wins rule as addToMine, applied to the string-keyed table.
     */
    private static void addToExt(String extType, Integer mineType) {
        if (!extToMineMap.containsKey(extType)) {
            extToMineMap.put(extType, mineType);
        }
    }

    /**
     * Looks up mineType and logs the found value before returning it. For example, 2 returns 10,
     * while 17, which is never registered, returns -1 without logging.
     */
    public static int ConvertMineToExt(int mineType) {
        if (mineToExtMap.containsKey(mineType)) {
            Integer extType = mineToExtMap.get(mineType);
            Log.d("BCRManager", "ConvertMineToExt mineType:" + extType.toString());
            return extType;
        }
        return -1;

    }

    /**
     * Passing null does not throw: String.valueOf turns it into the text "null", which is not a
     * key, so -1 comes back. For example, "b" returns 10 and "E" returns -1.
     */
    public static int ConvertExtToMine(String extType){
        String temp = String.valueOf(extType);
        if (extToMineMap.containsKey(temp)) {
            // Unboxing cannot meet null here, since containsKey was checked and every stored value
            // is a non-null Integer.
            return extToMineMap.get(temp);
        }
        return -1;
    }



    /**
     * Groups one-character identifier strings under named constants. Several letters repeat, such
     * as "c" for both SYMID_UPCA and SYMID_COUPONCODE and "x" for SYMID_MAXICODE and
     * SYMID_GRIDMATRIX, so a letter alone does not pick out one constant.
     */
    class ResultCode {

        private final static String SYMID_UPCA = "c";
        private final static  String SYMID_UPCE = "E";
        private final static String SYMID_EAN13 = "d";
        private final static String SYMID_EAN8 = "D";
        private final static String SYMID_GS1_128 = "I";
        private final static String SYMID_ISBT = "j";
        private final static String SYMID_CODE39 = "b";
        private final static String SYMID_CODE93 = "i";
        private final static String SYMID_CODE11 = "h";
        private final static String SYMID_INT25 = "e";
        private final static String SYMID_IATA25 = "f";
        private final static String SYMID_STRT25 = "f";
        private final static String SYMID_CODABAR = "a";
        private final static String SYMID_MSI = "g";
        private final static String SYMID_MATRIX25 = "m";
        private final static String SYMID_PLESSEY = "n";
        private final static String SYMID_RSS = "y";
        private final static String SYMID_PDF417 = "r";
        private final static String SYMID_MICROPDF = "R";
        private final static String SYMID_MAXICODE = "x";
        private final static String SYMID_DATAMATRIX = "w";
        private final static String SYMID_QR = "s";
        private final static String SYMID_CODE16K = "o";
        private final static String SYMID_CODE49 = "l";
        private final static String SYMID_CODABLOCK = "q";
        private final static String SYMID_HANXIN = "H";

        private final static String SYMID_AZTEC = "z";
        private final static String SYMID_CHINAPOST = "Q";
        private final static String SYMID_KOREAPOST = "?";
        private final static String SYMID_COUPONCODE = "c";
        private final static String SYMID_TELEPEN = "t";
        private final static String SYMID_TRIOPTIC = "=";
        private final static String SYMID_CODE32 = "<";
        private final static String SYMID_GRIDMATRIX = "x";
        private final static String SYMID_OCR = "O";
        private final static String SYMID_USPS4CB = "M";
        private final static String SYMID_AUSPOST = "A";
        private final static String SYMID_CANPOST = "C";
        private final static String SYMID_DUTCHPOST = "K";
        private final static String SYMID_JAPOST = "J";
        private final static String SYMID_LABELV = ",";
        private final static String SYMID_LABELIV = ">";
        private final static String SYMID_TLC39 = "T";
        private final static String SYMID_EAN128 = "I";
        private final static String SYMID_BPO = "B";
        private final static String SYMID_PLANET = "L";
        private final static String SYMID_POSTNET = "P";
        private final static String SYMID_COMPOSITE = "y";
        private final static String SYMID_IDTAG = "N";
        private final static String SYMID_POSICODE = "W";
    }

}
