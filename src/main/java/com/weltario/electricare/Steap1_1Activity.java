/*
 * First question of the questionnaire: each of the three radio buttons calls OptionSelected with
 * exactly one flag set. OptionSelected records the answer for question 1 through
 * AppDelegate.addOption, marks it on screen and opens Steap1_2Activity. Back only closes the
 * screen, and Home jumps to InitActivity with CLEAR_TOP. Here the answer is recorded inside
 * OptionSelected, while Steap1_2Activity records it in each click listener before calling
 * OptionSelected.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

public class Steap1_1Activity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steap1_1);
		
		// Evento de función
		findViewById(R.id.steap1_1_view_homeBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				GoHome();
			}
		});
		
		// Evento de función
		findViewById(R.id.steap1_1_view_backBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// There is no backOption call here: this is the first question, so no earlier step
				// has recorded an answer that needs undoing.
				finish();
			}
		});
		
		// Evento de función
		findViewById(R.id.steap1_1_view_radioBtn1).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// For example, this button leads to addOption(1, 1), which is answer 1 for
				// question 1.
				OptionSelected(true, false, false);
			}
		});
		findViewById(R.id.steap1_1_view_radioBtn2).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				OptionSelected(false, true, false);
			}
		});
		findViewById(R.id.steap1_1_view_radioBtn3).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				OptionSelected(false, false, true);
			}
		});
	}
	
	// Nuevo formulario
	public void GoHome()
	{
		//Ir al Inicio
		Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
	}
	
	//Seleccionar opción de checkbox
	public void OptionSelected(boolean op1, boolean op2, boolean op3)
	{
		// All marks are hidden before the chosen one is shown, so only one mark remains after a
		// change.
		findViewById(R.id.steap1_1_view_check1).setVisibility(View.INVISIBLE);
		findViewById(R.id.steap1_1_view_check2).setVisibility(View.INVISIBLE);
		findViewById(R.id.steap1_1_view_check3).setVisibility(View.INVISIBLE);
		
		if(op1)
		{
			findViewById(R.id.steap1_1_view_check1).setVisibility(View.VISIBLE);
			// addOption takes the answer value first and the question number second, the same
			// order that Steap1_2Activity and Steap1_10Activity use.
			AppDelegate.addOption(1, 1);
		}
		if(op2)
		{
			findViewById(R.id.steap1_1_view_check2).setVisibility(View.VISIBLE);
			AppDelegate.addOption(2, 1);
		}
		if(op3)
		{
			findViewById(R.id.steap1_1_view_check3).setVisibility(View.VISIBLE);
			AppDelegate.addOption(3, 1);
		}
		
		//Escribir seleccion RadioButton
		((RadioButton) findViewById(R.id.steap1_1_view_radioBtn1)).setChecked(op1);
		((RadioButton) findViewById(R.id.steap1_1_view_radioBtn2)).setChecked(op2);
		((RadioButton) findViewById(R.id.steap1_1_view_radioBtn3)).setChecked(op3);
		
		//Ir a la siguiente pregunta
		Intent nextAct = new Intent(getBaseContext(), Steap1_2Activity.class);
		// This screen stays on the back stack, so pressing Back in Steap1_2Activity returns here.
		startActivity(nextAct);
	}
}
