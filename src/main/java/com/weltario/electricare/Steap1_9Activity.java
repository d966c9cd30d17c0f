/*
 * Shows a three-choice question screen for index 9. Each radio button passes its choice number and
 * 9 to AppDelegate.addOption. OptionSelected then resets the check marks, shows the chosen one,
 * syncs the radio buttons and opens Steap1_10Activity. Back calls backOption(8) and finishes,
 * returning to whichever screen opened this one. Home goes back to InitActivity and clears
 * everything above it.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

public class Steap1_9Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steap1_9);
        findViewById(R.id.steap1_9_view_homeBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	GoHome();
                }
            });
        findViewById(R.id.steap1_9_view_backBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	// Passes 8 even when this screen was opened from Steap1_7Activity, which also
                	// sends option 1 for index 8.
                	AppDelegate.backOption(8);
                	finish();
                }
            });
        findViewById(R.id.steap1_9_view_radioBtn1).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(1, 9);
                	OptionSelected(true, false, false);
                }
            });
        findViewById(R.id.steap1_9_view_radioBtn2).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(2, 9);
                	OptionSelected(false, true, false);
                }
            });
        findViewById(R.id.steap1_9_view_radioBtn3).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(3, 9);
                	OptionSelected(false, false, true);
                }
            });
    }

    public void GoHome(){
    	Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
		// CLEAR_TOP removes every activity above an existing InitActivity, so home ends the
		// current chain.
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
    }

    /**
     * Hides every check before showing the chosen one, so only one stays marked. For example,
     * (false, false, true) shows check3 and checks only radioBtn3.
     */
    public void OptionSelected(boolean op1, boolean op2, boolean op3){
    	findViewById(R.id.steap1_9_view_check1).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_9_view_check2).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_9_view_check3).setVisibility(View.INVISIBLE);
    	if(op1)	 findViewById(R.id.steap1_9_view_check1).setVisibility(View.VISIBLE);
    	if(op2)	findViewById(R.id.steap1_9_view_check2).setVisibility(View.VISIBLE);
    	if(op3)	findViewById(R.id.steap1_9_view_check3).setVisibility(View.VISIBLE);
    	((RadioButton) findViewById(R.id.steap1_9_view_radioBtn1)).setChecked(op1);
    	((RadioButton) findViewById(R.id.steap1_9_view_radioBtn2)).setChecked(op2);
    	((RadioButton) findViewById(R.id.steap1_9_view_radioBtn3)).setChecked(op3);
    	// Opens Steap1_10Activity on each choice and leaves this screen on the stack for back
    	// navigation.
    	Intent nextAct = new Intent(getBaseContext(), Steap1_10Activity.class);
		startActivity(nextAct);
    }
}
