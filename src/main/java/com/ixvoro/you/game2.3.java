package com.ixvoro.you;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Calendar;

/**
 * Activity for the swipe game. Every touch on the view it is attached to goes through onTouch.
 * Swipes are turned into a five-symbol sequence, and combo, chain and timer counters are kept
 * across moves.
 */
public class game2 extends Activity implements View.OnTouchListener {
	private long startClickTime;
	String mCoords = "";
	int id_t = 13333;
	int ghost= id_t-1;
	
	int SpeedCounter = 0;
	float mX, mY, lX=0, lY=0, leftX=0,leftY=0, rightX=0,rightY=0, downX=0,downY=0, upX=0,upY=0;
	////Some important settings start here//////
	int moveTimer = 6; //Moves allowed before the swipe sequence is reset
	int moveTimerA = 20; //Moves allowed before the chain points are reset
	////Some important settings end here///////
	
	int flag1 = 0, flag2 = 0, flag3 = 0, flag4 = 0; //directional flags
	
	int regL = 0, regR = 0, regD = 0, regU = 0; //direction regulators (incremented with every swipe in the particular direction, reset on direction change)
	
	int ComboLRD = 0, ComboRDL = 0, ComboDRR = 0, ComboULL = 0, ComboDLD = 0, ComboRLLR = 0, ComboLUUR = 0, ComboDRLU = 0, ComboDUUR = 0, ComboLRDDU = 0, ComboDLDUU = 0, ComboDRRDU = 0, ComboLRDDURU = 0, ComboDLDUULU = 0, ComboRLLRUUD = 0; //Sequence flags //Combo flags
	
	////////////Chain Points Regulators start here//////////
	
	int Chain = 1, Chain1a=0, Chain1b=0, Chain1c=0, Chain1d=0, Chain1e=0, Chain2b=0, Chain2c=0, Chain2d=0, Chain3c=0, Chain3d=0, Chain4a=0, Chain4b=0, Chain4c=0, Chain4d=0, Chain5=0, Chain5a=0, Chain6=0, OOO = 0;
	
	int SuperMove = 0, BasicMove = 0, GreatBonus=0;
	
	String SeqC = ";;;;;"; // 5 symbols to display
	
	int[] HeightN = new int[10];
	int AnimDir = 0;
	
	private ImageSwitcher mImageSwitcher;
	float dpHeight, dpWidth;
	
	private TextView mHelloTextView;
	ImageView  ivSupport123;
	ImageView ivSupport456;
	int playerS=0, bob, da;
	MediaPlayer player, player1, player2, player3, player4;
	private int hockma;
	String mawa,kawa;
	
