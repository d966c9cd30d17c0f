package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

/**
 * Question 10 screen. Each answer is stored under question 10, and then Steap1_11Activity is
 * opened.
 */
public class Steap1_10Activity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steap1_10);
		
		// Evento de función
		findViewById(R.id.steap1_10_view_homeBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				GoHome();
			}
		});
		
		// Evento de función
		findViewById(R.id.steap1_10_view_backBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Quitar la opción anterior
				AppDelegate.backOption(9);
				finish();
			}
		});
		
		// Evento de función
		findViewById(R.id.steap1_10_view_radioBtn1).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Agrega la respuesta del usuario
				AppDelegate.addOption(1, 10);
				OptionSelected(true, false, false);
			}
		});
		findViewById(R.id.steap1_10_view_radioBtn2).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Agrega la respuesta del usuario
				AppDelegate.addOption(2, 10);
				OptionSelected(false, true, false);
			}
		});
		findViewById(R.id.steap1_10_view_radioBtn3).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				AppDelegate.addOption(3, 10);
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
		// All marks are hidden first, so only the latest choice shows when the user comes back.
		findViewById(R.id.steap1_10_view_check1).setVisibility(View.INVISIBLE);
		findViewById(R.id.steap1_10_view_check2).setVisibility(View.INVISIBLE);
		findViewById(R.id.steap1_10_view_check3).setVisibility(View.INVISIBLE);
		
		if(op1)
		{
			findViewById(R.id.steap1_10_view_check1).setVisibility(View.VISIBLE);
		}
		if(op2)
		{
			findViewById(R.id.steap1_10_view_check2).setVisibility(View.VISIBLE);
		}
		if(op3)
		{
			findViewById(R.id.steap1_10_view_check3).setVisibility(View.VISIBLE);
		}
		
		//Escribir seleccion RadioButton
		((RadioButton) findViewById(R.id.steap1_10_view_radioBtn1)).setChecked(op1);
		((RadioButton) findViewById(R.id.steap1_10_view_radioBtn2)).setChecked(op2);
		((RadioButton) findViewById(R.id.steap1_10_view_radioBtn3)).setChecked(op3);
		
		//Ir a la siguiente pregunta
		Intent nextAct = new Intent(getBaseContext(), Steap1_11Activity.class);
		startActivity(nextAct);
	}
	
}
