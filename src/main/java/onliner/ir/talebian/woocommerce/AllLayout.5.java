package onliner.ir.talebian.woocommerce;

import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the state for the category row: fifteen numbered slots, each spread over four parallel
 * field groups that share the same two-digit suffix, so slot 07 is dastebandiID07,
 * IDdastebandiID07, dastebandiType07 and dastebandiName07.
 */
public class AllLayout extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {

    /**
     * Number of entries in the array from the last bind. The fill loop walks all of them, even
     * though only the first fifteen have a slot.
     */
    private int countCategories = 0 ;

    /**
     * Slot N's "id" value from the server object, passed as the fourth argument to
     * openCategoryfromId when that slot's button is clicked.
     */
    private int IDdastebandiID01 = 0 ;
    private int IDdastebandiID02 = 0 ;
    private int IDdastebandiID03 = 0 ;
    private int IDdastebandiID04 = 0 ;
    private int IDdastebandiID05 = 0 ;

    private int IDdastebandiID06 = 0 ;
    private int IDdastebandiID07 = 0 ;
    private int IDdastebandiID08 = 0 ;
    private int IDdastebandiID09 = 0 ;
    private int IDdastebandiID10 = 0 ;

    private int IDdastebandiID11 = 0 ;
    private int IDdastebandiID12 = 0 ;
    private int IDdastebandiID13 = 0 ;
    private int IDdastebandiID14 = 0 ;
    private int IDdastebandiID15 = 0 ;


    /**
     * Slot N's "parent" value, passed as the first argument to openCategoryfromId.
     */
    private int dastebandiID01 = 0 ;
    private int dastebandiID02 = 0 ;
    private int dastebandiID03 = 0 ;
    private int dastebandiID04 = 0 ;
    private int dastebandiID05 = 0 ;

    private int dastebandiID06 = 0 ;
    private int dastebandiID07 = 0 ;
    private int dastebandiID08 = 0 ;
    private int dastebandiID09 = 0 ;
    private int dastebandiID10 = 0 ;

    private int dastebandiID11 = 0 ;
    private int dastebandiID12 = 0 ;
    private int dastebandiID13 = 0 ;
    private int dastebandiID14 = 0 ;
    private int dastebandiID15 = 0 ;



    
    /**
     * Slot N's "ArchiveBrowse" string, passed as the second argument to openCategoryfromId.
     */
    private String dastebandiType01 = "" ;
    private String dastebandiType02 = "" ;
    private String dastebandiType03 = "" ;
    private String dastebandiType04 = "" ;
    private String dastebandiType05 = "" ;

    private String dastebandiType06 = "" ;
    private String dastebandiType07 = "" ;
    private String dastebandiType08 = "" ;
    private String dastebandiType09 = "" ;
    private String dastebandiType10 = "" ;

    private String dastebandiType11 = "" ;
    private String dastebandiType12 = "" ;
    private String dastebandiType13 = "" ;
    private String dastebandiType14 = "" ;
    private String dastebandiType15 = "" ;

    
    
    
    
    
    /**
     * Slot N's "title", shown as the button text and passed as the third argument. An empty title
     * keeps the slot's button hidden.
     */
    private String dastebandiName01 = "" ;
    private String dastebandiName02 = "" ;
    private String dastebandiName03 = "" ;
    private String dastebandiName04 = "" ;
    private String dastebandiName05 = "" ;

    private String dastebandiName06 = "" ;
    private String dastebandiName07 = "" ;
    private String dastebandiName08 = "" ;
    private String dastebandiName09 = "" ;
    private String dastebandiName10 = "" ;

    private String dastebandiName11 = "" ;
    private String dastebandiName12 = "" ;
    private String dastebandiName13 = "" ;
    private String dastebandiName14 = "" ;
    private String dastebandiName15 = "" ;






