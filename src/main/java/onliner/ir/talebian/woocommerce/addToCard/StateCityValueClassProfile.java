/*
 * Holds shared static lookup data for a province and city picker: a Persian province-name array, a
 * parallel array of three-letter province codes, a one-entry city array, and one city list per
 * province. UNITED and UNITED_EN line up by index, so a position chosen in one gives the matching
 * entry in the other. Every field is static and mutable, so all code in the process shares the
 * same arrays and lists, and a change made through one reference is seen everywhere.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import java.util.ArrayList;

import onliner.ir.talebian.woocommerce.BaseActivity;

/**
 * Static lists of state names, state codes and per-province city lists.
 */
public class StateCityValueClassProfile extends BaseActivity {
    /**
     * Index 0 is a prompt entry rather than a province, and indices 1 to 31 are provinces, giving
     * 32 entries in all, the same length as UNITED_EN.
     */
    public static String[] UNITED = {
            "استان ...",    // 0
            "تهران ",       //1
            "گیلان",        //2
            "آذربایجان شرقی",//3
            "خوزستان",   //4
            "فارس",      //5
            "اصفهان",    //6
            "خراسان رضوی",//7
            "قزوین",     //8
            "سمنان",     //9
            "قم",        //10
            "مرکزی",     //11
            "زنجان",     //12
            "مازندران",  //13
            "گلستان",    //14
            "اردبیل",    //15
            "آذربایجان غربی",//16
            "همدان",     //17
            "کردستان",   //18
            "کرمانشاه",  //19
            "لرستان",    //20
            "بوشهر",     //21
            "کرمان",     //22
            "هرمزگان",   //23
            "چهارمحال بختیاری",//24
            "یزد",       //25
            "سیستان و بلوچستان",//26
            "ایلام",     //27
            "کهگیلویه و بویراحمد",//28
            "خراسان شمالی",//29
            "خراسان جنوبی",//30
            "البرز"};//31
    /**
     * Parallel to UNITED by index. For example, index 6 holds the province at UNITED[6] in
     * Persian, and its code "ESF" here. Index 0 holds "STATE", paired with the prompt entry at
     * UNITED[0].
     */
    public static String[] UNITED_EN = { "STATE"
            ,"THR",//1
            "GIL",//2
            "EAZ",//3
            "KHZ",//4
            "FRS",//5
            "ESF",//6
            "RKH",//7
            "GZN",//8
            "SMN",//9
            "QHM",//10
            "MKZ",//11
            "ZJN",//12
            "MZN",//13
            "GLS",//14
            "ADL",//15
            "WAZ",//16
            "HDN",//17
            "KRD",//18
            "KRH",//19
            "LRS",//20
            "BHR",//21
            "KRN",//22
            "HRZ",//23
            "CHB",//24
            "YZD",//25
            "SBN",//26
            "ILM",//27
            "KBD",//28
            "NKH",//29
            "SKH",//30
            "ABZ"//31
    };

    /**
     * Holds only a prompt entry at index 0, with no city names after it in this class.
     */
    public static String[] CITY={
            " شهر محل سکونت ..."
    };

    /**
     * Each per-province list starts empty, and nothing in this class adds to it. The field order
     * follows UNITED, from index 1 (TEHRAN) through index 31 (ALBORZ).
     */
    public static ArrayList<String> TEHRAN = new ArrayList<String>();
    public static ArrayList<String> GILAN = new ArrayList<String>();
    public static ArrayList<String> AZAR_BAIJAN_SHARGHI = new ArrayList<String>();
    public static ArrayList<String> KHOZESTAN = new ArrayList<String>();
    public static ArrayList<String> FARS = new ArrayList<String>();
    public static ArrayList<String> ESFAHAN = new ArrayList<String>();
    public static ArrayList<String> KHORASAN_RAZAVI = new ArrayList<String>();
    public static ArrayList<String> GHAZVIN = new ArrayList<String>();
    public static ArrayList<String> SEMNAN = new ArrayList<String>();
    public static ArrayList<String> GHOM = new ArrayList<String>();
    public static ArrayList<String> MARKAZI = new ArrayList<String>();
    public static ArrayList<String> ZANJAN = new ArrayList<String>();
    public static ArrayList<String> MAZANDARAN = new ArrayList<String>();
    public static ArrayList<String> GOLESTAN = new ArrayList<String>();
    public static ArrayList<String> ARDEBIL = new ArrayList<String>();
    public static ArrayList<String> AZAR_BAIJAN_GHARBI = new ArrayList<String>();
    public static ArrayList<String> HAMEDAN = new ArrayList<String>();
    public static ArrayList<String> KORDESTAN = new ArrayList<String>();
    public static ArrayList<String> KERMANSHAH = new ArrayList<String>();
    public static ArrayList<String> LORESTAN = new ArrayList<String>();
    public static ArrayList<String> BUSHEHR = new ArrayList<String>();
    public static ArrayList<String> KERMAN = new ArrayList<String>();
    public static ArrayList<String> HORMOZGAN = new ArrayList<String>();
    public static ArrayList<String> CHAHAR_MAHAL_BAKHTIARI = new ArrayList<String>();
    public static ArrayList<String> YAZD = new ArrayList<String>();
    public static ArrayList<String> SISTAN_BALOCHESTAN = new ArrayList<String>();
    public static ArrayList<String> ILAM = new ArrayList<String>();
    public static ArrayList<String> KOHKELUIE_BUYERAHMAD = new ArrayList<String>();
    public static ArrayList<String> KHORASAN_SHOMALI = new ArrayList<String>();
    public static ArrayList<String> KHORASAN_JONUBI = new ArrayList<String>();
    /**
     * This is the last of the 31 lists, matching UNITED index 31 and the code "ABZ".
     */
    public static ArrayList<String> ALBORZ = new ArrayList<String>();
}