	/**
	 * Always returns true, so it keeps getting the MOVE and UP events that follow a DOWN. mX and
	 * mY hold the latest touch point for all branches.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mX = event.getX();
		mY = event.getY();
		AbsoluteLayout ALayout2 = (AbsoluteLayout) findViewById(R.id.lolGame2);
		final int heightG2 = ALayout2.getHeight();
		final int widthG2 = ALayout2.getWidth();
		double hDpFactor, wDpFactor; //divisors for the vertical swipe distance thresholds

		// Handle touch events here...
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startClickTime=Calendar.getInstance().getTimeInMillis(); //Pressed
			lX = event.getX();
			lY = event.getY();
			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) ivSupport123.getLayoutParams();
			// Centres the touch indicator on the finger. The view's own width and height are
			// subtracted by half so its middle, not its corner, sits under the touch.
			params.x = ((int)mX)-ivSupport123.getWidth()/2;
			params.y = ((int)mY)-ivSupport123.getHeight()/2;
			ivSupport123.setLayoutParams(params);
			Animation fadeinS=AnimationUtils.loadAnimation(this, R.anim.fadein_ultra);
			ivSupport123.startAnimation(fadeinS);
			ivSupport123.setVisibility(0);
			break;
		case MotionEvent.ACTION_MOVE:
			int supportX = ((int)mX)-ivSupport123.getWidth()/2;
			int supportY = ((int)mY)-ivSupport123.getHeight()/2;
			ivSupport123.setX(supportX);
			ivSupport123.setY(supportY);
			final Button mButton = (Button) findViewById(bob);
			final ImageView  ivComboE = (ImageView)findViewById(R.id.combo_e);
			final ImageView  ivEffect = (ImageView)findViewById(R.id.effect_beta);
			final Animation SMoveComboEfDeg = AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_color);
			final TextView supportText =(TextView) findViewById(R.id.ComboMove);
		
			final ImageView starsE1=(ImageView) findViewById(R.id.starsE1);
			ImageView starsEP1=(ImageView) findViewById(R.id.starsEP1);
			ImageView starsEH1=(ImageView) findViewById(R.id.starsEH1);
		
			final Animation starsOut1 = AnimationUtils.loadAnimation(this, R.anim.anim_game2effect);
			final Animation starsPOut1= AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_u);
			final Animation starsHOut1= AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_hu);

			// Defaults: a vertical swipe fires after heightG2/2 and arms after heightG2/4. For
			// example, with heightG2 = 1920 it fires at 960 and arms at 480.
			hDpFactor=2.0; wDpFactor=4.0; //normal factor
			
			float aspectFactor, sizeFactor;
            	aspectFactor = (float) (dpWidth/dpHeight);
            	sizeFactor = dpWidth;
            	// Narrow screens under 600 dp wide need less travel: fire at /2.5 and arm at /5
            	// (768 and 384 for 1920). At 600 dp or wider, fire at /3 and arm at /6 (640 and
            	// 320). The second test runs last, so it wins whenever both match.
            	if(aspectFactor<0.55 & sizeFactor<600) { hDpFactor=2.5; wDpFactor=5.0;	}
            	if(dpWidth>=600) { hDpFactor=3.0; wDpFactor=6.0;	}
			// Each direction runs its own small state machine: 0 means no anchor, 1 means
			// tracking, 2 means armed. The first MOVE after a reset takes the current point as the
			// anchor.
			if(flag1==0) { leftX = mX; leftY = mY; flag1=1;}
			
			// While tracking, the anchor follows the leftmost point reached, so a rightward swipe
			// is measured from where the finger turned around.
			if(mX<leftX & flag1==1) { leftX = mX; leftY = mY; }
			
			// The rightward swipe completes only when it is armed, has moved more than half the
			// width to the right of the anchor, and has drifted vertically less than heightG2/8.
			// For example, with width 1080 it arms past 270 px and fires past 540 px.
			if( (Math.abs(mX-leftX) > (widthG2/2.0)) & (mX-leftX) > 0 & Math.abs(mY-leftY)<(heightG2/8.0) & flag1==2) {
				flag1=0; flag2=0; flag3=0; flag4=0; //Reset directional flags
				BasicMove=1;
				
				//Attach Animation L
				Animation supportTextAnimationL=AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_right);
				
				regL++;
				// SeqC always keeps exactly five symbols. The oldest is dropped and the new one is
				// appended. substring(1,5) depends on that length staying 5.
				SeqC = SeqC.substring(1,5)+"\u2192";
				// Arrows in SeqC are shown as the letters a to d: up is a, down is b, left is c,
				// right is d.
				supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
				
				if(ComboDLDUULU==1) { ComboDLDUULU = 2; starsEH1.setImageResource(R.drawable.stars_eh3); }	else ComboDLDUULU = 0;
				
				//Triggers for Combos	
				if(ComboRDL==1)	{ ivComboE.setImageResource(R.drawable.combo_rdl); ivComboE.startAnimation(supportTextAnimationL); ivEffect.startAnimation(SMoveComboEfDeg); regL=0; regD=0; SuperMove=1;
				// Chain pattern for this combo: the first hit adds 7, the second halves the chain
				// and adds 1, and the third restarts the counter, unless GreatBonus is 1. For
				// example, a chain of 1 goes to 8, then to 5, then back to 8.
				if(Chain1e>=2&GreatBonus!=1){Chain=1;Chain1e=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1e==1){Chain=Chain/2 +1;} if(Chain1e==0){Chain=Chain+7;} Chain1e++;  moveTimerA=13;	}
			
				if(ComboDRLU==1){ ComboDRLU = 2;	} else { ComboDRLU = 0; }
			
				if(regD>0){ ComboDLD=1; } else { ComboDLD=0; }
			
				// The steps run from the highest state down, so one swipe advances ComboRLLR by at
				// most one step. Reversing their order would jump 1 straight to 3.
				if(ComboRLLR==2){ ComboRLLR=3; } if(ComboRLLR==1) { ComboRLLR=2; } if(regR>0) { ComboRLLR=1; } else if (ComboRLLR!=2) {ComboRLLR=0;}
			
				if(ComboULL==1) { ivComboE.setImageResource(R.drawable.combo_ull); ivComboE.startAnimation(supportTextAnimationL); ivEffect.startAnimation(SMoveComboEfDeg); regL=0; SuperMove=1;
				if(Chain1d>=2&GreatBonus!=1){Chain=1;Chain1d=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1d==1){Chain=Chain/2 +1;} if(Chain1d==0){Chain=Chain+7;} Chain1d++;  moveTimerA=13; }
			
				if(regU>0){ ComboULL=1; } else { ComboULL=0; }
			
				regR=0; regD=0; regU=0;
			
				moveTimer=4; //reset timer
			
				ComboLRD=0; ComboRDL=0; ComboDRR=0; ComboDUUR=0; ComboLUUR=0; ComboLRDDU=0; ComboDLDUU=0; ComboDRRDU=0; ComboLRDDURU=0; ComboRLLRUUD=0;
			
			}
			
			// The arming test comes after the firing test. This way a swipe cannot arm and fire on
			// the same event.
			if( (Math.abs(mX-leftX) > (widthG2/4.0)) & (mX-leftX) > 0 & Math.abs(mY-leftY)<(heightG2/8.0) & flag1==1 ) {	flag1=2; flag2=0; flag3=0; flag4=0; }
			
			
			if(flag2==0) { rightX = mX; rightY = mY; flag2=1; }
			
			if(mX > rightX & flag2==1) { rightX = mX; rightY = mY; }
			
			if( (Math.abs(mX-rightX) > ((widthG2/2.0))) & (mX-rightX) < 0 & Math.abs(mY-rightY)<(heightG2/8.0) & flag2==2) {
				flag1 = 0;	flag2 = 0;	flag3 = 0;	flag4 = 0; //Reset directional flags
				BasicMove=1;				
				//Attach Animation R
				Animation supportTextAnimationR=AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_left);
				
				regR++;
				SeqC=SeqC.substring(1,5)+"\u2190";
				supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
				
				//Triggers for Combos
				if(regL>0){ ComboLRD=1; } else { ComboLRD=0; }
				
				if(regD>0){ ComboDRLU=1; } else { ComboDRLU=0; }
				
				if(ComboLRDDURU==1) {	ComboLRDDURU = 2; starsEH1.setImageResource(R.drawable.stars_eh2); } else ComboLRDDURU = 0;
				
				if(ComboDRRDU!=0) {ComboDRRDU=0; } 
				
				if(ComboDRR==1){ ivComboE.setImageResource(R.drawable.combo_drr); ivComboE.startAnimation(supportTextAnimationR); ivEffect.startAnimation(SMoveComboEfDeg); ComboDRRDU=1; regR=0; SuperMove=1;
				// After seven uses the chain drops to 1, and moveTimerA is set to 1 so the next
				// counted move clears every chain counter.
				if(Chain2b>=7) {Chain=1; moveTimerA=1;} else { Chain2b++;  moveTimerA=13; } }
				
				if(regD>0){ ComboDRR=1; } else { ComboDRR=0; }
				
				if(ComboDUUR==2) { ivComboE.setImageResource(R.drawable.combo_duur); ivComboE.startAnimation(supportTextAnimationR); ivEffect.startAnimation(SMoveComboEfDeg); regR=0; SuperMove=1;
				// Two-step combos double the chain only once per chain cycle. A repeat restarts it
				// instead.
				if(Chain4a>=1){Chain=1; moveTimerA=1;} else { Chain4a++; Chain=Chain*2; moveTimerA=13; }	}
			
				if(ComboLUUR==2) { ivComboE.setImageResource(R.drawable.combo_luur); ivComboE.startAnimation(supportTextAnimationR); ivEffect.startAnimation(SMoveComboEfDeg); regR=0; SuperMove=1;
				if(Chain4d>=1){Chain=1; moveTimerA=1;} else { Chain4d++; Chain=Chain*2;  moveTimerA=13; } }
			
				ComboRLLRUUD = 0;
				// Hitting RLLR arms the first step of the longer RLLRUUD sequence. ComboRLLRUUD
				// was cleared just before, so only this path sets it.
				if(ComboRLLR==2) { ivComboE.setImageResource(R.drawable.combo_rllr);  ComboLRD = 0; ivComboE.startAnimation(supportTextAnimationR); ivEffect.startAnimation(SMoveComboEfDeg); regR=0; SuperMove=1; 
				if(Chain4c>=1){Chain=1; moveTimerA=1;} else { Chain4c++; Chain=Chain*2;  moveTimerA=13; } ComboRLLRUUD = 1; }
			
				regL=0; regD=0; regU=0;
			
				moveTimer=4; //reset timer
				
				ComboDLD=0; ComboRDL=0; ComboULL=0; ComboDUUR=0; ComboLUUR=0; ComboRLLR=0; ComboLRDDU=0; ComboDLDUU=0; ComboDLDUULU=0;
			}
			
			if( (Math.abs(mX-rightX) > ((widthG2/4.0))) & (mX-rightX) < 0 & Math.abs(mY-rightY)<(heightG2/8.0) & flag2==1) { flag1=0; flag2=2; flag3=0; flag4=0; }
			
			
			if(flag3==0) { downX = mX; downY = mY; flag3=1; }
			
			if(mY < downY & flag3==1) { downX = mX; downY = mY; }
			
			if( (Math.abs(mY-downY) > (heightG2/hDpFactor)) & (mY-downY) > 0 & Math.abs(mX-downX)<(widthG2/6.0) & flag3==2) {
				flag1 = 0;	flag2 = 0;	flag3 = 0;	flag4 = 0;  //Reset directional flags
				BasicMove=1;				
				//Attach Animation D
				Animation supportTextAnimationD=AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_down);
				
				regD++;
				SeqC = SeqC.substring(1,5)+"\u2193";
				supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
				
				//Triggers for Combos
				if(regD%3==0){ ivComboE.setImageResource(R.drawable.combo_ddd); ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg);  regD=0; SuperMove=1;
				if(Chain1a>=2&GreatBonus!=1){Chain=1;Chain1a=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1a==1){Chain=Chain/2 +1;} if(Chain1a==0){Chain=Chain+5;} Chain1a++; moveTimerA=13; }
				
				if(regL>2) { ivComboE.setImageResource(R.drawable.combo_llld); ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg); regD=0; SuperMove=1;
				if(Chain3c>=1){Chain=1; moveTimerA=1;} else { Chain3c++; Chain=Chain*2;  moveTimerA=13;  } }
			
				if(ComboRLLRUUD==2) { ivComboE.setImageResource(R.drawable.combo_rllruud); starsE1.startAnimation(starsOut1); starsEP1.startAnimation(starsPOut1); starsEH1.startAnimation(starsHOut1);  ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				// The long combos multiply the chain by 13 and leave only 3 counted moves before
				// the chain is reset.
				Chain=Chain*13; moveTimerA=3;  }
				
				if(regR>0) { ComboRDL = 1; } else ComboRDL = 0;
				
				if(ComboDRRDU==1) { ComboDRRDU=2;   } else ComboDRRDU=0; 
				
				// These steps run upward, 2→3 before 1→2, so one down swipe moves ComboLRDDU by at
				// most one step.
				if(ComboLRDDU==2) { ComboLRDDU=3; } if(ComboLRDDU==1) { ComboLRDDU=2; }
			
				if(ComboLRD==1){ ivComboE.setImageResource(R.drawable.combo_lrd); ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg); regD=0; SuperMove=1; ComboLRDDU=1; ComboRDL=0;
				if(Chain2d>=7) {Chain=1; moveTimerA=1;} else {Chain2d++; moveTimerA=13; } }
				// ComboLRDDU survives only if LRD just fired or it already reached step 2. Any
				// other down swipe drops it.
				if(ComboLRD!=1&ComboLRDDU!=2){ComboLRDDU=0;}
				
				ComboDLDUU=0;
				if(ComboDLD==1) { ivComboE.setImageResource(R.drawable.combo_dld); ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg); regD=0; SuperMove=1;
				if(Chain2c>=7) {Chain=1; moveTimerA=1;} else {Chain2c++; moveTimerA=13; } ComboDLDUU=1; }
				
				regL=0; regR=0; regU=0;
				
				moveTimer=4; //reset timer
			
				ComboDLD=0; ComboLRD=0; ComboDRR=0; ComboULL=0; ComboDRLU=0; ComboDUUR=0; ComboLUUR=0; ComboRLLR=0; ComboLRDDURU=0; ComboDLDUULU=0; ComboRLLRUUD=0;	
			}
			
			if( (Math.abs(mY-downY) > (heightG2/wDpFactor)) & (mY-downY) > 0 & Math.abs(mX-downX)<(widthG2/6.0) & flag3==1) { flag1 = 0; flag2 = 0; flag3 = 2; flag4 = 0; }
			
			
			if(flag4==0) { upX = mX; upY = mY; flag4=1; }
			
			if(mY > upY & flag4==1) { upX = mX; upY = mY; flag4=1; }
			
			if( (Math.abs(mY-upY) > (heightG2/hDpFactor)) & (mY-upY) < 0 & Math.abs(mX-upX)<(widthG2/6.0) & flag4==2) {
				flag1 = 0;	flag2 = 0;	flag3 = 0;	flag4 = 0;  //Reset directional flags
				BasicMove=1;				
				//Attach Animation U
				Animation supportTextAnimationU =AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_up);
				
				regU++;
				SeqC = SeqC.substring(1,5)+"\u2191";
				supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
				
				//Triggers for Combos
				if(regU==3){  ivComboE.setImageResource(R.drawable.combo_uuu); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain1c>=2&GreatBonus!=1){Chain=1;Chain1c=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1c==1){Chain=Chain/2 +1;} if(Chain1c==0){Chain=Chain+5;} Chain1c++;  moveTimerA=13;  }
				
				if(regR>2) { ivComboE.setImageResource(R.drawable.combo_rrru); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain3d>=1){Chain=1; moveTimerA=1;} else { Chain3d++; Chain=Chain*2;  moveTimerA=13; } }
			
				if(ComboDLDUULU==1) { ComboDLDUULU=0; }
			
				if(regU==2&ComboDLDUU==1) { ivComboE.setImageResource(R.drawable.combo_dlduu); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain5a>=2&GreatBonus!=1){Chain=1;Chain5a=0;} //Safety Mechanism to prevent overspeeding
				if(Chain5a==1){Chain=Chain/2 +1;} if(Chain5a==0){Chain=Chain+10;} Chain5a++;  moveTimerA=13; ComboDLDUU=0; ComboDLDUULU=1;	}
			
				if(regU==2&ComboRLLRUUD==1) { ComboRLLRUUD=2;   starsEH1.setImageResource(R.drawable.stars_eh4);  }
				
				if(regU>2) {ComboRLLRUUD=0; }
				
				if(ComboDRLU==2) { ivComboE.setImageResource(R.drawable.combo_drlu); regL=0; ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain4b>=1){Chain=1; moveTimerA=1;} else { Chain4b++; Chain=Chain*2;  moveTimerA=13; } }
				
				if(regD==2) { ivComboE.setImageResource(R.drawable.combo_ddu); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain1b>=2&GreatBonus!=1){Chain=1;Chain1b=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1b==1){Chain=Chain/2 +1;} if(Chain1b==0){Chain=Chain+7;} Chain1b++; moveTimerA=13; }
				
				if(ComboDLDUULU==2) { ivComboE.setImageResource(R.drawable.combo_dlduulu);starsE1.startAnimation(starsOut1);  starsEP1.startAnimation(starsPOut1); starsEH1.startAnimation(starsHOut1); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				Chain=Chain*13; moveTimerA=3; ComboDLDUULU=0; }
				
				if(ComboLRDDURU==2) { ivComboE.setImageResource(R.drawable.combo_lrdduru); starsE1.startAnimation(starsOut1);  starsEP1.startAnimation(starsPOut1); starsEH1.startAnimation(starsHOut1); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				Chain=Chain*13; moveTimerA=3; }
				
				if(ComboLRDDURU!=0) { ComboLRDDURU=0; } 
				
				if(ComboLRDDU==2){  ivComboE.setImageResource(R.drawable.combo_lrddu); ComboLRDDURU=1; ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain5>=2&GreatBonus!=1){Chain=1;Chain5=0;} //Safety Mechanism to prevent overspeeding
				if(Chain5==1){Chain=Chain/2 +1;} if(Chain5==0){Chain=Chain+10;} Chain5++;  moveTimerA=13; }
				
				if(ComboDRRDU==2) { ivComboE.setImageResource(R.drawable.combo_drrdu); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain6>=2&GreatBonus!=1){Chain=1;Chain6=0;} //Safety Mechanism to prevent overspeeding
				if(Chain6==1){Chain=Chain/2 +1;} if(Chain6==0){Chain=Chain+10;} Chain6++;  moveTimerA=13; }
				
				// Same one-step-per-swipe order as above. A left or down swipe right before (regL,
				// regD) starts the sequence over.
				if(ComboLUUR==2) { ComboLUUR=3;	} if(ComboLUUR==1) { ComboLUUR=2; } if(regL>0) { ComboLUUR=1; } else if (ComboLUUR!=2) {ComboLUUR=0;}
				if(ComboDUUR==2) { ComboDUUR=3;	} if(ComboDUUR==1) { ComboDUUR=2; } if(regD==1) { ComboDUUR=1; } else if (ComboDUUR!=2) {ComboDUUR=0;}
				
				regL=0; regR=0; regD=0;
				
				moveTimer=4; //reset timer
				
				ComboDLD=0; ComboLRD=0; ComboRDL=0; ComboDRR=0; ComboULL=0; ComboRLLR=0; ComboDRLU=0; ComboLRDDU=0; ComboDRRDU=0;
					 
			}
			
			if( (Math.abs(mY-upY) > (heightG2/wDpFactor)) & (mY-upY) < 0 & Math.abs(mX-upX)<(widthG2/6.0) & flag4==1) { flag1 = 0; flag2 = 0; flag3 = 0; flag4 = 2; }
			
			/////////////////////////////Coordinates Box increase regulator START
			mCoords = "Coords: x = " + mX + ", y = " + mY;
			int cK=0;
			// After 700 ms without a counted move, shorter travel counts as a move: a quarter of
			// the width or a sixth of the height. Before that it takes half the width or a quarter
			// of the height. widthG2/4 here is integer division.
			if(Calendar.getInstance().getTimeInMillis()-startClickTime>700){cK=1;} else { cK=0; }
			// A move is also counted whenever a swipe or super move fired on this event. This is
			// what makes the timers below tick.
			if(((cK==1)&&(Math.abs(mX-lX)>(widthG2/4)||Math.abs(mY-lY)>(heightG2/6)))||Math.abs(mX-lX)>(widthG2/2)||Math.abs(mY-lY)>(heightG2/4)||SuperMove==1||BasicMove==1) {
			
			
			
			BasicMove=0;
			
			// While GreatBonus is nonzero, neither timer counts down, so chains and combos cannot
			// expire.
			if(GreatBonus==0){moveTimerA--;}
			// A chain of 1 also clears every sub-counter, so the next combo starts its pattern
			// from the first hit.
			if(moveTimerA==0|Chain==1){Chain=1; Chain1a=0; Chain1b=0; Chain1c=0; Chain1d=0; Chain1e=0; Chain2b=0; Chain2c=0; Chain2d=0; Chain3c=0; Chain3d=0; Chain4a=0; Chain4b=0; Chain4c=0; Chain4d=0; Chain5=0; Chain5a=0; Chain6=0;}
			//Timer Decrementation
			if(GreatBonus==0){moveTimer--;}
			// When moveTimer runs out, a blank ';' is pushed into the sequence and every combo and
			// chain is cleared. The timer is then set back to 4.
			if(moveTimer==0){ moveTimer=4; //reset timer
			
			Chain=1; Chain1a=0; Chain1b=0; Chain1c=0; Chain1d=0; Chain1e=0; Chain2b=0; Chain2c=0; Chain2d=0; Chain3c=0; Chain3d=0; Chain4a=0; Chain4b=0; Chain4c=0; Chain4d=0; Chain5=0; Chain5a=0; Chain6=0;
			
			regL=0; regR=0; regD=0; regU=0;
			
			SeqC=SeqC.substring(1,5)+";";
			
			supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
			
			OOO++;
			
			ComboDLD=0; ComboLRD=0; ComboRDL=0; ComboDRR=0; ComboULL=0; ComboDRLU=0; ComboDUUR=0; ComboLUUR=0; ComboRLLR=0; ComboLRDDU=0; ComboDLDUU=0; ComboDRRDU=0; ComboLRDDURU=0; ComboDLDUULU=0; ComboRLLRUUD=0;		
			}
			
			
			SpeedCounter++;

			// The direction checks run in order and the last true one wins. When horizontal and
			// vertical travel are equal, the vertical direction is used.
			if(mX-lX>=0&Math.abs(mX-lX)>=Math.abs(mY-lY)){ AnimDir = 0; }
			if(mX-lX<=0&Math.abs(mX-lX)>=Math.abs(mY-lY)){ AnimDir = 1; }
			if(mY-lY>=0&Math.abs(mX-lX)<=Math.abs(mY-lY)){ AnimDir = 2; }
			if(mY-lY<=0&Math.abs(mX-lX)<=Math.abs(mY-lY)){ AnimDir = 3; }
			if (SuperMove==1){
				
				mButton.setSoundEffectsEnabled(false);
				//Complement goal sentence
				if(da!=3){
				// Each super move reveals three more characters of mawa, up to length-1. After
				// that hockma is set to length-2, so later calls keep showing length-1 characters.
				// For example, with length 10 it shows 3, 6, then 9 every time. mawa needs at
				// least one character, or substring gets -1.
				if( (hockma+3) < (mawa.length()-1)){	hockma+=3;
				kawa=mawa.substring(0,hockma);
				mHelloTextView = (TextView) findViewById(R.id.ComplementGoal); mHelloTextView.setText(kawa);
				}else{
				hockma=mawa.length()-1;
				kawa=mawa.substring(0,hockma);	
				mHelloTextView = (TextView) findViewById(R.id.ComplementGoal); mHelloTextView.setText(kawa);	
				hockma=mawa.length()-2;
				}
				}
				
				mImageSwitcher.showNext();
				playerS++;
				// The five players are used in rotation. playerS is incremented first, so the
				// first super move plays player1.
				if(playerS>4){ playerS=0; }
				if(playerS==0){ player.start(); }
				if(playerS==1){ player1.start(); }
				if(playerS==2){ player2.start(); }
				if(playerS==3){ player3.start(); }
				if(playerS==4){ player4.start(); }
				//////////////Effects Layer BEGIN...
				for(int p=0; p<10; p++ ) HeightN[p] = 0; 
				Animation anim_game2smove = AnimationUtils.loadAnimation(this, R.anim.anim_game2smove);
				//Hide every effect view created since the last super move
				TextView vanishIt;
				// Hides every view with an id from ghost+1 to id_t-1. Each of those ids must
				// resolve to a TextView. Moving ghost to id_t-1 afterwards leaves the range empty
				// until id_t grows.
				for(int o=(ghost+1); o<id_t; o++){
					vanishIt = (TextView)findViewById(o);
					vanishIt.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					vanishIt.startAnimation(anim_game2smove);
					vanishIt.setVisibility(View.GONE);
				 }
				ghost=(id_t-1); //Resets 
			////////////Effects Layer ...END
			}
			// Sound effects are turned off only inside the super move branch and turned back on
			// here. The click below therefore still makes its sound.
			mButton.setSoundEffectsEnabled(true);
			
			// A plain counted move presses button bob. A super move does not.
			if(SuperMove!=1){mButton.performClick();}
			
			SuperMove = 0;
			
			// The 700 ms clock and the distance anchor restart only after a counted move.
			// Distances are always measured from the last counted point.
			startClickTime = Calendar.getInstance().getTimeInMillis();
			lX=event.getX();
			lY=event.getY();
			} 
			
			
	        break;
		//Breaks longtap
		case MotionEvent.ACTION_UP:
			long clickDuration1 = Calendar.getInstance().getTimeInMillis()-startClickTime;
			ivSupport123.clearAnimation();
			ivSupport123.setVisibility(View.INVISIBLE);
			Animation fadeoutSOO=AnimationUtils.loadAnimation(this, R.anim.fadeout_ultra);
			AbsoluteLayout.LayoutParams params1 = (AbsoluteLayout.LayoutParams) ivSupport456.getLayoutParams();
			params1.x = ((int)mX)-ivSupport456.getWidth()/2;
			params1.y = ((int)mY)-ivSupport456.getHeight()/2;
			ivSupport456.setLayoutParams(params1);
			ivSupport456.startAnimation(fadeoutSOO);
			///////Clearing directional flags
			flag1=0; flag2=0; flag3=0; flag4=0;
			break;
		}
		return true;// indicate event was handled
	}
}