    /**
     * Category rows are bound by casting the holder to AllLayout.CategoryViewHolder. Any other
     * holder type throws ClassCastException, which the surrounding try blocks catch without
     * rethrowing.
     */
    public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // Fills up to 15 category buttons from the array; hides the row when it is empty.
        private void getDasteBandiFromServer(final JSONArray passedArray , final RecyclerView.ViewHolder holder  ) {

            try {
                // Kept in a field rather than a local, so the value outlives this call.
                countCategories = passedArray.length() ;

            }catch (Exception e){

            }

            // Catches anything thrown while hiding, reading or filling below, including failures
            // partway through the loop. Buttons already shown by then stay shown.
            try {
            // An empty array hides the whole scroll row. The buttons inside it are not touched on
            // this path.
            if (countCategories>0){



                // Every button is hidden before filling, so a recycled holder that last showed
                // more categories keeps no stale buttons. Only slots that get a non-empty title
                // below are made visible again.
                try {
                    ((AllLayout.CategoryViewHolder) holder).dastebandi01.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi02.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi03.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi04.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);

                    ((AllLayout.CategoryViewHolder) holder).dastebandi06.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi07.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi08.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi09.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi10.setVisibility(View.GONE);

                    ((AllLayout.CategoryViewHolder) holder).dastebandi11.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi12.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi13.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi14.setVisibility(View.GONE);
                    ((AllLayout.CategoryViewHolder) holder).dastebandi15.setVisibility(View.GONE);

                }catch (Exception e){

                }

                // Entries past the fifteenth are still fetched with getJSONObject but match no
                // branch, so they are dropped. For example, 20 categories fill buttons 01 to 15,
                // and indices 15 to 19 are read and ignored.
                for (int i = 0 ; i < countCategories ; i++ ) {
                    // getJSONObject, getInt and getString below all sit outside the per-slot try.
                    // A malformed entry therefore ends the loop at the outer catch: every later
                    // slot stays hidden and every earlier slot stays shown.
                    JSONObject fetchedObj = passedArray.getJSONObject(i);
                    // Index i fills slot i+1. Index 0 goes to the 01 fields and button, and index
                    // 14 to the 15 fields and button.
                    if ( i == 0 ){
                        // The four fields are overwritten before the button is touched. getInt
                        // throws when the key is missing or its value cannot be read as an int,
                        // and getString throws when the key is missing.
                        dastebandiID01 = fetchedObj.getInt("parent") ;
                        IDdastebandiID01 = fetchedObj.getInt("id") ;
                        dastebandiName01 =  fetchedObj.getString("title");
                        dastebandiType01 =  fetchedObj.getString("ArchiveBrowse") ;
                        // Only failures while setting text, visibility or the listener land in
                        // this catch. Those failures do not stop the loop.
                        try {
                            // An empty title hides this button, but this slot's fields already
                            // hold this entry's values.
                            if (!dastebandiName01.isEmpty()) {
                                ((AllLayout.CategoryViewHolder) holder).dastebandi01.setText("" + dastebandiName01);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi01.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi01.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The listener reads the activity fields when clicked, not
                                        // when bound. Because every holder shares those fields, a
                                        // click sends whatever the latest bind stored for slot 01.
                                        // The same holds for every slot below.
                                        openCategoryfromId(dastebandiID01 , dastebandiType01 , dastebandiName01, IDdastebandiID01);
                                    }
                                });
                            } else {
                                ((AllLayout.CategoryViewHolder) holder).dastebandi01.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            // For slots 01 to 04, a display failure is only logged, and the loop
                            // moves on to the next entry.
                            e.printStackTrace();
                        }
                    }else if ( i == 1 ){

                        dastebandiID02 = fetchedObj.getInt("parent") ;
                        IDdastebandiID02 = fetchedObj.getInt("id") ;
                        dastebandiName02 =  fetchedObj.getString("title");
                        dastebandiType02 =  fetchedObj.getString("ArchiveBrowse") ;
                        try {
                            if (!dastebandiName02.isEmpty()) {
                                ((AllLayout.CategoryViewHolder) holder).dastebandi02.setText("" + dastebandiName02);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi02.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi02.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID02 , dastebandiType02 , dastebandiName02 , IDdastebandiID02);
                                    }
                                });
                            } else {
                                ((AllLayout.CategoryViewHolder) holder).dastebandi02.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if ( i == 2 ){
                        dastebandiID03 = fetchedObj.getInt("parent") ;
                        IDdastebandiID03 = fetchedObj.getInt("id") ;
                        dastebandiName03 =  fetchedObj.getString("title");
                        dastebandiType03 =  fetchedObj.getString("ArchiveBrowse") ;
                        try {
                            if (!dastebandiName03.isEmpty()) {
                                ((AllLayout.CategoryViewHolder) holder).dastebandi03.setText("" + dastebandiName03);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi03.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi03.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID03 , dastebandiType03 , dastebandiName03 , IDdastebandiID03);
                                    }
                                });
                            } else {
                                ((AllLayout.CategoryViewHolder) holder).dastebandi03.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if ( i == 3 ){

                        dastebandiID04 = fetchedObj.getInt("parent") ;
                        IDdastebandiID04 = fetchedObj.getInt("id") ;
                        dastebandiName04 =  fetchedObj.getString("title");
                        dastebandiType04 =  fetchedObj.getString("ArchiveBrowse") ;
                        try {
                            if (!dastebandiName04.isEmpty()) {
                                ((AllLayout.CategoryViewHolder) holder).dastebandi04.setText("" + dastebandiName04);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi04.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi04.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID04, dastebandiType04, dastebandiName04 , IDdastebandiID04);
                                    }
                                });
                            } else {
                                ((AllLayout.CategoryViewHolder) holder).dastebandi04.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if ( i == 4 ){
                        dastebandiID05 = fetchedObj.getInt("parent") ;
                        IDdastebandiID05 = fetchedObj.getInt("id") ;
                        dastebandiName05 =  fetchedObj.getString("title");
                        dastebandiType05 =  fetchedObj.getString("ArchiveBrowse") ;

                        // In this slot, a display failure also hides the button instead of leaving
                        // it in whatever state the failure reached.
                        try {
                            if (!dastebandiName05.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi05.setText("" + dastebandiName05);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi05.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi05.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID05 , dastebandiType05 , dastebandiName05 , IDdastebandiID05);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            ((AllLayout.CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);
                        }
                    }

                    else if ( i == 5 ){
                        dastebandiID06 = fetchedObj.getInt("parent") ;
                        IDdastebandiID06 = fetchedObj.getInt("id") ;
                        dastebandiName06 =  fetchedObj.getString("title");
                        dastebandiType06 =  fetchedObj.getString("ArchiveBrowse") ;

                        // From slot 06 on, a display failure is dropped without logging and the
                        // button is left as it was.
                        try {
                            if (!dastebandiName06.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi06.setText("" + dastebandiName06);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi06.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi06.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID06 , dastebandiType06 , dastebandiName06 , IDdastebandiID06);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi06.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }

                    else if ( i == 6 ){
                        dastebandiID07 = fetchedObj.getInt("parent") ;
                        IDdastebandiID07 = fetchedObj.getInt("id") ;
                        dastebandiName07 =  fetchedObj.getString("title");
                        dastebandiType07 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName07.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi07.setText("" + dastebandiName07);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi07.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi07.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID07 , dastebandiType07 , dastebandiName07, IDdastebandiID07);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi07.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }

                    else if ( i == 7 ){
                        dastebandiID08 = fetchedObj.getInt("parent") ;
                        IDdastebandiID08 = fetchedObj.getInt("id") ;
                        dastebandiName08 =  fetchedObj.getString("title");
                        dastebandiType08 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName08.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi08.setText("" + dastebandiName08);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi08.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi08.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID08 , dastebandiType08 , dastebandiName08 , IDdastebandiID08);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi08.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                    else if ( i == 8 ){
                        dastebandiID09 = fetchedObj.getInt("parent") ;
                        IDdastebandiID09 = fetchedObj.getInt("id") ;
                        dastebandiName09 =  fetchedObj.getString("title");
                        dastebandiType09 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName09.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi09.setText("" + dastebandiName09);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi09.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi09.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID09 , dastebandiType09 , dastebandiName09 , IDdastebandiID09);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi09.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                    else if ( i == 9 ){
                        dastebandiID10 = fetchedObj.getInt("parent") ;
                        IDdastebandiID10 = fetchedObj.getInt("id") ;
                        dastebandiName10 =  fetchedObj.getString("title");
                        dastebandiType10 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName10.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi10.setText("" + dastebandiName10);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi10.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi10.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID10 , dastebandiType10 , dastebandiName10 , IDdastebandiID10);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi10.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }else if ( i == 10 ){
                        dastebandiID11 = fetchedObj.getInt("parent") ;
                        IDdastebandiID11 = fetchedObj.getInt("id") ;
                        dastebandiName11 =  fetchedObj.getString("title");
                        dastebandiType11 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName11.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi11.setText("" + dastebandiName11);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi11.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID11 , dastebandiType11 , dastebandiName11 , IDdastebandiID11);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi11.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                    else if ( i == 11 ){
                        dastebandiID12 = fetchedObj.getInt("parent") ;
                        IDdastebandiID12 = fetchedObj.getInt("id") ;
                        dastebandiName12 =  fetchedObj.getString("title");
                        dastebandiType12 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName12.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi12.setText("" + dastebandiName12);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi12.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi12.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID12 , dastebandiType12 , dastebandiName12 , IDdastebandiID12);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi12.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }

                    else if ( i == 12 ){
                        dastebandiID13 = fetchedObj.getInt("parent") ;
                        IDdastebandiID13 = fetchedObj.getInt("id") ;
                        dastebandiName13 =  fetchedObj.getString("title");
                        dastebandiType13 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName13.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi13.setText("" + dastebandiName13);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi13.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi13.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID13 , dastebandiType13 , dastebandiName13 , IDdastebandiID13);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi13.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                    else if ( i == 13 ){
                        dastebandiID14 = fetchedObj.getInt("parent") ;
                        IDdastebandiID14 = fetchedObj.getInt("id") ;
                        dastebandiName14 =  fetchedObj.getString("title");
                        dastebandiType14 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName14.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi14.setText("" + dastebandiName14);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi14.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi14.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID14 , dastebandiType14 , dastebandiName14 , IDdastebandiID14);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi14.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }

                    else if ( i == 14 ){
                        dastebandiID15 = fetchedObj.getInt("parent") ;
                        IDdastebandiID15 = fetchedObj.getInt("id") ;
                        dastebandiName15 =  fetchedObj.getString("title");
                        dastebandiType15 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName15.isEmpty()) {

                                ((AllLayout.CategoryViewHolder) holder).dastebandi15.setText("" + dastebandiName15);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi15.setVisibility(View.VISIBLE);
                                ((AllLayout.CategoryViewHolder) holder).dastebandi15.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID15 , dastebandiType15 , dastebandiName15 , IDdastebandiID15);
                                    }
                                });
                            } else{
                                ((AllLayout.CategoryViewHolder) holder).dastebandi15.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                }




            }else{
                ((AllLayout.CategoryViewHolder) holder).dastebandi_scrol.setVisibility(View.GONE);
            }
            }catch (Exception e){

            }
            // Runs on every bind, whether or not the array had entries and even if filling failed,
            // because it sits after and outside the earlier try blocks.
            try {
                ((AllLayout.CategoryViewHolder) holder).dastebandi_scrol.postDelayed(new Runnable() {
                    // Posted with a 100 ms delay, so layout can run after the text and visibility
                    // changes above. Scrolling right away could measure the old content width.
                    // FOCUS_RIGHT scrolls the row to its right end.
                    @Override
                    public void run() {
                        ((AllLayout.CategoryViewHolder) holder).dastebandi_scrol.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }catch (Exception e){

            }
        }
    }

}
