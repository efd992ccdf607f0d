/*
 * Keeps Iranian provinces as two parallel arrays, Persian names and short codes that share each
 * index, plus one city list per province. A static block fills every list once, when the class
 * first loads, by reading a UTF-8 asset through General.context. That context must therefore be
 * set before anything touches this class. Entry 0 of both arrays is a heading row, not a province,
 * so province i maps to the i-1th list passed to fill.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.support.v7.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import onliner.ir.talebian.woocommerce.General;

/*
 * Declares the static lists of Iranian province names, their short codes,
 * and the per-province city lists.
 */
public class StateCityValueClass extends AppCompatActivity {

    /**
     * Indexes line up with UNITED_EN, so a name's position also finds its code.
     */
    public static String UNITED[]={"استان ...","تهران ", "گیلان","آذربایجان شرقی","خوزستان","فارس","اصفهان","خراسان رضوی","قزوین","سمنان","قم","مرکزی","زنجان","مازندران","گلستان","اردبیل","آذربایجان غربی","همدان","کردستان","کرمانشاه","لرستان","بوشهر","کرمان","هرمزگان","چهارمحال بختیاری","یزد","سیستان و بلوچستان","ایلام","کهگیلویه و بویراحمد","خراسان شمالی","خراسان جنوبی","البرز"};
    /**
     * Each code is matched against the text before the colon in an asset line; "STATE" at index 0
     * is never loaded because fill accepts only indexes above 0.
     */
    public static String UNITED_EN[]={"STATE","THR","GIL","EAZ","KHZ","FRS","ESF","RKH","GZN","SMN","QHM","MKZ","ZJN","MZN","GLS","ADL","WAZ","HDN","KRD","KRH","LRS","BHR","KRN","HRZ","CHB","YZD","SBN","ILM","KBD","NKH","SKH","ABZ"};
    /**
     * Holds only a single entry.
     */
    public static String CITY[]={" شهر محل سکونت ..."};
    /**
     * These lists are declared in the same province order as UNITED from index 1, and filled once
     * from the asset cities.txt when the class loads.
     */
    public static ArrayList<String> TEHRAN=new ArrayList();
    public static ArrayList<String> GILAN=new ArrayList();
    public static ArrayList<String> AZAR_BAIJAN_SHARGHI=new ArrayList();
    public static ArrayList<String> KHOZESTAN=new ArrayList();
    public static ArrayList<String> FARS=new ArrayList();
    public static ArrayList<String> ESFAHAN=new ArrayList();
    public static ArrayList<String> KHORASAN_RAZAVI=new ArrayList();
    public static ArrayList<String> GHAZVIN=new ArrayList();
    public static ArrayList<String> SEMNAN=new ArrayList();
    public static ArrayList<String> GHOM=new ArrayList();
    public static ArrayList<String> MARKAZI=new ArrayList();
    public static ArrayList<String> ZANJAN=new ArrayList();
    public static ArrayList<String> MAZANDARAN=new ArrayList();
    public static ArrayList<String> GOLESTAN=new ArrayList();
    public static ArrayList<String> ARDEBIL=new ArrayList();
    public static ArrayList<String> AZAR_BAIJAN_GHARBI=new ArrayList();
    public static ArrayList<String> HAMEDAN=new ArrayList();
    public static ArrayList<String> KORDESTAN=new ArrayList();
    public static ArrayList<String> KERMANSHAH=new ArrayList();
    public static ArrayList<String> LORESTAN=new ArrayList();
    public static ArrayList<String> BUSHEHR=new ArrayList();
    public static ArrayList<String> KERMAN=new ArrayList();
    public static ArrayList<String> HORMOZGAN=new ArrayList();
    public static ArrayList<String> CHAHAR_MAHAL_BAKHTIARI=new ArrayList();
    public static ArrayList<String> YAZD=new ArrayList();
    public static ArrayList<String> SISTAN_BALOCHESTAN=new ArrayList();
    public static ArrayList<String> ILAM=new ArrayList();
    public static ArrayList<String> KOHKELUIE_BUYERAHMAD=new ArrayList();
    public static ArrayList<String> KHORASAN_SHOMALI=new ArrayList();
    public static ArrayList<String> KHORASAN_JONUBI=new ArrayList();
    public static ArrayList<String> ALBORZ=new ArrayList();

    static {
        // The argument order must follow UNITED_EN from index 1; swapping two lists would file
        // each province's cities under the other.
        fill(TEHRAN, GILAN, AZAR_BAIJAN_SHARGHI, KHOZESTAN, FARS, ESFAHAN, KHORASAN_RAZAVI, GHAZVIN, SEMNAN, GHOM, MARKAZI, ZANJAN, MAZANDARAN, GOLESTAN, ARDEBIL, AZAR_BAIJAN_GHARBI, HAMEDAN, KORDESTAN, KERMANSHAH, LORESTAN, BUSHEHR, KERMAN, HORMOZGAN, CHAHAR_MAHAL_BAKHTIARI, YAZD, SISTAN_BALOCHESTAN, ILAM, KOHKELUIE_BUYERAHMAD, KHORASAN_SHOMALI, KHORASAN_JONUBI, ALBORZ);
    }

    /**
     * Fills city lists given in UNITED_EN order (index 1 on) from the asset cities.txt, one line a
     * province: "CODE: city, city, ...".
     */
    public static void fill(ArrayList<String>... lists) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(General.context.getAssets().open("cities.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(":");
                // For the line "THR: a, b", parts[0] trims to "THR", which is found at index 1, so
                // lists[0] (TEHRAN) gets "a" and "b". An unknown code gives -1 and the line is
                // skipped.
                int province = Arrays.asList(UNITED_EN).indexOf(parts[0].trim());
                // A code that appears on two lines appends both lines' cities to the same list.
                if (province > 0)
                    for (String city : parts[1].split(","))
                        lists[province - 1].add(city.trim());
            }
            reader.close();
        } catch (Exception e) {
            // Errors are only printed, so loading stops at the failing line and keeps the cities
            // added so far; the class still loads, possibly with empty lists.
            e.printStackTrace();
        }
    }
}
