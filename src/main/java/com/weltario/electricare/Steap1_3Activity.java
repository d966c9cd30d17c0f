/*
 * Shows a three-choice question screen. Tapping a radio button passes that choice number, with
 * this screen's index 3, to AppDelegate.addOption. OptionSelected then marks only that choice and
 * opens Steap1_4Activity right away. The back button calls AppDelegate.backOption(2) before
 * finishing, and the home button returns to InitActivity. The answer moves forward only through
 * AppDelegate; the Intent carries no extras.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

public class Steap1_3Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steap1_3);
        findViewById(R.id.steap1_3_view_homeBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	GoHome();
                }
            });
        findViewById(R.id.steap1_3_view_backBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	// Passes 2, one below the index 3 this screen gives addOption, and runs before
                	// finish() closes the screen.
                	AppDelegate.backOption(2);
                	finish();
                }
            });
        findViewById(R.id.steap1_3_view_radioBtn1).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(1, 3);
                	OptionSelected(true, false, false);
                }
            });
        findViewById(R.id.steap1_3_view_radioBtn2).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(2, 3);
                	OptionSelected(false, true, false);
                }
            });
        findViewById(R.id.steap1_3_view_radioBtn3).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	AppDelegate.addOption(3, 3);
                	OptionSelected(false, false, true);
                }
            });
    }

    public void GoHome(){
    	Intent homeAct = new Intent(getBaseContext(), InitActivity.class);
    	// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing InitActivity in the
    	// task, so the chain of question screens is dropped rather than kept on the back stack.
    	homeAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeAct);
    }

    /**
     * Hides all three check images, then reshows only those whose flag is true. For example,
     * (false, true, false) leaves only check2 visible and radioBtn2 checked, with the other two
     * buttons unchecked.
     */
    public void OptionSelected(boolean op1, boolean op2, boolean op3){
    	findViewById(R.id.steap1_3_view_check1).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_3_view_check2).setVisibility(View.INVISIBLE);
    	findViewById(R.id.steap1_3_view_check3).setVisibility(View.INVISIBLE);
    	if(op1) findViewById(R.id.steap1_3_view_check1).setVisibility(View.VISIBLE);
    	if(op2) findViewById(R.id.steap1_3_view_check2).setVisibility(View.VISIBLE);
    	if(op3) findViewById(R.id.steap1_3_view_check3).setVisibility(View.VISIBLE);
    	((RadioButton) findViewById(R.id.steap1_3_view_radioBtn1)).setChecked(op1);
    	((RadioButton) findViewById(R.id.steap1_3_view_radioBtn2)).setChecked(op2);
    	((RadioButton) findViewById(R.id.steap1_3_view_radioBtn3)).setChecked(op3);
    	// Starts a new Steap1_4Activity on top without finishing this one, so back from step 4
    	// lands here again.
    	Intent nextAct = new Intent(getBaseContext(), Steap1_4Activity.class);
    	startActivity(nextAct);
    }
}
