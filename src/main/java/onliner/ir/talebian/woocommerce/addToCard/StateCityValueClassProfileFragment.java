/*
 * Keeps a country-wide address catalogue in static members: two arrays of province names and short
 * codes that share indexes, plus one city list per province. A static initializer hands all the
 * city lists, in province order, to StateCityValueClass.fill, so the lists are filled when the
 * class is first initialized and shared by all callers.
 */
package onliner.ir.talebian.woocommerce.addToCard;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Holds the static lists of province names, their English codes, and the per-province city lists.
 */
public class StateCityValueClassProfileFragment extends Fragment {

    /**
     * Index 0 is a prompt entry rather than a province, so the province names run from index 1 to
     * 31. The trailing comma adds no element, so the array has 32 entries.
     */
    public static String [] UNITED = {
            "استان ...",
            "تهران ",
            "گیلان",
            "آذربایجان شرقی",
            "خوزستان",
            "فارس",
            "اصفهان",
            "خراسان رضوی",
            "قزوین",
            "سمنان",
            "قم",
            "مرکزی",
            "زنجان",
            "مازندران",
            "گلستان",
            "اردبیل",
            "آذربایجان غربی",
            "همدان",
            "کردستان",
            "کرمانشاه",
            "لرستان",
            "بوشهر",
            "کرمان",
            "هرمزگان",
            "چهارمحال بختیاری",
            "یزد",
            "سیستان و بلوچستان",
            "ایلام",
            "کهگیلویه و بویراحمد",
            "خراسان شمالی",
            "خراسان جنوبی",
            "البرز",

    };
    /**
     * Matches UNITED by index, with 32 entries and the placeholder STATE at 0. Index 1 pairs the
     * first province name with THR, and index 31 pairs the last with ABZ. Keep both arrays in the
     * same order and the same length, or lookups across them will pair the wrong name and code.
     */
    public static String [] UNITED_EN = {
            "STATE",
            "THR",
            "GIL",
            "EAZ",
            "KHZ",
            "FRS",
            "ESF",
            "RKH",
            "GZN",
            "SMN",
            "QHM",
            "MKZ",
            "ZJN",
            "MZN",
            "GLS",
            "ADL",
            "WAZ",
            "HDN",
            "KRD",
            "KRH",
            "LRS",
            "BHR",
            "KRN",
            "HRZ",
            "CHB",
            "YZD",
            "SBN",
            "ILM",
            "KBD",
            "NKH",
            "SKH",
            "ABZ"
    };

    /**
     * Has only a single prompt entry and no city names; the real cities sit in the per-province
     * lists below.
     */
    public static String [] CITY ={
            " شهر محل سکونت ...",
    };



    /**
     * These lists are declared in the same order as UNITED from index 1 and filled once from the
     * asset cities.txt when the class loads. Being static, they are shared by every instance for
     * the life of the process, so adding the same cities twice leaves duplicates.
     */
    public static ArrayList<String> TEHRAN = new ArrayList<>();
    public static ArrayList<String> GILAN = new ArrayList<>();
    public static ArrayList<String> AZAR_BAIJAN_SHARGHI = new ArrayList<>();
    public static ArrayList<String> KHOZESTAN = new ArrayList<>();
    public static ArrayList<String> FARS = new ArrayList<>();
    public static ArrayList<String> ESFAHAN = new ArrayList<>();
    public static ArrayList<String> KHORASAN_RAZAVI = new ArrayList<>();
    public static ArrayList<String> GHAZVIN = new ArrayList<>();
    public static ArrayList<String> SEMNAN = new ArrayList<>();
    public static ArrayList<String> GHOM = new ArrayList<>();
    public static ArrayList<String> MARKAZI = new ArrayList<>();
    public static ArrayList<String> ZANJAN = new ArrayList<>();
    public static ArrayList<String> MAZANDARAN = new ArrayList<>();
    public static ArrayList<String> GOLESTAN = new ArrayList<>();
    public static ArrayList<String> ARDEBIL = new ArrayList<>();
    public static ArrayList<String> AZAR_BAIJAN_GHARBI = new ArrayList<>();
    public static ArrayList<String> HAMEDAN = new ArrayList<>();
    public static ArrayList<String> KORDESTAN = new ArrayList<>();
    public static ArrayList<String> KERMANSHAH = new ArrayList<>();
    public static ArrayList<String> LORESTAN = new ArrayList<>();
    public static ArrayList<String> BUSHEHR = new ArrayList<>();
    public static ArrayList<String> KERMAN = new ArrayList<>();
    public static ArrayList<String> HORMOZGAN = new ArrayList<>();
    public static ArrayList<String> CHAHAR_MAHAL_BAKHTIARI = new ArrayList<>();
    public static ArrayList<String> YAZD = new ArrayList<>();
    public static ArrayList<String> SISTAN_BALOCHESTAN = new ArrayList<>();
    public static ArrayList<String> ILAM = new ArrayList<>();
    public static ArrayList<String> KOHKELUIE_BUYERAHMAD = new ArrayList<>();
    public static ArrayList<String> KHORASAN_SHOMALI = new ArrayList<>();
    public static ArrayList<String> KHORASAN_JONUBI = new ArrayList<>();
    /**
     * The declaration order mirrors UNITED from index 1, so the list for province i is the i-th
     * one declared. For example, UNITED index 31 goes with ALBORZ, the 31st and last list.
     */
    public static ArrayList<String> ALBORZ = new ArrayList<>();

    static {
        // Static initializers run in textual order, so every list above already exists when this
        // call runs. The arguments are passed in UNITED order, and fill depends on that order to
        // put each city set into its province's list. Adding or reordering a province means
        // changing the arrays, the fields and this argument list together.
        StateCityValueClass.fill(TEHRAN, GILAN, AZAR_BAIJAN_SHARGHI, KHOZESTAN, FARS, ESFAHAN, KHORASAN_RAZAVI, GHAZVIN, SEMNAN, GHOM, MARKAZI, ZANJAN, MAZANDARAN, GOLESTAN, ARDEBIL, AZAR_BAIJAN_GHARBI, HAMEDAN, KORDESTAN, KERMANSHAH, LORESTAN, BUSHEHR, KERMAN, HORMOZGAN, CHAHAR_MAHAL_BAKHTIARI, YAZD, SISTAN_BALOCHESTAN, ILAM, KOHKELUIE_BUYERAHMAD, KHORASAN_SHOMALI, KHORASAN_JONUBI, ALBORZ);
    }






}
