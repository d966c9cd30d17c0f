package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

/**
 * Question 2 screen. It records the answer under question 2, then opens question 3.
 */
public class Steap1_2Activity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steap1_2);
		
		// Evento de función
		findViewById(R.id.steap1_2_view_homeBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				GoHome();
			}
		});
		
		// Evento de función
		findViewById(R.id.steap1_2_view_backBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Quitar la opción anterior
				AppDelegate.backOption(1);
				finish();
			}
		});
		
		// Evento de función
		findViewById(R.id.steap1_2_view_radioBtn1).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Agrega la respuesta del usuario
				AppDelegate.addOption(1, 2);
				OptionSelected(true, false, false);
			}
		});
		findViewById(R.id.steap1_2_view_radioBtn2).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Agrega la respuesta del usuario
				AppDelegate.addOption(2, 2);
				OptionSelected(false, true, false);
			}
		});
		findViewById(R.id.steap1_2_view_radioBtn3).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Agrega la respuesta del usuario
				AppDelegate.addOption(3, 2);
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
		// Every mark is hidden before the chosen one is shown. Returning with Back and picking
		// another answer therefore leaves a single mark.
		findViewById(R.id.steap1_2_view_check1).setVisibility(View.INVISIBLE);
		findViewById(R.id.steap1_2_view_check2).setVisibility(View.INVISIBLE);
		findViewById(R.id.steap1_2_view_check3).setVisibility(View.INVISIBLE);
		
		if(op1)
		{
			findViewById(R.id.steap1_2_view_check1).setVisibility(View.VISIBLE);
		}
		if(op2)
		{
			findViewById(R.id.steap1_2_view_check2).setVisibility(View.VISIBLE);
		}
		if(op3)
		{
			findViewById(R.id.steap1_2_view_check3).setVisibility(View.VISIBLE);
		}
		
		//Escribir seleccion RadioButton
		((RadioButton) findViewById(R.id.steap1_2_view_radioBtn1)).setChecked(op1);
		((RadioButton) findViewById(R.id.steap1_2_view_radioBtn2)).setChecked(op2);
		((RadioButton) findViewById(R.id.steap1_2_view_radioBtn3)).setChecked(op3);
		
		//Ir a la siguiente pregunta
		Intent nextAct = new Intent(getBaseContext(), Steap1_3Activity.class);
		startActivity(nextAct);
	}
}
