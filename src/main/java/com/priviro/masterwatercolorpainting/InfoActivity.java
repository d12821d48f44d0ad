/*
 * Shows one topic page: it reads a topic key from the launching intent, fetches that topic's
 * fields as a string map through the database helper, and fills a fixed layout of one header plus
 * thirty numbered image and text slots. Each image is hidden when its stored name is empty.
 * Otherwise the name is resolved to a drawable id at runtime and loaded into a zoomable
 * SubsamplingScaleImageView. Each text is always set, after "@" becomes a blank line and "#" a
 * single line break. The map is read once in onCreate and only read after that, and the action
 * bar's up arrow closes the activity.
 */
package com.priviro.masterwatercolorpainting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.HashMap;

public class InfoActivity extends AppCompatActivity {
    /**
     * Created in onCreate with this activity as its context and used only for the single getTopic
     * lookup.
     */
    DBHelper mydb_tp;
    /**
     * Holds the keys "image", "descp", "img1" to "img30" and "txt1" to "txt30". Every one of these
     * keys must map to a non-null string, because each value is dereferenced with equals or
     * replaceAll and no null check is made.
     */
    HashMap<String, String> topicslist;

    /**
     * The steps run in a fixed order: layout, window bar colors, action bar, data lookup, then the
     * header and slots 1 to 30 from top to bottom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any findViewById below, because the views are looked up in the
        // inflated activity_info layout.
        setContentView(R.layout.activity_info);

        Window window = this.getWindow();
        // The translucent-status flag is cleared and draws-system-bar-backgrounds is added so that
        // the window paints the bars itself. Without that flag, the colors set on the next two
        // lines are not applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // getSupportActionBar is dereferenced directly, so the activity theme must supply an
        // action bar. The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mydb_tp = new DBHelper(this);
        Intent intent = getIntent();
        // The "Detail" extra is used twice: as the lookup key passed to getTopic and as the screen
        // title.
        String Detail = intent.getStringExtra("Detail");
        topicslist = mydb_tp.getTopic(Detail);
        setTitle(Detail);
        // Views and map keys are paired by number: imageViewN shows "imgN" and txtvwN shows
        // "txtN". Adding a slot needs a new id in activity_info, a new key in the map and a
        // matching block below.
        SubsamplingScaleImageView headimagevw = findViewById(R.id.headimagevw);
        SubsamplingScaleImageView imageView1 = findViewById(R.id.imageView1);
        SubsamplingScaleImageView imageView2 = findViewById(R.id.imageView2);
        SubsamplingScaleImageView imageView3 = findViewById(R.id.imageView3);
        SubsamplingScaleImageView imageView4 = findViewById(R.id.imageView4);
        SubsamplingScaleImageView imageView5 = findViewById(R.id.imageView5);
        SubsamplingScaleImageView imageView6 = findViewById(R.id.imageView6);
        SubsamplingScaleImageView imageView7 = findViewById(R.id.imageView7);
        SubsamplingScaleImageView imageView8 = findViewById(R.id.imageView8);
        SubsamplingScaleImageView imageView9 = findViewById(R.id.imageView9);
        SubsamplingScaleImageView imageView10 = findViewById(R.id.imageView10);
        SubsamplingScaleImageView imageView11 = findViewById(R.id.imageView11);
        SubsamplingScaleImageView imageView12 = findViewById(R.id.imageView12);
        SubsamplingScaleImageView imageView13 = findViewById(R.id.imageView13);
        SubsamplingScaleImageView imageView14 = findViewById(R.id.imageView14);
        SubsamplingScaleImageView imageView15 = findViewById(R.id.imageView15);
        SubsamplingScaleImageView imageView16 = findViewById(R.id.imageView16);
        SubsamplingScaleImageView imageView17 = findViewById(R.id.imageView17);
        SubsamplingScaleImageView imageView18 = findViewById(R.id.imageView18);
        SubsamplingScaleImageView imageView19 = findViewById(R.id.imageView19);
        SubsamplingScaleImageView imageView20 = findViewById(R.id.imageView20);
        SubsamplingScaleImageView imageView21 = findViewById(R.id.imageView21);
        SubsamplingScaleImageView imageView22 = findViewById(R.id.imageView22);
        SubsamplingScaleImageView imageView23 = findViewById(R.id.imageView23);
        SubsamplingScaleImageView imageView24 = findViewById(R.id.imageView24);
        SubsamplingScaleImageView imageView25 = findViewById(R.id.imageView25);
        SubsamplingScaleImageView imageView26 = findViewById(R.id.imageView26);
        SubsamplingScaleImageView imageView27 = findViewById(R.id.imageView27);
        SubsamplingScaleImageView imageView28 = findViewById(R.id.imageView28);
        SubsamplingScaleImageView imageView29 = findViewById(R.id.imageView29);
        SubsamplingScaleImageView imageView30 = findViewById(R.id.imageView30);
        TextView headtxtvw = findViewById(R.id.headtxtvw);
        TextView txtvw1 = findViewById(R.id.txtvw1);
        TextView txtvw2 = findViewById(R.id.txtvw2);
        TextView txtvw3 = findViewById(R.id.txtvw3);
        TextView txtvw4 = findViewById(R.id.txtvw4);
        TextView txtvw5 = findViewById(R.id.txtvw5);
        TextView txtvw6 = findViewById(R.id.txtvw6);
        TextView txtvw7 = findViewById(R.id.txtvw7);
        TextView txtvw8 = findViewById(R.id.txtvw8);
        TextView txtvw9 = findViewById(R.id.txtvw9);
        TextView txtvw10 = findViewById(R.id.txtvw10);
        TextView txtvw11 = findViewById(R.id.txtvw11);
        TextView txtvw12 = findViewById(R.id.txtvw12);
        TextView txtvw13 = findViewById(R.id.txtvw13);
        TextView txtvw14 = findViewById(R.id.txtvw14);
        TextView txtvw15 = findViewById(R.id.txtvw15);
        TextView txtvw16 = findViewById(R.id.txtvw16);
        TextView txtvw17 = findViewById(R.id.txtvw17);
        TextView txtvw18 = findViewById(R.id.txtvw18);
        TextView txtvw19 = findViewById(R.id.txtvw19);
        TextView txtvw20 = findViewById(R.id.txtvw20);
        TextView txtvw21 = findViewById(R.id.txtvw21);
        TextView txtvw22 = findViewById(R.id.txtvw22);
        TextView txtvw23 = findViewById(R.id.txtvw23);
        TextView txtvw24 = findViewById(R.id.txtvw24);
        TextView txtvw25 = findViewById(R.id.txtvw25);
        TextView txtvw26 = findViewById(R.id.txtvw26);
        TextView txtvw27 = findViewById(R.id.txtvw27);
        TextView txtvw28 = findViewById(R.id.txtvw28);
        TextView txtvw29 = findViewById(R.id.txtvw29);
        TextView txtvw30 = findViewById(R.id.txtvw30);

        // Used to turn stored drawable names into resource ids at runtime, because the database
        // holds names rather than ids.
        Resources res = getResources();

        // An empty name means there is no header image. GONE is used rather than INVISIBLE, so the
        // view takes no space and the description moves up.
        if(topicslist.get("image").equals(""))
        {
            headimagevw.setVisibility(View.GONE);
        }
        else
        {
            // getIdentifier searches the "drawable" type in this app's package by resource name.
            // The stored value must therefore be the bare name that follows R.drawable., with no
            // file extension. It returns 0 when no drawable has that name.
            int headimage = res.getIdentifier(topicslist.get("image"), "drawable", getPackageName());
            // Visibility is set in both branches, so the result never depends on the default
            // visibility in the layout XML.
            headimagevw.setVisibility(View.VISIBLE);
            // ImageSource.resource hands the view a resource id rather than a decoded bitmap, so
            // the view decodes the image itself and subsamples it to fit the current zoom.
            headimagevw.setImage(ImageSource.resource(headimage));
        }
        // replaceAll takes a regex, but "@" and "#" are not special characters in a regex, so both
        // match literally. For example, "Wet the paper@Let it dry#Add a layer" shows "Wet the
        // paper", a blank line, "Let it dry", a new line, "Add a layer". The order of the two
        // calls does not matter, because neither replacement inserts the other marker.
        headtxtvw.setText(topicslist.get("descp").replaceAll("@","\n\n").replaceAll("#","\n"));

        // Slot 1 uses the same pattern as the header: "img1" drives imageView1 and "txt1" drives
        // txtvw1.
        if(topicslist.get("img1").equals(""))
        {
            imageView1.setVisibility(View.GONE);
        }
        else
        {
            int image1 = res.getIdentifier(topicslist.get("img1"), "drawable", getPackageName());
            imageView1.setVisibility(View.VISIBLE);
            imageView1.setImage(ImageSource.resource(image1));
        }
        // Text is set whether or not the image was hidden, so a slot with an empty image name
        // still shows its text. An empty "txt1" sets empty text but leaves txtvw1 visible.
        txtvw1.setText(topicslist.get("txt1").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img2").equals(""))
        {
            imageView2.setVisibility(View.GONE);
        }
        else
        {
            int image2 = res.getIdentifier(topicslist.get("img2"), "drawable", getPackageName());
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImage(ImageSource.resource(image2));
        }
        txtvw2.setText(topicslist.get("txt2").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img3").equals(""))
        {
            imageView3.setVisibility(View.GONE);
        }
        else
        {
            int image3 = res.getIdentifier(topicslist.get("img3"), "drawable", getPackageName());
            imageView3.setVisibility(View.VISIBLE);
            imageView3.setImage(ImageSource.resource(image3));
        }
        txtvw3.setText(topicslist.get("txt3").replaceAll("@","\n\n").replaceAll("#","\n"));

        // Each block touches only its own pair of views, so the order of the blocks does not
        // change the final screen. However, an exception thrown in one block stops every later
        // slot from being filled.
        if(topicslist.get("img4").equals(""))
        {
            imageView4.setVisibility(View.GONE);
        }
        else
        {
            int image4 = res.getIdentifier(topicslist.get("img4"), "drawable", getPackageName());
            imageView4.setVisibility(View.VISIBLE);
            imageView4.setImage(ImageSource.resource(image4));
        }
        txtvw4.setText(topicslist.get("txt4").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img5").equals(""))
        {
            imageView5.setVisibility(View.GONE);
        }
        else
        {
            int image5 = res.getIdentifier(topicslist.get("img5"), "drawable", getPackageName());
            imageView5.setVisibility(View.VISIBLE);
            imageView5.setImage(ImageSource.resource(image5));
        }
        txtvw5.setText(topicslist.get("txt5").replaceAll("@","\n\n").replaceAll("#","\n"));

        // getPackageName returns this app's package on every call, so every slot searches the same
        // set of drawables.
        if(topicslist.get("img6").equals(""))
        {
            imageView6.setVisibility(View.GONE);
        }
        else
        {
            int image6 = res.getIdentifier(topicslist.get("img6"), "drawable", getPackageName());
            imageView6.setVisibility(View.VISIBLE);
            imageView6.setImage(ImageSource.resource(image6));
        }
        txtvw6.setText(topicslist.get("txt6").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img7").equals(""))
        {
            imageView7.setVisibility(View.GONE);
        }
        else
        {
            int image7 = res.getIdentifier(topicslist.get("img7"), "drawable", getPackageName());
            imageView7.setVisibility(View.VISIBLE);
            imageView7.setImage(ImageSource.resource(image7));
        }
        txtvw7.setText(topicslist.get("txt7").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img8").equals(""))
        {
            imageView8.setVisibility(View.GONE);
        }
        else
        {
            int image8 = res.getIdentifier(topicslist.get("img8"), "drawable", getPackageName());
            imageView8.setVisibility(View.VISIBLE);
            imageView8.setImage(ImageSource.resource(image8));
        }
        txtvw8.setText(topicslist.get("txt8").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img9").equals(""))
        {
            imageView9.setVisibility(View.GONE);
        }
        else
        {
            int image9 = res.getIdentifier(topicslist.get("img9"), "drawable", getPackageName());
            imageView9.setVisibility(View.VISIBLE);
            imageView9.setImage(ImageSource.resource(image9));
        }
        txtvw9.setText(topicslist.get("txt9").replaceAll("@","\n\n").replaceAll("#","\n"));

        // The id, for example image10, is local to its else branch. Nothing is cached between
        // slots, so two slots naming the same drawable each run their own lookup.
        if(topicslist.get("img10").equals(""))
        {
            imageView10.setVisibility(View.GONE);
        }
        else
        {
            int image10 = res.getIdentifier(topicslist.get("img10"), "drawable", getPackageName());
            imageView10.setVisibility(View.VISIBLE);
            imageView10.setImage(ImageSource.resource(image10));
        }
        txtvw10.setText(topicslist.get("txt10").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img11").equals(""))
        {
            imageView11.setVisibility(View.GONE);
        }
        else
        {
            int image11 = res.getIdentifier(topicslist.get("img11"), "drawable", getPackageName());
            imageView11.setVisibility(View.VISIBLE);
            imageView11.setImage(ImageSource.resource(image11));
        }
        txtvw11.setText(topicslist.get("txt11").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img12").equals(""))
        {
            imageView12.setVisibility(View.GONE);
        }
        else
        {
            int image12 = res.getIdentifier(topicslist.get("img12"), "drawable", getPackageName());
            imageView12.setVisibility(View.VISIBLE);
            imageView12.setImage(ImageSource.resource(image12));
        }
        txtvw12.setText(topicslist.get("txt12").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img13").equals(""))
        {
            imageView13.setVisibility(View.GONE);
        }
        else
        {
            int image13 = res.getIdentifier(topicslist.get("img13"), "drawable", getPackageName());
            imageView13.setVisibility(View.VISIBLE);
            imageView13.setImage(ImageSource.resource(image13));
        }
        txtvw13.setText(topicslist.get("txt13").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img14").equals(""))
        {
            imageView14.setVisibility(View.GONE);
        }
        else
        {
            int image14 = res.getIdentifier(topicslist.get("img14"), "drawable", getPackageName());
            imageView14.setVisibility(View.VISIBLE);
            imageView14.setImage(ImageSource.resource(image14));
        }
        txtvw14.setText(topicslist.get("txt14").replaceAll("@","\n\n").replaceAll("#","\n"));

        // The empty check compares exactly against "". A name holding only spaces is not equal to
        // "", so it takes the else branch and goes to getIdentifier as it is.
        if(topicslist.get("img15").equals(""))
        {
            imageView15.setVisibility(View.GONE);
        }
        else
        {
            int image15 = res.getIdentifier(topicslist.get("img15"), "drawable", getPackageName());
            imageView15.setVisibility(View.VISIBLE);
            imageView15.setImage(ImageSource.resource(image15));
        }
        txtvw15.setText(topicslist.get("txt15").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img16").equals(""))
        {
            imageView16.setVisibility(View.GONE);
        }
        else
        {
            int image16 = res.getIdentifier(topicslist.get("img16"), "drawable", getPackageName());
            imageView16.setVisibility(View.VISIBLE);
            imageView16.setImage(ImageSource.resource(image16));
        }
        txtvw16.setText(topicslist.get("txt16").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img17").equals(""))
        {
            imageView17.setVisibility(View.GONE);
        }
        else
        {
            int image17 = res.getIdentifier(topicslist.get("img17"), "drawable", getPackageName());
            imageView17.setVisibility(View.VISIBLE);
            imageView17.setImage(ImageSource.resource(image17));
        }
        txtvw17.setText(topicslist.get("txt17").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img18").equals(""))
        {
            imageView18.setVisibility(View.GONE);
        }
        else
        {
            int image18 = res.getIdentifier(topicslist.get("img18"), "drawable", getPackageName());
            imageView18.setVisibility(View.VISIBLE);
            imageView18.setImage(ImageSource.resource(image18));
        }
        txtvw18.setText(topicslist.get("txt18").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img19").equals(""))
        {
            imageView19.setVisibility(View.GONE);
        }
        else
        {
            int image19 = res.getIdentifier(topicslist.get("img19"), "drawable", getPackageName());
            imageView19.setVisibility(View.VISIBLE);
            imageView19.setImage(ImageSource.resource(image19));
        }
        txtvw19.setText(topicslist.get("txt19").replaceAll("@","\n\n").replaceAll("#","\n"));

        // Hiding depends only on the image key. A slot with an empty "img20" and an empty "txt20"
        // still keeps txtvw20 in the layout with no text.
        if(topicslist.get("img20").equals(""))
        {
            imageView20.setVisibility(View.GONE);
        }
        else
        {
            int image20 = res.getIdentifier(topicslist.get("img20"), "drawable", getPackageName());
            imageView20.setVisibility(View.VISIBLE);
            imageView20.setImage(ImageSource.resource(image20));
        }
        txtvw20.setText(topicslist.get("txt20").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img21").equals(""))
        {
            imageView21.setVisibility(View.GONE);
        }
        else
        {
            int image21 = res.getIdentifier(topicslist.get("img21"), "drawable", getPackageName());
            imageView21.setVisibility(View.VISIBLE);
            imageView21.setImage(ImageSource.resource(image21));
        }
        txtvw21.setText(topicslist.get("txt21").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img22").equals(""))
        {
            imageView22.setVisibility(View.GONE);
        }
        else
        {
            int image22 = res.getIdentifier(topicslist.get("img22"), "drawable", getPackageName());
            imageView22.setVisibility(View.VISIBLE);
            imageView22.setImage(ImageSource.resource(image22));
        }
        txtvw22.setText(topicslist.get("txt22").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img23").equals(""))
        {
            imageView23.setVisibility(View.GONE);
        }
        else
        {
            int image23 = res.getIdentifier(topicslist.get("img23"), "drawable", getPackageName());
            imageView23.setVisibility(View.VISIBLE);
            imageView23.setImage(ImageSource.resource(image23));
        }
        txtvw23.setText(topicslist.get("txt23").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img24").equals(""))
        {
            imageView24.setVisibility(View.GONE);
        }
        else
        {
            int image24 = res.getIdentifier(topicslist.get("img24"), "drawable", getPackageName());
            imageView24.setVisibility(View.VISIBLE);
            imageView24.setImage(ImageSource.resource(image24));
        }
        txtvw24.setText(topicslist.get("txt24").replaceAll("@","\n\n").replaceAll("#","\n"));

        // Text markers are handled the same way in every slot. A value with "@@" becomes four line
        // breaks, because each "@" is replaced on its own.
        if(topicslist.get("img25").equals(""))
        {
            imageView25.setVisibility(View.GONE);
        }
        else
        {
            int image25 = res.getIdentifier(topicslist.get("img25"), "drawable", getPackageName());
            imageView25.setVisibility(View.VISIBLE);
            imageView25.setImage(ImageSource.resource(image25));
        }
        txtvw25.setText(topicslist.get("txt25").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img26").equals(""))
        {
            imageView26.setVisibility(View.GONE);
        }
        else
        {
            int image26 = res.getIdentifier(topicslist.get("img26"), "drawable", getPackageName());
            imageView26.setVisibility(View.VISIBLE);
            imageView26.setImage(ImageSource.resource(image26));
        }
        txtvw26.setText(topicslist.get("txt26").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img27").equals(""))
        {
            imageView27.setVisibility(View.GONE);
        }
        else
        {
            int image27 = res.getIdentifier(topicslist.get("img27"), "drawable", getPackageName());
            imageView27.setVisibility(View.VISIBLE);
            imageView27.setImage(ImageSource.resource(image27));
        }
        txtvw27.setText(topicslist.get("txt27").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img28").equals(""))
        {
            imageView28.setVisibility(View.GONE);
        }
        else
        {
            int image28 = res.getIdentifier(topicslist.get("img28"), "drawable", getPackageName());
            imageView28.setVisibility(View.VISIBLE);
            imageView28.setImage(ImageSource.resource(image28));
        }
        txtvw28.setText(topicslist.get("txt28").replaceAll("@","\n\n").replaceAll("#","\n"));

        if(topicslist.get("img29").equals(""))
        {
            imageView29.setVisibility(View.GONE);
        }
        else
        {
            int image29 = res.getIdentifier(topicslist.get("img29"), "drawable", getPackageName());
            imageView29.setVisibility(View.VISIBLE);
            imageView29.setImage(ImageSource.resource(image29));
        }
        txtvw29.setText(topicslist.get("txt29").replaceAll("@","\n\n").replaceAll("#","\n"));

        // Slot 30 is the last one the layout provides. Map keys beyond "img30" and "txt30" are
        // never read, so content past thirty slots has nowhere to appear.
        if(topicslist.get("img30").equals(""))
        {
            imageView30.setVisibility(View.GONE);
        }
        else
        {
            int image30 = res.getIdentifier(topicslist.get("img30"), "drawable", getPackageName());
            imageView30.setVisibility(View.VISIBLE);
            imageView30.setImage(ImageSource.resource(image30));
        }
        // After this line every view has been filled, and nothing in the class changes the views
        // again. Showing a different topic therefore means starting InfoActivity again with
        // another "Detail" extra.
        txtvw30.setText(topicslist.get("txt30").replaceAll("@","\n\n").replaceAll("#","\n"));
    }



    /**
     * Only the up arrow enabled in onCreate has an action. Any other item id skips the switch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // finish closes this activity, so the screen beneath it on the back stack is shown
                // again. No parent activity is started.
                finish();
        }
        // Returns true for every item id, including ids other than home, so every item is reported
        // as handled and super.onOptionsItemSelected is never called.
        return true;
    }
}
