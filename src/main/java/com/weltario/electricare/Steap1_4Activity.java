/*
 * Shows a three-choice question screen for index 4. Each radio button passes its choice number and
 * 4 to AppDelegate.addOption, then OptionSelected updates the check marks and radio states and
 * opens Steap1_5Activity. Back calls AppDelegate.backOption(3) and finishes. Home returns to
 * InitActivity and clears the screens above it. Every tap on a choice starts another
 * Steap1_5Activity, and the screen itself keeps no state.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

public class Steap1_4Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steap1_4);
        findViewById(R.id.steap1_4_view_homeBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	GoHome();
                }
            });
        findViewById(R.id.steap1_4_view_backBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	// Passes 3, the index of the previous screen, before finish() removes this
                	// one.
                	AppDelegate.backOption(3);
                	finish();
                }
            });
        findViewById(R.id.steap1_4_view_radioBtn1).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(1, 4);
                	OptionSelected(true, false, false);
                }
            });
        findViewById(R.id.steap1_4_view_radioBtn2).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(2, 4);
                	OptionSelected(false, true, false);
                }
            });
        findViewById(R.id.steap1_4_view_radioBtn3).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(3, 4);
                	OptionSelected(false, false, true);
                }
            });
    }

    public void GoHome(){
    	Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
		// CLEAR_TOP makes the system finish the activities stacked above an existing InitActivity
		// instead of adding a second copy above them.
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
    }

    /**
     * All marks are hidden first, so exactly one stays visible when one flag is true. For example,
     * (true, false, false) shows check1 and leaves only radioBtn1 checked.
     */
    public void OptionSelected(boolean op1, boolean op2, boolean op3){
    	findViewById(R.id.steap1_4_view_check1).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_4_view_check2).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_4_view_check3).setVisibility(View.INVISIBLE);
    	if(op1) findViewById(R.id.steap1_4_view_check1).setVisibility(View.VISIBLE);
    	if(op2)	findViewById(R.id.steap1_4_view_check2).setVisibility(View.VISIBLE);
    	if(op3)	findViewById(R.id.steap1_4_view_check3).setVisibility(View.VISIBLE);
    	((RadioButton) findViewById(R.id.steap1_4_view_radioBtn1)).setChecked(op1);
    	((RadioButton) findViewById(R.id.steap1_4_view_radioBtn2)).setChecked(op2);
    	((RadioButton) findViewById(R.id.steap1_4_view_radioBtn3)).setChecked(op3);
    	// This screen is not finished, so back navigation from step 5 returns here with the last
    	// marks still shown.
    	Intent nextAct = new Intent(getBaseContext(), Steap1_5Activity.class);
		startActivity(nextAct);
    }
}
