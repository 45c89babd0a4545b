/*
 * Runs the game loop inside onDraw. Each frame draws the bird, an obstacle pair with a gap and a
 * scrolling ground strip, then moves them and checks for collisions. The bird's position and
 * velocity are static so MainActivity's touch handler can change them between frames. The loop
 * continues by calling invalidate at the end of a frame and stops once lose is set, when it starts
 * EndMenu instead.
 */
package pk.calnelia.commanderkabootar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class Plane extends View {

	/**
	 * The drawn obstacles are 640 pixels tall: the top one spans height-640 to height, and the
	 * bottom one spans height+300 to height+940.
	 */
	final int image_height=600;
	int horizontal_position=0;
	public static int vertical_position=300;
	static final int acceleration=1;
	public static int velocity=1;
	int ground_position=0;
	final int block_width=200;
	static final int block_gap=300;
	int height=300;
	boolean lose=false;
	int score=0;
	int sub_score=0;
	/**
	 * The obstacle moves 5 pixels per frame and the bird/obstacle overlap span is 300 pixels, so a
	 * clean pass keeps the bird in the gap for about 61 frames, earning one point.
	 */
	static final int sub_point=61;

	
	
	Rect plane_rect=new Rect();
	Paint Green=new Paint();
	Rect block_bottom = new Rect();
	Rect block_top =new Rect();
	Rect grd=new Rect();
	Rect grd2=new Rect();
	Rect b1=new Rect();
	Rect b2;
	Random rand=new Random();
	Bitmap bottom_block;
	Bitmap top_block;
	Bitmap ground;
	public static Bitmap plane;
	static Bitmap dead_plane;
	public static Context app_context;
	public Plane(Context context,AttributeSet attrib) {
		
		super(context);
		
		
		bottom_block = BitmapFactory.decodeResource(this.getResources(), R.drawable.barbwire);
		top_block = BitmapFactory.decodeResource(this.getResources(), R.drawable.barbwire);
		ground = BitmapFactory.decodeResource(this.getResources(), R.drawable.bottombarbwire);
		plane = BitmapFactory.decodeResource(this.getResources(), R.drawable.kabootar);
		dead_plane= BitmapFactory.decodeResource(this.getResources(), R.drawable.kabootardead);
		
		vertical_position=300;
		velocity=1;
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	
		// The bird is a 100x100 box whose right edge is the screen centre and whose bottom edge is
		// vertical_position.
		plane_rect.set(canvas.getWidth()/2-100, vertical_position-100, canvas.getWidth()/2, vertical_position);
		Green.setColor(Color.GREEN);
		 canvas.drawBitmap(plane,null, plane_rect,null);
		velocity+=acceleration;
		
		 vertical_position+=velocity;
		 block_bottom.set(canvas.getWidth()-horizontal_position, height+block_gap, canvas.getWidth()-horizontal_position+block_width, height+block_gap+image_height+40);
		 
		 
			Green.setColor(Color.TRANSPARENT);
			canvas.drawBitmap(bottom_block, null, block_bottom, null);
		 
		 
		block_top.set(canvas.getWidth()-horizontal_position, height-image_height-40, canvas.getWidth()-horizontal_position+block_width, height);
		 Green.setColor(Color.TRANSPARENT);
		 
		 
		 canvas.drawRect(block_top, Green);
		
		 canvas.drawBitmap(top_block, null, block_top, null);
	     // Two ground copies sit side by side and scroll left one pixel per frame; they wrap back
	     // when ground_position reaches the canvas width.
	     grd.set(-ground_position, canvas.getHeight()-100, canvas.getWidth()-ground_position, canvas.getHeight());
		 
		
		 canvas.drawBitmap(ground, null, grd, null);
		 
		 grd2.set(canvas.getWidth()-ground_position,canvas.getHeight()-100,canvas.getWidth()*2,canvas.getHeight());
		 canvas.drawBitmap(ground, null, grd2, null);
		 horizontal_position+=5;
		 ground_position++;
		 if(ground_position==canvas.getWidth()){
			 ground_position=0;
		 }
		 
			 // Obstacle has left the screen: bring it back at a new random height
			 if((horizontal_position)>=(canvas.getWidth()+block_width))
			 {
			 horizontal_position=0;
			 // The new gap top is below canvas height minus 470, so the gap bottom stays under
			 // height-170, above the 100-pixel ground.
			 height=rand.nextInt(canvas.getHeight()-470);
			 
			 }
		
		
		 if(plane_rect.bottom>canvas.getHeight()-100){
			lose=true;
			 canvas.drawBitmap(dead_plane, null, plane_rect, null);
		 }
		 
		 if(plane_rect.right >=block_bottom.left&&plane_rect.left<=block_bottom.right){
			 // Within the obstacle columns the bird must lie strictly inside the gap, or the game
			 // is lost.
			 if(plane_rect.bottom < block_bottom.top && plane_rect.top> block_top.bottom){
				sub_score++;
				if(sub_score==sub_point){
					score++;
					MainActivity.score_board.setText(Integer.toString(score));
					sub_score=0;
				}
			 }
			 else{
				 
				lose=true;
			
			canvas.drawBitmap(dead_plane, null, plane_rect, null);
			 }
		 }
		 
		 
		 
		 // Velocity reaches 0 at the top of a flap, so the sprite is switched back to the normal
		 // bird.
		 if(velocity==0){
			 plane = BitmapFactory.decodeResource(this.getResources(), R.drawable.kabootar);
				
			 
		 }
		  // Stopping the invalidate calls ends the loop. NEW_TASK is needed because app_context is
		  // the application context, not an activity.
		  if(lose==true){
	        Intent  intent = new Intent(app_context.getApplicationContext(),EndMenu.class);
	         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         app_context.startActivity(intent);
		  }
			
		  else{
		  invalidate();
		  }
	
	}
}
