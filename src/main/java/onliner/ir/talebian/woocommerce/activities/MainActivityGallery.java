/*
 * Shows a scrollable, zoomable image gallery whose URLs come from the launching intent's
 * "linkImages" string list. Each URL is wrapped in a PicassoImageLoader inside a MediaInfo. The
 * gallery view then receives 150-pixel thumbnails, zoom, the support fragment manager and the full
 * list.
 */
package onliner.ir.talebian.woocommerce.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;

import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class MainActivityGallery extends AppCompatActivity {

    /**
     * Static, so the list is shared by every instance of the activity and is overwritten on each
     * onCreate.
     */
    private static ArrayList<String> images;
    @BindView(R.id.scroll_gallery_view)
    protected ScrollGalleryView scrollGalleryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Session session=new Session(MainActivityGallery.this);
        try {
            General.changeStatusBarColor("#"+session.getStatusBarBg(),getWindow());
            General.setNavigationColor("#"+session.getNavigationBg(),getWindow());
        } catch (Exception ex){ex.printStackTrace();}
       try{
           images=getIntent().getStringArrayListExtra("linkImages");
       }catch (Exception es){}
       // A missing or empty list closes the activity and returns before any gallery setup.
       if(images == null || images.size()<1) {
           finish();
           return;
       }
        List<MediaInfo> infos = new ArrayList<>(images.size());
        for (String url : images) {
            infos.add(MediaInfo.mediaLoader(new PicassoImageLoader(url)));
        }

        // Assigned directly from the layout here, since onCreate makes no ButterKnife bind call
        // that would fill the annotated field.
        scrollGalleryView = findViewById(R.id.scroll_gallery_view);

        scrollGalleryView
               .setThumbnailSize(150)
                .setZoom(true)
                .setFragmentManager(getSupportFragmentManager())
                .addMedia(infos);
    }
}
