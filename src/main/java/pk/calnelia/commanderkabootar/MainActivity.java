/*
 * Hosts the game screen. It stores the score and game-over views in static fields that Plane and
 * EndMenu read, brings them in front of the Plane view, and shows the saved best score from shared
 * preferences. A touch-down swaps Plane's static sprite and changes its motion values so the bird
 * rises. The activity finishes whenever it is paused.
 */
package pk.calnelia.commanderkabootar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity {

	public static TextView score_board;
	public static TextView Game_Over;
	public static TextView High_Score;
	public static TextView New_high_score;
	public static Button restart;
	public static SharedPreferences share;
    public static SharedPreferences.Editor editor;
	Plane view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Plane starts EndMenu through this application context when the game is lost, so it must
		// be set before play ends.
		Plane.app_context=getApplication();
		score_board=findViewById(R.id.score_board);
		score_board.bringToFront();
		view=findViewById(R.id.plane);
		restart=findViewById(R.id.restart_button);
		restart.bringToFront();
		Game_Over=findViewById(R.id.Game_Over);
		Game_Over.bringToFront();
		High_Score=findViewById(R.id.High_Score);
		High_Score.bringToFront();
		New_high_score=findViewById(R.id.New_high_score);
		New_high_score.bringToFront();
		New_high_score.setVisibility(View.GONE);
		restart.setVisibility(View.GONE);
		restart.setText("Restart");
		High_Score.setVisibility(View.GONE);
		share=getSharedPreferences("High_Score", MODE_PRIVATE);
	    editor= share.edit();
	    // Shows 0 when no best score has been saved yet.
	    High_Score.setText("Best Score   "+Integer.toString(share.getInt("High_Score",0)));
		restart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent in = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(in);
				finish();
			}
		});
	  
	}
@Override
    public boolean onTouchEvent(MotionEvent event) {
	 // A tap makes the bird flap upwards
	 if(event.getAction()==MotionEvent.ACTION_DOWN){
	 Plane.plane = BitmapFactory.decodeResource(this.getResources(), R.drawable.kabootarup);
	 // Lifts the bird 10 pixels at once and sets velocity to -12. Because Plane adds 1 per frame
	 // before moving, the bird rises 11+10+...+1 = 66 more pixels over 11 frames before it falls.
	 Plane.vertical_position-=10;
	 Plane.velocity=-12;
	 }
	 return super.onTouchEvent(event);
    }
	@Override
	protected void onPause() {
		
		super.onPause();
		// Finishing on pause makes leaving the screen end the run, and Plane's constructor resets
		// the bird's position and velocity for the next game.
		finish();
	}
	
	
	}
