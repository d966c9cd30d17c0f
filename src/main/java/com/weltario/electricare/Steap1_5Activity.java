/*
 * Shows a two-choice question screen for index 5. The first button passes choice 1 to
 * AppDelegate.addOption. The second passes choice 3, not 2, so the values sent are 1 and 3.
 * OptionSelected updates the two check marks and radio buttons, then opens Steap1_6Activity. Back
 * calls backOption(4) before finishing, and home clears back to InitActivity.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

public class Steap1_5Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steap1_5);
        findViewById(R.id.steap1_5_view_homeBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	GoHome();
                }
            });
        findViewById(R.id.steap1_5_view_backBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.backOption(4);
                	finish();
                }
            });
        findViewById(R.id.steap1_5_view_radioBtn1).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(1, 5);
                	OptionSelected(true, false);
                }
            });
        findViewById(R.id.steap1_5_view_radioBtn2).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	// The second button sends option value 3 with index 5, so a later reader of
                	// that value sees 3 for this choice.
                	AppDelegate.addOption(3, 5);
                	OptionSelected(false, true);
                }
            });
    }

    public void GoHome(){
    	Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
    }

    /**
     * Takes two flags because this screen has two choices. It hides both checks, then reshows the
     * true one; (false, true) leaves only check2 visible.
     */
    public void OptionSelected(boolean op1, boolean op2){
    	findViewById(R.id.steap1_5_view_check1).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_5_view_check2).setVisibility(View.INVISIBLE);
    	if(op1)	 findViewById(R.id.steap1_5_view_check1).setVisibility(View.VISIBLE);
    	if(op2)	findViewById(R.id.steap1_5_view_check2).setVisibility(View.VISIBLE);
    	((RadioButton) findViewById(R.id.steap1_5_view_radioBtn1)).setChecked(op1);
    	((RadioButton) findViewById(R.id.steap1_5_view_radioBtn2)).setChecked(op2);
    	// Opens Steap1_6Activity on top of this screen after every choice, even when the same
    	// choice is tapped again.
    	Intent nextAct = new Intent(getBaseContext(), Steap1_6Activity.class);
		startActivity(nextAct);
    }
}
