/*
 * Shows a three-choice question screen for index 7. Each radio button passes its choice number and
 * 7 to AppDelegate.addOption. After a choice, OptionSelected marks it and also sends option 1 for
 * index 8. It then opens Steap1_9Activity, so Steap1_8Activity is not started from here. Back
 * calls backOption(6) and finishes, and home clears back to InitActivity.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

public class Steap1_7Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steap1_7);
        findViewById(R.id.steap1_7_view_homeBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	GoHome();
                }
            });
        findViewById(R.id.steap1_7_view_backBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	// Passes 6, the index of the previous screen, before finish().
                	AppDelegate.backOption(6);
                	finish();
                }
            });
        findViewById(R.id.steap1_7_view_radioBtn1).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(1, 7);
                	OptionSelected(true, false, false);
                }
            });
        findViewById(R.id.steap1_7_view_radioBtn2).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(2, 7);
                	OptionSelected(false, true, false);
                }
            });
        findViewById(R.id.steap1_7_view_radioBtn3).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(3, 7);
                	OptionSelected(false, false, true);
                }
            });
    }

    public void GoHome(){
    	Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
    }

    /**
     * Marks the chosen option as the other screens do, then continues past index 8 instead of
     * opening the next screen in sequence.
     */
    public void OptionSelected(boolean op1, boolean op2, boolean op3){
    	findViewById(R.id.steap1_7_view_check1).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_7_view_check2).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_7_view_check3).setVisibility(View.INVISIBLE);
    	if(op1)	findViewById(R.id.steap1_7_view_check1).setVisibility(View.VISIBLE);
    	if(op2)	findViewById(R.id.steap1_7_view_check2).setVisibility(View.VISIBLE);
    	if(op3)	findViewById(R.id.steap1_7_view_check3).setVisibility(View.VISIBLE);
    	((RadioButton) findViewById(R.id.steap1_7_view_radioBtn1)).setChecked(op1);
    	((RadioButton) findViewById(R.id.steap1_7_view_radioBtn2)).setChecked(op2);
    	((RadioButton) findViewById(R.id.steap1_7_view_radioBtn3)).setChecked(op3);
    	// The map step is skipped: step 8 gets a default answer
    	AppDelegate.addOption(1, 8);
    	// Goes straight to Steap1_9Activity. Its back button passes backOption(8) and returns
    	// here, since this screen stays on the stack.
    	Intent nextAct = new Intent(getBaseContext(), Steap1_9Activity.class);
		startActivity(nextAct);
    }
}
