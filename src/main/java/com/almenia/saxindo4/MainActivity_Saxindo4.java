/*
 * Plays one of eight bundled audio-video tracks in a VideoView, chosen from a grid menu, and shows
 * four banner ads and an interstitial around it. A tap on a grid row highlights that row and
 * passes its title to playSaxo. playSaxo either loops that one track or hands "Play All" to
 * playAll, which chains the tracks through judulSaxo2 and wraps after the eighth. Shared fields
 * tie the steps together: judulSaxo holds the chosen title, previousSelectedPosition the
 * highlighted row, and gridClick tells the interstitial's close callback whether a tap or Back
 * caused the ad. Back shows the interstitial if one is loaded, and the exit-or-share dialog
 * follows it, or appears at once when none is loaded.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity_Saxindo4 extends Activity {

private int widthLayar;
	
	private TextView tvClicked, tv_message;
	private LinearLayout layoutInduk;
	
	private AdView mAdView, mAdView2, mAdView3, mAdView4;
	
	private GridView gridView;
	
	/**
	 * Order matters here. Position 0 is "Play All", and each other entry must equal a case label
	 * in playSaxo and playAll, because the grid passes the tapped text straight to them.
	 */
	static final String[] titles = new String[] { "Play All", "Music 1", "Music 2",
		"Music 3", "Music 4", "Music 5", "Music 6",
		"Music 7", "Music 8", };
	
	private Drawable[] backgrounds = new Drawable[3];
	
	/**
	 * judulSaxo is the title last chosen. judulSaxo2 is the title playAll will start when the
	 * current track completes.
	 */
	private String judulSaxo, judulSaxo2;
	private int nomorJudul;
	/**
	 * True after a grid tap and false after Back, so onAdClosed shows the exit dialog only when
	 * Back led to the interstitial.
	 */
	private boolean gridClick;
	
	private VideoView myVideoView1;
	private MediaController mediaControls1;
	/**
	 * Playback offset in milliseconds, read by both prepared listeners. At 0 playback starts; any
	 * other value seeks there and pauses.
	 */
	private int position = 0;
	
	/**
	 * -1 means no row has been tapped yet; otherwise it is the adapter position of the highlighted
	 * row.
	 */
	private int previousSelectedPosition = -1;
	
	private Animation animSlide;
	
	private	Handler handler = new Handler();
	
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_saxindo4);
		
		// Keeps the display on while this window is visible, so long tracks are not cut off by the
		// screen timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		nomorJudul = 1;
		
		mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        
        // A newly built interstitial has nothing loaded, so the first load is requested here;
        // later loads come from onAdClosed.
        if (!mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }
        
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads right after closing so the next tap or Back has an ad ready, since each
                // loaded interstitial is shown once.
                requestNewInterstitial();
                // Only the Back path clears gridClick, so closing an ad shown after a grid tap
                // returns to the player instead of asking to exit.
                if(gridClick == false){
                	showDialogFinish();
                }
                
            }
        });
        
		// Each of the four banners gets its own request and loads on its own; they are paused,
		// resumed and destroyed together in the lifecycle methods below.
		mAdView = findViewById(R.id.ad_view);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		
		mAdView2 = findViewById(R.id.ad_view2);
		// Create an ad request.
		AdRequest adRequest2 = new AdRequest.Builder()
				.build();
		// Start loading the ad in the background.
		mAdView2.loadAd(adRequest2);
		
		mAdView3 = findViewById(R.id.ad_view3);
		// Create an ad request.
		AdRequest adRequest3 = new AdRequest.Builder()
				.build();
		// Start loading the ad in the background.
		mAdView3.loadAd(adRequest3);
		
		mAdView4 = findViewById(R.id.ad_view4);
		// Create an ad request.
		AdRequest adRequest4 = new AdRequest.Builder()
				.build();
		// Start loading the ad in the background.
		mAdView4.loadAd(adRequest4);
		
		gridView = findViewById(R.id.gridView1);
		
		tv_message = findViewById(R.id.tv_message);
        
		// Mutable copy of the menu entries for the adapter
	    List<String> titleList = new ArrayList<String>(Arrays.asList(titles));
	    
	    // getView is overridden so every row gets white, centered, 18dp sans-serif text, with the
	    // tapped row drawn in the highlight color.
	    ArrayAdapter<String> gridViewArrayAdapter = new ArrayAdapter<String>
	            (this,
	                    android.R.layout.simple_list_item_1,
	                    titleList
	            ){

	        // The cast to TextView relies on simple_list_item_1 being a single TextView, whether
	        // the row is new or recycled.
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            // Get the Item from ListView
	            View view = super.getView(position, convertView, parent);

	            // Initialize a TextView for ListView each Item
	            TextView tv = (TextView) view;

	            
	            // Set the text color of TextView (ListView Item)
	            tv.setTextColor(Color.WHITE);
	            
	            // A recycled view may now show another row, so the highlight goes to whichever
	            // view is bound to the last tapped position.
	            if(tvClicked != null && position == previousSelectedPosition){
	            	tv.setTextColor(Color.parseColor("#FFC107"));
	            }

	            // Generate ListView Item using TextView
	            tv.setGravity(Gravity.CENTER);
	            tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
	            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	            // Text comes from titleList, the mutable copy of titles, so the
	            // position-to-title mapping matches the click handler.
	            tv.setText(titleList.get(position));
	            
	            return tv;
	        }
	    };
		
		
		gridView.setAdapter(gridViewArrayAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				TextView tv = (TextView) view;
				// The title comes from the row's text, which getView set from titleList, so it is
				// exactly the string playSaxo switches on.
				judulSaxo = tv.getText().toString();
				
				tvClicked = tv;
				tvClicked.setTextColor(Color.parseColor("#FFC107"));
				
				// getChildAt takes an index among the visible children, so the first visible
				// position is taken off; a row scrolled out of view gives null and is skipped, as is
				// a second tap on the same row, which stays marked.
				TextView previousSelectedView = (TextView) gridView.getChildAt
			                                                (previousSelectedPosition - gridView.getFirstVisiblePosition());
				
				if(previousSelectedPosition != -1 && previousSelectedPosition != position && previousSelectedView != null){
					previousSelectedView.setSelected(false);
					previousSelectedView.setTextColor(Color.WHITE);
				}
				// Recorded after the comparison above so that check sees the old row; getView also
				// reads it to repaint recycled views.
				previousSelectedPosition = position;
				
				playSaxo(judulSaxo);
				// Set before show() so onAdClosed treats this as a grid ad and skips the exit
				// dialog.
				gridClick = true;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
		        }
				}
		});
		
		myVideoView1 = findViewById(R.id.video_view1);
		
		// Starts the chained sequence at launch, so music plays before any tap, and judulSaxo
		// matches the first track.
		judulSaxo = "Music 1";
    	playAll(judulSaxo);
    	tv_message.setText("Title : Locked out of heaven - Saxophone");
	}
	
	/**
	 * Converts dp to pixels with the display density, then truncates: at density 1.5, 25 dp gives
	 * 37.5 and returns 37.
	 */
	public static int getPixelsFromDPs(Activity activity, int dps){
	    Resources r = activity.getResources();
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	                                           dps, r.getDisplayMetrics());
	}
	
	/**
	 * Sends the store listing link as plain text through the system chooser, so the user picks the
	 * target app; the View parameter fits a layout onClick handler.
	 */
	public void share(View view){
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sampledev.locked.out.of.heaven");
		startActivity(Intent.createChooser(share, "Share LOCKED OUT OF HEAVEN"));
	}
	
	/**
	 * Opens the store search through a market: URI; with no app for that scheme the same search
	 * opens on the store's web site.
	 */
	public void otherApps(View view){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://search?q=sampledev"));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sampledev")));
		}
	}
	
	/**
	 * Builds a default request and starts loading in the background. Callers check isLoaded()
	 * before show(), because an ad still loading cannot be shown.
	 */
	private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
	
	/**
	 * "Play All" starts the chained sequence from "Music 1"; any other title plays that single
	 * track on a loop. Titles must match the entries of the titles array exactly, since the switch
	 * compares strings.
	 */
	public void playSaxo(String judul){
		
		// Play All resets judulSaxo to the first track so the stored title matches what playAll
		// starts.
		if(judul.equals("Play All")){
			judulSaxo = "Music 1";
			playAll(judulSaxo);
		} else {
			// One MediaController is created lazily and then reused by both playSaxo and playAll.
			if (mediaControls1 == null) {
				mediaControls1 = new MediaController(this);
			}
	    	try {
	    		mediaControls1.setAnchorView(myVideoView1);
	    		myVideoView1.setMediaController(mediaControls1);
	    		// A title with no matching case leaves the video source unchanged, so the
	    		// previously set track stays loaded.
	    		switch(judul){
	    		case "Music 1" : 
	    			myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_7));
	    			tv_message.setText("Title : Locked out of heaven - Saxophone");
	    			break;
	    		case "Music 2" : myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_6));
	    		tv_message.setText("Title : Locked out of heaven - Violin");
	    			break;
	    		case "Music 3" : myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_4));
	    		tv_message.setText("Title : Locked out of heaven - Piano midi");
	    			break;
	    		case "Music 4" : myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_1));
	    		tv_message.setText("Title : Locked out of heaven - Acoustic guitar");
				break;
	    		case "Music 5" : myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_3));
	    		tv_message.setText("Title : Locked out of heaven - Piano");
	    			break;
	    		case "Music 6" : myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_0));
	    		tv_message.setText("Title : Locked out of heaven - Electric guitar");
				break;
				case "Music 7" : myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_2));
				tv_message.setText("Title : Locked out of heaven - Flute");
				break;
				case "Music 8" : myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_5));
				tv_message.setText("Title : Locked out of heaven - Trumpet");
				break;
	    		
	    		}
	    		
	    	} catch (Exception e) {
	    	}
	    	
	    	myVideoView1.requestFocus();
	        // With looping on, the chosen track repeats instead of completing, so the playAll
	        // chain does not move on after a single track is picked.
	        myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	                    // Loop the selected track and play it
	                    public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
	                	myVideoView1.seekTo(position);
	                	if (position == 0) {
	                		myVideoView1.start();
	                	} else {
	                		myVideoView1.pause();
	                	}
	                }
	    	});
		}
	}	
	
	/**
	 * Each case also stores the following title in judulSaxo2, so each completion moves one step:
	 * "Music 3" sets "Music 4", and "Music 8" wraps to "Music 1", so the sequence never ends. Any
	 * other title, including "Play All", matches no case and changes nothing.
	 */
	public void playAll(String judul){
		if (mediaControls1 == null) {
			mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
		}
    	try {
    		mediaControls1.setAnchorView(myVideoView1);
    		myVideoView1.setMediaController(mediaControls1);
    		switch(judul){
    		case "Music 1" : judulSaxo2 = "Music 2"; 
    		myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_7));
    		tv_message.setText("Title : Locked out of heaven - Saxophone");
    			break;
    		case "Music 2" : judulSaxo2 = "Music 3";
    		myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_6));
    		tv_message.setText("Title : Locked out of heaven - Violin");
    			break;
    		case "Music 3" : judulSaxo2 = "Music 4";
    		myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_4));
    		tv_message.setText("Title : Locked out of heaven - Piano midi");
    			break;
    		case "Music 4" : judulSaxo2 = "Music 5";
    		myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_1));
    		tv_message.setText("Title : Locked out of heaven - Acoustic guitar");
			break;
    		case "Music 5" : judulSaxo2 = "Music 6";
    		myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_3));
    		tv_message.setText("Title : Locked out of heaven - Piano");
    			break;
    		case "Music 6" : judulSaxo2 = "Music 7";
    		myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_0));
    		tv_message.setText("Title : Locked out of heaven - Electric guitar");
			break;
			case "Music 7" : judulSaxo2 = "Music 8";
			myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_2));
			tv_message.setText("Title : Locked out of heaven - Flute");
			break;
			case "Music 8" : judulSaxo2 = "Music 1";
			myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lockedoutheaven_5));
			tv_message.setText("Title : Locked out of heaven - Trumpet");
			break;
    		
    		}
    		
    	} catch (Exception e) {
    	}
    	
    	myVideoView1.requestFocus();
        myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    // Play the track, then continue with the next one when it ends
                    public void onPrepared(final MediaPlayer mp) {
                	myVideoView1.seekTo(position);
                	if (position == 0) {
                		myVideoView1.start();
                	} else {
                		myVideoView1.pause();
                	}
                // The completion listener goes on the prepared MediaPlayer. It calls playAll with
                // the next title, which loads that track and installs a new prepared listener,
                // repeating the cycle.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer player) {
						// judulSaxo2 is read when the track ends, not when the listener is made,
						// so it holds whatever the last playAll call stored.
						playAll(judulSaxo2);
					}
                 });
                }
    	});
	}
	
	@Override
	public void onPause() {
		// Banners are paused before the superclass call and resumed after it in onResume. The null
		// checks skip any banner the layout did not provide.
		if (mAdView != null) {
			mAdView.pause();
		}
		if (mAdView2 != null) {
			mAdView2.pause();
		}
		if (mAdView3 != null) {
			mAdView3.pause();
		}
		if (mAdView4 != null) {
			mAdView4.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mAdView2 != null) {
			mAdView2.resume();
		}
		if (mAdView3 != null) {
			mAdView3.resume();
		}
		if (mAdView4 != null) {
			mAdView4.resume();
		}
	}
	
	@Override
	public void onDestroy() {
		// Releases the four banners before super.onDestroy, in the same order as the pause step.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mAdView2 != null) {
			mAdView2.destroy();
		}
		if (mAdView3 != null) {
			mAdView3.destroy();
		}
		if (mAdView4 != null) {
			mAdView4.destroy();
		}
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears gridClick so that closing the interstitial leads to the exit dialog. With no
        // ad loaded, the dialog shows at once.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	gridClick = false;
        	 if (mInterstitialAd.isLoaded()) {
     			mInterstitialAd.show();
     	        } else {
     	        	showDialogFinish();
     	        }
        	 // Back is consumed here, so the activity stays for the dialog to EXIT or SHARE.
        	 return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * The dialog is cancelable, so Back or a tap outside closes it and keeps the activity open.
	 * SHARE closes the dialog and opens the chooser; EXIT finishes the activity.
	 */
	private void showDialogFinish() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
		builder.setTitle("LOCKED OUT OF HEAVEN");
		builder.setMessage("Do you want to EXIT or SHARE ?");
		builder.setCancelable(true);
		builder.setPositiveButton("SHARE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						share2();
					}
				});
		builder.setNegativeButton("EXIT",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});

		AlertDialog alert = builder.create();

		alert.show();
	}
	
	/**
	 * Builds the same chooser as share but needs no View, so the dialog's SHARE button can call
	 * it.
	 */
	private void share2(){
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sampledev.locked.out.of.heaven");
		startActivity(Intent.createChooser(share, "Share LOCKED OUT OF HEAVEN"));
	}

}
