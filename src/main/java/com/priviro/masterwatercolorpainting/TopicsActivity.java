/*
 * Lists the topic titles of one category, named by the launching intent's Master extra and loaded
 * through DBHelper, with a search box that filters them and a tap that opens InfoActivity for the
 * chosen title. TopicData copies each row's title into two lists: dataSet stays as the full set,
 * and cardList, which the adapter shows, is rebuilt from it on every query change. Opening a topic
 * requires connectivity and may first show an interstitial ad. loadInterstitialAd keeps that ad in
 * mInterstitialAd until it is dismissed or fails to show.
 */
package com.priviro.masterwatercolorpainting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    DBHelper mydb_cat;
    ArrayList<HashMap<String, String>> topics_cat;
    /**
     * cardList is the list the adapter shows and clicks index into; dataSet is the unfiltered copy
     * that every search starts from.
     */
    private List<CardObjectNew> cardList;
    private List<CardObjectNew> dataSet;
    private CardViewAdapterNew adapter;
    private RecyclerView recyclerView;
    /**
     * Static, so the count of online topic opens carries over between instances of this activity
     * until an ad is shown.
     */
    static int visitCount = 0;

    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show.
     * Clicks check it to decide between showing an ad and starting a load.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Shows the Up arrow; its android.R.id.home click is handled in onOptionsItemSelected by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mydb_cat = new DBHelper(this);
        Intent intent = getIntent();
        String name_cat = intent.getStringExtra("Master");

        // The category name doubles as the screen title. topics_cat must be loaded before
        // TopicData runs at the end of onCreate.
        topics_cat = mydb_cat.getAllwatercolor(name_cat);
        setTitle(name_cat);

        recyclerView = findViewById(R.id.topicsrecycler_view);

        cardList = new ArrayList<>();
        dataSet = new ArrayList<>();

        adapter = new CardViewAdapterNew(TopicsActivity.this, cardList);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TopicsActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView .setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The tap handler and the long-press handler follow the same flow.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the current, possibly filtered, cardList, so the opened title
                // is the one shown at that row.
                CardObjectNew con = cardList.get(position);
                Intent intent = new Intent(view.getContext(), InfoActivity.class);
                intent.putExtra("Detail", con.getName());

                InternetStatus internetStatus = new InternetStatus(view.getContext());
                boolean status = internetStatus.getConnectivity();
                // When offline, nothing opens and a centred toast appears instead; visitCount is
                // left unchanged.
                if (status == true) {
                    // An ad shows only when one is loaded and this is at least the second online
                    // open since the last show. For example, with an ad ready, the first open sets
                    // the count to 1 and shows nothing, while the second sets it to 2, shows the
                    // ad and resets the count to 0. When no ad is loaded, a new load starts and
                    // the count keeps rising.
                    visitCount++;
                    if (mInterstitialAd != null) {
                        if(visitCount >1) {
                            mInterstitialAd.show(TopicsActivity.this);
                            visitCount=0;
                        }
                    } else {
                        loadInterstitialAd();
                    }
                    // The topic opens whether or not an ad was shown.
                    view.getContext().startActivity(intent);

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
                // Same flow as onItemClick: offline opens nothing, and online opens may first show
                // an ad.
                CardObjectNew con = cardList.get(position);
                Intent intent = new Intent(view.getContext(), InfoActivity.class);
                intent.putExtra("Detail", con.getName());

                InternetStatus internetStatus = new InternetStatus(view.getContext());
                boolean status = internetStatus.getConnectivity();
                if (status == true) {
                    visitCount++;
                    if (mInterstitialAd != null) {
                        if(visitCount >1) {
                            mInterstitialAd.show(TopicsActivity.this);
                            visitCount=0;
                        }
                    } else {
                        loadInterstitialAd();
                    }
                    view.getContext().startActivity(intent);

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }));

        // The list is filled first, then the first ad load starts.
        TopicData();
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        // Request a new interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous and mInterstitialAd is set only in the callback. A click soon
        // after onCreate may therefore find it still null and start another load.
        InterstitialAd.load(this,getResources().getString(R.string.test_adunit_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Handle the error
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                TopicsActivity.this.mInterstitialAd = interstitialAd;
                // The callback is attached before the ad can be shown, so dismissal or a show
                // failure clears the reference.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        super.onAdShowedFullScreenContent();
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search action's view is a SearchView, and this activity receives its text changes.
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only Up is handled. Every item returns true, so none reaches the base class.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void TopicData() {
        // Builds separate CardObjectNew instances for cardList and dataSet from each row's title
        // key, so clearing cardList during a search leaves dataSet intact.
        for (int i = 0; i < topics_cat.size(); i++) {
            HashMap<String, String> map = topics_cat.get(i);
            CardObjectNew cardObject = new CardObjectNew(map.get("title"));
            cardList.add(cardObject);
            cardObject = new CardObjectNew(map.get("title"));
            dataSet.add(cardObject);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens as the text changes.
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        // This is a case-insensitive substring filter. cardList is cleared and refilled from
        // dataSet: every item for an empty query, otherwise only those whose lowercased title
        // contains the lowercased text, so "wash" matches "Flat Wash". Afterwards cardList holds
        // dataSet's own objects.
        newText = newText.toLowerCase();
        cardList.clear();
        if (newText.length() == 0){
            cardList.addAll(dataSet);
        }else {
            for(CardObjectNew con: dataSet){
                String title =  con.getName().toLowerCase();
                if (title.contains(newText)){
                    cardList.add(con);
                }
            }
        }
        // updateList is handed the same cardList the adapter was built with, and returning true
        // marks the change as handled.
        adapter.updateList(cardList);
        return true;
    }
}
