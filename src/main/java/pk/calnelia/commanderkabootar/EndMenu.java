/*
 * Shows the game-over screen. It copies the final score from the main screen's score view and
 * loads a banner ad and a full-screen ad, showing the full-screen ad as soon as it has loaded.
 * Four seconds later it reveals a restart button, which relaunches the game and closes this
 * screen.
 */
package pk.calnelia.commanderkabootar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class EndMenu extends Activity {
	public static TextView YourScore;
	public static InterstitialAd interstitial;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end_menu);
		 interstitial= new InterstitialAd(this);
		 interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		 AdView adview = this.findViewById(R.id.adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			
			adview.loadAd(adRequest);
			interstitial.loadAd(adRequest);
			// When the interstitial finishes loading, it is shown at once through
			// displayInterstitial.
			interstitial.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded()
				{
			
					displayInterstitial();
				}
			});
		 YourScore=findViewById(R.id.ScoreTextView);
		 // Reads MainActivity's static score view, so that view must still hold the final score
		 // when this screen is created.
		 YourScore.setText(MainActivity.score_board.getText().toString());
		 final Button restartButton=findViewById(R.id.restartButton);
		 restartButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(EndMenu.this,MainActivity.class);
				startActivity(in);
				EndMenu.this.finish();
			}
		});
		 // Show the restart button after a short delay
		 Handler myHandler = new Handler();
			Runnable runnable = new Runnable() {
			    public void run() {
			    	restartButton.setVisibility(View.VISIBLE);       
			    }
			};
			// The delay is in milliseconds, so the restart button appears four seconds after the
			// screen is created.
			myHandler.postDelayed(runnable, 4000);
}
	public void displayInterstitial() {
	    // Guards show so it is only called on an ad that has finished loading.
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	    }
	}
}
