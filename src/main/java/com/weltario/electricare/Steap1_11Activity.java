/*
 * Last step of the questionnaire: tapping any of the seven radio buttons stores its position, 1 to
 * 7, in the shared AppDelegate.mantPlan and opens Results1Activity, which turns that number into a
 * maintenance label. Back calls backOption(10) before closing. Home returns to InitActivity.
 * Unlike the earlier question screens, this one does not call addOption and shows no check mark.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Steap1_11Activity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steap1_11);
		
		// Evento de función
		findViewById(R.id.steap1_11_view_homeBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				GoHome();
			}
		});
		
		// Evento de función
		findViewById(R.id.steap1_11_view_backBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Quitar la opción anterior
				AppDelegate.backOption(10);
				// backOption(10) runs before finish; 10 is the question number Steap1_10Activity
				// passes to addOption.
				finish();
			}
		});
		
		// Evento de función
		findViewById(R.id.steap1_11_view_radioBtn1).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// The button position is the plan number: Results1Activity shows 1 and 2 as
				// "Nulo", 3 as "Inspección", and 4 to 7 as "Nivel 1" to "Nivel 4".
				OptionSelected(1);
			}
		});
		findViewById(R.id.steap1_11_view_radioBtn2).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//Agrega la respuesta del usuario
				OptionSelected(2);
			}
		});
		findViewById(R.id.steap1_11_view_radioBtn3).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				OptionSelected(3);
			}
		});
		findViewById(R.id.steap1_11_view_radioBtn4).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				OptionSelected(4);
			}
		});
		findViewById(R.id.steap1_11_view_radioBtn5).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				OptionSelected(5);
			}
		});
		findViewById(R.id.steap1_11_view_radioBtn6).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				OptionSelected(6);
			}
		});
		findViewById(R.id.steap1_11_view_radioBtn7).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				OptionSelected(7);
			}
		});
	}
	
	// Nuevo formulario
	public void GoHome()
	{
		//Ir al Inicio
		Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
		// If InitActivity is already in the task, the question screens above it are closed instead
		// of being left on the back stack.
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
	}
	
	//Seleccionar opción de checkbox
	public void OptionSelected(int opt)
	{
		//Indicar en los parametros el plan de mantenimiento
		AppDelegate.mantPlan = opt;
		//Ir a los resultados
		Intent nextAct = new Intent(getBaseContext(), Results1Activity.class);
		// Results1Activity reads mantPlan in its onCreate, so mantPlan has to be set before this
		// start. There, viewRespState decides whether the result is saved, updated or reloaded.
		startActivity(nextAct);
	}
}
