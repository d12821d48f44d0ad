/*
 * Shows the home screen: a two-column grid of five fixed painting-level cards, and on first launch
 * fills the local database from the bundled watercolor.xml asset. onCreate checks whether the
 * database file already exists. If it does not, ImportXML parses each record element's attributes
 * into a string map off the main thread, then inserts every map through DBHelper on the main
 * thread and hides the progress bar. The static key strings are used both as XML attribute names
 * and as map keys, which keeps the parser and the insert call in step. The options menu opens
 * store pages or a share sheet, and an inner item decoration spaces the grid cells evenly.
 */
package com.priviro.masterwatercolorpainting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private CardViewAdapter adapter;
    /**
     * cardList is handed to the adapter by reference, so prepareWatercolor can fill it after
     * setAdapter and then notify the adapter.
     */
    private List<CardObject> cardList;
    /**
     * Shown while the first-launch import runs. It is hidden at once when the database already
     * exists, or else at the end of ImportXML.onPostExecute.
     */
    ProgressBar viewProgressBar;

    /**
     * Each of these names is used verbatim as an XML attribute name when parsing and as the
     * HashMap key when inserting, so renaming one changes which attribute is read.
     */
    static String Cat = "Cat";
    static String Title = "Title";
    static String ID = "ID";
    static String Image = "Image";
    static String Img1 = "Img1";
    static String Img2 = "Img2";
    static String Img3 = "Img3";
    static String Img4 = "Img4";
    static String Img5 = "Img5";
    static String Img6 = "Img6";
    static String Img7 = "Img7";
    static String Img8 = "Img8";
    static String Img9 = "Img9";
    static String Img10 = "Img10";
    static String Img11 = "Img11";
    static String Img12 = "Img12";
    static String Img13 = "Img13";
    static String Img14 = "Img14";
    static String Img15 = "Img15";
    static String Img16 = "Img16";
    static String Img17 = "Img17";
    static String Img18 = "Img18";
    static String Img19 = "Img19";
    static String Img20 = "Img20";
    static String Img21 = "Img21";
    static String Img22 = "Img22";
    static String Img23 = "Img23";
    static String Img24 = "Img24";
    static String Img25 = "Img25";
    static String Img26 = "Img26";
    static String Img27 = "Img27";
    static String Img28 = "Img28";
    static String Img29 = "Img29";
    static String Img30 = "Img30";
    static String Descp = "Descp";
    static String Txt1 = "Txt1";
    static String Txt2 = "Txt2";
    static String Txt3 = "Txt3";
    static String Txt4 = "Txt4";
    static String Txt5 = "Txt5";
    static String Txt6 = "Txt6";
    static String Txt7 = "Txt7";
    static String Txt8 = "Txt8";
    static String Txt9 = "Txt9";
    static String Txt10 = "Txt10";
    static String Txt11 = "Txt11";
    static String Txt12 = "Txt12";
    static String Txt13 = "Txt13";
    static String Txt14 = "Txt14";
    static String Txt15 = "Txt15";
    static String Txt16 = "Txt16";
    static String Txt17 = "Txt17";
    static String Txt18 = "Txt18";
    static String Txt19 = "Txt19";
    static String Txt20 = "Txt20";
    static String Txt21 = "Txt21";
    static String Txt22 = "Txt22";
    static String Txt23 = "Txt23";
    static String Txt24 = "Txt24";
    static String Txt25 = "Txt25";
    static String Txt26 = "Txt26";
    static String Txt27 = "Txt27";
    static String Txt28 = "Txt28";
    static String Txt29 = "Txt29";
    static String Txt30 = "Txt30";

    /**
     * Created in onCreate before ImportXML is started; onPostExecute writes every parsed record
     * through it.
     */
    DBHelper mydb;
    /**
     * Filled by ImportXML.doInBackground and read by onPostExecute. AsyncTask runs onPostExecute
     * only after doInBackground returns, so the list is complete when insertion starts.
     */
    ArrayList<HashMap<String, String>> xmlarraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion callback is empty, so nothing in onCreate waits for ad initialization to
        // finish.
        new Thread(() -> {
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(this, initializationStatus -> {
            });
        }).start();

        // Clearing the translucent-status flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // the window paint the system bars itself, which the two color setters below need in order
        // to take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        viewProgressBar = findViewById(R.id.viewProgressBar);
        viewProgressBar.setVisibility(View.VISIBLE);


        // The presence of the database file is the only first-run marker. When the file is absent
        // the XML asset is imported once, and later launches skip the import and reuse the stored
        // rows.
        File database = getApplicationContext().getDatabasePath(DBHelper.DATABASE_NAME);
        mydb = new DBHelper(this);

        if (false == database.exists()) {
            // The import runs asynchronously, so the grid below is built while parsing is still
            // underway. The progress bar stays visible until onPostExecute hides it.
            new ImportXML().execute();
        } else {
            Log.i("Database", "Found");
            viewProgressBar.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.cardrecycler_view);
        cardList = new ArrayList<>();
        adapter = new CardViewAdapter(MainActivity.this, cardList);

        // Two columns; the same span count is passed to the decoration so its column arithmetic
        // matches the layout.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);

        // dpToPx(10) turns the 10 dp gap into pixels for this screen, and includeEdge set to true
        // adds that gap on the outer border as well.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView .setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);
        // Runs after setAdapter and notifies the adapter itself once the cards are added.
        prepareWatercolor();
    }


    @Override
    public void onBackPressed() {
        // Back closes this activity directly through finish.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        Intent intent = new Intent(Intent.ACTION_SEND);
        int id = item.getItemId();

        switch (id){
            case R.id.more_apps:
                //Google Play link to view the developer's other apps
                try {
                    // A market: URI needs an installed app that handles it. When none does,
                    // startActivity throws ActivityNotFoundException and the same search is opened
                    // as an https web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Sample Studio&c=apps")));
                }
                catch (ActivityNotFoundException e ) {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio&c=apps")));
                }

                return  true;

            case R.id.rate:
                //Link to rate this application
                try {
                    // Same fallback pattern as above, keyed by this app's package name so the link
                    // always points at the running app.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+ getPackageName())));
                }
                catch (ActivityNotFoundException e ) {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName())));
                }

                return  true;

            case R.id.share:
                //Share a link to this application
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Master Watercolor Painting");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+ getPackageName());
                startActivity(Intent.createChooser(intent, "Share via"));

                return  true;

            default:
                // Items not matched above are passed to the base implementation.
                return (super.onOptionsItemSelected(item));
        }
    }

    private void prepareWatercolor() {
        // covers[i] pairs with the i-th card added below, so adding a level means extending both
        // the array and the card list. These cards do not depend on the database.
        int[] covers = new int[]{
                R.drawable.intro,
                R.drawable.basics,
                R.drawable.beginner,
                R.drawable.inter,
                R.drawable.advance};

        CardObject card = new CardObject("Intro", covers[0]);
        cardList.add(card);

        card = new CardObject("Basics", covers[1]);
        cardList.add(card);

        card = new CardObject("Beginner", covers[2]);
        cardList.add(card);

        card = new CardObject("Intermediate", covers[3]);
        cardList.add(card);

        card = new CardObject("Advance", covers[4]);
        cardList.add(card);

        // One notification after all five adds refreshes the whole grid.
        adapter.notifyDataSetChanged();
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension scales by the display density and Math.round gives the nearest whole
        // pixel. For example, 10 dp at density 2.0 gives 20.0, so 20 px, and at density 1.5 gives
        // 15 px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Loads watercolor.xml on a worker thread and writes the parsed rows to the database on the
     * main thread once parsing finishes. It holds no state of its own and works through the
     * enclosing activity's xmlarraylist, mydb and viewProgressBar.
     */
    private class ImportXML extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            // Adds nothing to the base step; the progress bar is already shown in onCreate.
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {

            // A fresh list is created on each run, so records from an earlier run are not carried
            // over.
            xmlarraylist = new ArrayList<HashMap<String, String>>();

            new XMLParser();
            Document doc = null;

            // A DOM builder reads the whole asset into memory before any record is processed.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            try {
                // The XML is read from the app's bundled assets, not from device storage.
                doc = db.parse(getAssets().open("watercolor.xml"));
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // normalize merges adjacent text nodes throughout the tree before the records are
            // read.
            doc.getDocumentElement().normalize();
            // Every element named record, at any depth, becomes one map, in document order.
            NodeList nl = doc.getElementsByTagName("record");
            for (int i = 0; i < nl.getLength(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();

                Element e = (Element) nl.item(i);

                // getAttribute returns an empty string for an attribute the record lacks. Every
                // map therefore holds all 65 keys, and none of the values is null.
                map.put(ID, e.getAttribute(ID));
                map.put(Cat, e.getAttribute(Cat));
                map.put(Title, e.getAttribute(Title));
                map.put(Image, e.getAttribute(Image));
                map.put(Img1, e.getAttribute(Img1));
                map.put(Img2, e.getAttribute(Img2));
                map.put(Img3, e.getAttribute(Img3));
                map.put(Img4, e.getAttribute(Img4));
                map.put(Img5, e.getAttribute(Img5));
                map.put(Img6, e.getAttribute(Img6));
                map.put(Img7, e.getAttribute(Img7));
                map.put(Img8, e.getAttribute(Img8));
                map.put(Img9, e.getAttribute(Img9));
                map.put(Img10, e.getAttribute(Img10));
                map.put(Img11, e.getAttribute(Img11));
                map.put(Img12, e.getAttribute(Img12));
                map.put(Img13, e.getAttribute(Img13));
                map.put(Img14, e.getAttribute(Img14));
                map.put(Img15, e.getAttribute(Img15));
                map.put(Img16, e.getAttribute(Img16));
                map.put(Img17, e.getAttribute(Img17));
                map.put(Img18, e.getAttribute(Img18));
                map.put(Img19, e.getAttribute(Img19));
                map.put(Img20, e.getAttribute(Img20));
                map.put(Img21, e.getAttribute(Img21));
                map.put(Img22, e.getAttribute(Img22));
                map.put(Img23, e.getAttribute(Img23));
                map.put(Img24, e.getAttribute(Img24));
                map.put(Img25, e.getAttribute(Img25));
                map.put(Img26, e.getAttribute(Img26));
                map.put(Img27, e.getAttribute(Img27));
                map.put(Img28, e.getAttribute(Img28));
                map.put(Img29, e.getAttribute(Img29));
                map.put(Img30, e.getAttribute(Img30));

                map.put(Descp, e.getAttribute(Descp));

                map.put(Txt1, e.getAttribute(Txt1));
                map.put(Txt2, e.getAttribute(Txt2));
                map.put(Txt3, e.getAttribute(Txt3));
                map.put(Txt4, e.getAttribute(Txt4));
                map.put(Txt5, e.getAttribute(Txt5));
                map.put(Txt6, e.getAttribute(Txt6));
                map.put(Txt7, e.getAttribute(Txt7));
                map.put(Txt8, e.getAttribute(Txt8));
                map.put(Txt9, e.getAttribute(Txt9));
                map.put(Txt10, e.getAttribute(Txt10));

                map.put(Txt11, e.getAttribute(Txt11));
                map.put(Txt12, e.getAttribute(Txt12));
                map.put(Txt13, e.getAttribute(Txt13));
                map.put(Txt14, e.getAttribute(Txt14));
                map.put(Txt15, e.getAttribute(Txt15));
                map.put(Txt16, e.getAttribute(Txt16));
                map.put(Txt17, e.getAttribute(Txt17));
                map.put(Txt18, e.getAttribute(Txt18));
                map.put(Txt19, e.getAttribute(Txt19));
                map.put(Txt20, e.getAttribute(Txt20));

                map.put(Txt21, e.getAttribute(Txt21));
                map.put(Txt22, e.getAttribute(Txt22));
                map.put(Txt23, e.getAttribute(Txt23));
                map.put(Txt24, e.getAttribute(Txt24));
                map.put(Txt25, e.getAttribute(Txt25));
                map.put(Txt26, e.getAttribute(Txt26));
                map.put(Txt27, e.getAttribute(Txt27));
                map.put(Txt28, e.getAttribute(Txt28));
                map.put(Txt29, e.getAttribute(Txt29));
                map.put(Txt30, e.getAttribute(Txt30));

                xmlarraylist.add(map);

            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground and inserts one row per parsed map, in
         * document order.
         */
        protected void onPostExecute(Void args) {
            for (int i = 0; i < xmlarraylist.size(); i++){
                HashMap<String, String> map = xmlarraylist.get(i);
                // insertwatercolor takes plain strings in a fixed order: Cat, Title, Image, Img1
                // to Img30, Descp, then Txt1 to Txt30. Swapping two keys here would still compile
                // but would store values in the wrong columns. ID is read into the map but not
                // passed here.
                mydb.insertwatercolor(
                        map.get(MainActivity.Cat),
                        map.get(MainActivity.Title),
                        map.get(MainActivity.Image),
                        map.get(MainActivity.Img1),
                        map.get(MainActivity.Img2),
                        map.get(MainActivity.Img3),
                        map.get(MainActivity.Img4),
                        map.get(MainActivity.Img5),
                        map.get(MainActivity.Img6),
                        map.get(MainActivity.Img7),
                        map.get(MainActivity.Img8),
                        map.get(MainActivity.Img9),
                        map.get(MainActivity.Img10),
                        map.get(MainActivity.Img11),
                        map.get(MainActivity.Img12),
                        map.get(MainActivity.Img13),
                        map.get(MainActivity.Img14),
                        map.get(MainActivity.Img15),
                        map.get(MainActivity.Img16),
                        map.get(MainActivity.Img17),
                        map.get(MainActivity.Img18),
                        map.get(MainActivity.Img19),
                        map.get(MainActivity.Img20),
                        map.get(MainActivity.Img21),
                        map.get(MainActivity.Img22),
                        map.get(MainActivity.Img23),
                        map.get(MainActivity.Img24),
                        map.get(MainActivity.Img25),
                        map.get(MainActivity.Img26),
                        map.get(MainActivity.Img27),
                        map.get(MainActivity.Img28),
                        map.get(MainActivity.Img29),
                        map.get(MainActivity.Img30),
                        map.get(MainActivity.Descp),
                        map.get(MainActivity.Txt1),
                        map.get(MainActivity.Txt2),
                        map.get(MainActivity.Txt3),
                        map.get(MainActivity.Txt4),
                        map.get(MainActivity.Txt5),
                        map.get(MainActivity.Txt6),
                        map.get(MainActivity.Txt7),
                        map.get(MainActivity.Txt8),
                        map.get(MainActivity.Txt9),
                        map.get(MainActivity.Txt10),

                        map.get(MainActivity.Txt11),
                        map.get(MainActivity.Txt12),
                        map.get(MainActivity.Txt13),
                        map.get(MainActivity.Txt14),
                        map.get(MainActivity.Txt15),
                        map.get(MainActivity.Txt16),
                        map.get(MainActivity.Txt17),
                        map.get(MainActivity.Txt18),
                        map.get(MainActivity.Txt19),
                        map.get(MainActivity.Txt20),

                        map.get(MainActivity.Txt21),
                        map.get(MainActivity.Txt22),
                        map.get(MainActivity.Txt23),
                        map.get(MainActivity.Txt24),
                        map.get(MainActivity.Txt25),
                        map.get(MainActivity.Txt26),
                        map.get(MainActivity.Txt27),
                        map.get(MainActivity.Txt28),
                        map.get(MainActivity.Txt29),
                        map.get(MainActivity.Txt30));
            }
            // Hidden only after the last insert, so the bar stays up for the whole import.
            viewProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount must equal the layout's column count. spacing is in pixels, and includeEdge
         * decides whether the outer border of the grid also gets the gap.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is the adapter position modulo the span count; for example, position 3
            // with two columns is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, each column's left and right insets are set so that neighbours share
                // one spacing. For spanCount 2 and spacing 20 px, column 0 gets left 20 and right
                // 10, and column 1 gets left 10 and right 20, so the outer edges and the gap
                // between cells are all 20 px. Integer division truncates when spacing is not a
                // multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset while every row gets a bottom one, so each
                // vertical gap is a single spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer border is zero. For spanCount 2 and spacing 20 px,
                // column 0 gets left 0 and right 10, and column 1 gets left 10 and right 0,
                // leaving a 20 px gap between them.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // The first row gets no top inset and every later row gets one, so spacing appears
                // only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
