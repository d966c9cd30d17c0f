/*
 * Shows a three-choice question screen for index 6. Each radio button passes its choice number and
 * 6 to AppDelegate.addOption. OptionSelected then resets the check images, shows the chosen one,
 * syncs the radio buttons and opens Steap1_7Activity. Back calls backOption(5) and finishes. Home
 * jumps to InitActivity with CLEAR_TOP.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

public class Steap1_6Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steap1_6);
        findViewById(R.id.steap1_6_view_homeBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	GoHome();
                }
            });
        findViewById(R.id.steap1_6_view_backBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	// Passes 5, the index of the screen below, and finishes so the user sees that
                	// screen again.
                	AppDelegate.backOption(5);
                	finish();
                }
            });
        findViewById(R.id.steap1_6_view_radioBtn1).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(1, 6);
                	OptionSelected(true, false, false);
                }
            });
        findViewById(R.id.steap1_6_view_radioBtn2).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(2, 6);
                	OptionSelected(false, true, false);
                }
            });
        findViewById(R.id.steap1_6_view_radioBtn3).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(3, 6);
                	OptionSelected(false, false, true);
                }
            });
    }

    public void GoHome(){
    	Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
		// With CLEAR_TOP, an InitActivity already in the task is reused and everything above it is
		// finished.
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
    }

    /**
     * Hiding all three checks before showing the chosen one clears any mark left from an earlier
     * tap. For example, tapping choice 3 after choice 1 leaves only check3 shown.
     */
    public void OptionSelected(boolean op1, boolean op2, boolean op3){
    	findViewById(R.id.steap1_6_view_check1).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_6_view_check2).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_6_view_check3).setVisibility(View.INVISIBLE);
    	if(op1) findViewById(R.id.steap1_6_view_check1).setVisibility(View.VISIBLE);
    	if(op2)	findViewById(R.id.steap1_6_view_check2).setVisibility(View.VISIBLE);
    	if(op3)	findViewById(R.id.steap1_6_view_check3).setVisibility(View.VISIBLE);
    	((RadioButton) findViewById(R.id.steap1_6_view_radioBtn1)).setChecked(op1);
    	((RadioButton) findViewById(R.id.steap1_6_view_radioBtn2)).setChecked(op2);
    	((RadioButton) findViewById(R.id.steap1_6_view_radioBtn3)).setChecked(op3);
    	// Starts Steap1_7Activity without closing this screen, so it stays on the back stack
    	// beneath.
    	Intent nextAct = new Intent(getBaseContext(), Steap1_7Activity.class);
		startActivity(nextAct);
    }
}
