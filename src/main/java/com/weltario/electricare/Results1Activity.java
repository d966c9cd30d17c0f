package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the evaluation summary: installation type, maintenance level and recommendations. Whether
 * it inserts, updates or only reads the record is decided by AppDelegate.viewRespState when the
 * activity is created.
 */
public class Results1Activity extends Activity
{
	private String _notes = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results1);
		
		// Carga de datos
		switch(AppDelegate.viewRespState)
		{
			// Save and update both end by setting the state to 3, so if the activity is created
			// again, for example after rotation, it only redisplays the record instead of writing
			// it a second time. Any value other than 1 to 3 leaves the layout texts untouched.
			case 1:
				SetSaveData();
				break;
			case 2:
				SetUpdateData();
				break;
			case 3:
				SetLoadData();
				break;
		}
		
		// Evento de función
		findViewById(R.id.results1_view_homeBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				GoHome();
			}
		});
		
		// Evento de función
		findViewById(R.id.results1_view_backBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// Evento de función
		findViewById(R.id.results1_view_continueBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				NextResultPage();
			}
		});
		
		// Evento de función
		findViewById(R.id.results1_view_resetBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				ResetSteap1();
			}
		});
	}
	
	// Nuevo formulario
	public void GoHome()
	{
		//Ir al Inicio
		Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
		// Closes the activities above the start screen if it is still in the back stack, instead
		// of piling a new one on top.
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
	}
		
	// Siguiente página de resultados
	public void NextResultPage()
	{
		//Ir a la siguiente página de resultados
		Intent nextAct = new Intent(getBaseContext(), Result2Activity.class);
		startActivity(nextAct);
	}
	
	// Reseteo de las opciones 
	public void ResetSteap1()
	{
		//Iniciar 
		AppDelegate.InitSteap1();
		// State 2 makes the next pass through the results update the current record instead of
		// inserting a new one.
		AppDelegate.viewRespState = 2;
		//Ir a la primera pregunta
		Intent nextAct = new Intent(getBaseContext(), Steap1_1Activity.class);
		// Closes the activities above the first question if it is still in the back stack, so Back
		// does not return to the old answers.
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nextAct);
	}
	
	// Escribe resultados por primera vez
	public void SetSaveData()
	{
		//Datos del tipo de instalación
		AppDelegate.actIntall.type = AppDelegate.processSteap2();
		WriteInstalationType(AppDelegate.actIntall.type);
		//Tipo de mantenimiento
		WriteMantenaceType(AppDelegate.mantPlan);
		//Recomendaciones
		WriteRecomendations();
		
		//Guardar datos del registro
        DBManager dbMng = new DBManager(getBaseContext());
        dbMng.open();
        
        // WriteRecomendations must run before this call, since it fills _notes, which is stored
        // with the record.
        dbMng.addInstall(AppDelegate.actInstName, AppDelegate.actUsr, AppDelegate.processSteap2(), AppDelegate.mantPlan, AppDelegate.actIntall.latitude, AppDelegate.actIntall.longitude, _notes);
        
        dbMng.close();
        
        //Datos completos para la variable
        AppDelegate.actIntall.mantLevel = AppDelegate.mantPlan;
        // Copies the name entered for the new record into the in-memory installation; the update
        // path copies the other way and keeps the stored name.
        AppDelegate.actIntall.name = AppDelegate.actInstName;
        AppDelegate.actIntall.notes = _notes;
        
        //Cambio de identificador de operaciones
        AppDelegate.viewRespState = 3;
	}
	
	// Escribe los resultados por una acción de update
	public void SetUpdateData()
	{
		//Datos del tipo de instalación
		AppDelegate.actIntall.type = AppDelegate.processSteap2();
		WriteInstalationType(AppDelegate.actIntall.type);
		//Tipo de mantenimiento
		WriteMantenaceType(AppDelegate.mantPlan);
		//Recomendaciones
		WriteRecomendations();
		
		//Guardar datos del registro
        DBManager dbMng = new DBManager(getBaseContext());
        dbMng.open();
        
        // Updates the row chosen by actIntall.id and passes along the record's existing register
        // value.
        dbMng.updateInstall(AppDelegate.actIntall.id, 
        					AppDelegate.actIntall.name, 
	        				AppDelegate.actUsr, 
	        				AppDelegate.processSteap2(), 
	        				AppDelegate.mantPlan, 
	        				AppDelegate.actIntall.latitude, 
	        				AppDelegate.actIntall.longitude, 
	        				_notes, 
	        				AppDelegate.actIntall.register);
        
        dbMng.close();
        //Datos completos para la variable
        AppDelegate.actIntall.mantLevel = AppDelegate.mantPlan;
        AppDelegate.actInstName = AppDelegate.actIntall.name;
        AppDelegate.actIntall.notes = _notes;
        
        //Cambio de identificador de operaciones
        AppDelegate.viewRespState = 3;
	}
	
	// Escribe los resultados previos
	public void SetLoadData()
	{
		//Obtener el tipo de mantenimiento
		AppDelegate.mantPlan = AppDelegate.actIntall.mantLevel;
		//Datos del tipo de instalación
		WriteInstalationType(AppDelegate.actIntall.type);
		//Tipo de mantenimiento
		WriteMantenaceType(AppDelegate.actIntall.mantLevel);
		//Recomendaciones
		((TextView) findViewById(R.id.results1_view_recomTV)).setText(AppDelegate.actIntall.notes);
	}
	
	// Escribir tipo de instalación
	private void WriteInstalationType(int res)
	{
		// Bounds are exclusive. For example, 61 and above reads "Muy critica", 31 to 60 reads
		// "Critica", and 30 or below, including negatives, reads "Ordinaria".
		if(res > 60)
		{
			((TextView) findViewById(R.id.results1_view_typeTV)).setText("Muy critica");
			((TextView) findViewById(R.id.results1_view_typeTV)).setTextColor(getResources().getColor(R.color.CriticalColor));
		}
		else if(res > 30)
		{
			((TextView) findViewById(R.id.results1_view_typeTV)).setText("Critica");
			((TextView) findViewById(R.id.results1_view_typeTV)).setTextColor(getResources().getColor(R.color.WarningColor));
		}
		else
		{
			((TextView) findViewById(R.id.results1_view_typeTV)).setTextColor(getResources().getColor(R.color.NormalColor));
			((TextView) findViewById(R.id.results1_view_typeTV)).setText("Ordinaria");
		}
	}
	
	// Identifica el tipo de mantenimiento
	private void WriteMantenaceType(int mtype)
	{
		// Codes 1 and 2 both read "Nulo". The seven choices of Steap1_11Activity give 1 to 7, and
		// anything else reads "Desconocido".
		switch(mtype)
		{
			case 1:
			case 2:
				((TextView) findViewById(R.id.results1_view_mantLevelTV)).setText("Nulo");
				break;
			case 3:
				((TextView) findViewById(R.id.results1_view_mantLevelTV)).setText("Inspección");
				break;
			case 4:
				((TextView) findViewById(R.id.results1_view_mantLevelTV)).setText("Nivel 1");
				break;
			case 5:
				((TextView) findViewById(R.id.results1_view_mantLevelTV)).setText("Nivel 2");
				break;
			case 6:
				((TextView) findViewById(R.id.results1_view_mantLevelTV)).setText("Nivel 3");
				break;
			case 7:
				((TextView) findViewById(R.id.results1_view_mantLevelTV)).setText("Nivel 4");
				break;
			default:
				((TextView) findViewById(R.id.results1_view_mantLevelTV)).setText("Desconocido");
				break;
		}
	}
	
	// Identifica la notas con recomendaciones más importantes
	private void WriteRecomendations()
	{
		// Variable bandera
		boolean all1 = true;
		// At most four notes are written. The first four checks below, for answer 3, have no
		// limit, so they always appear. Every later check needs answerCount under 4. For example,
		// with opt[3], opt[8] and opt[5] at 3, only one more note fits.
		int answerCount = 0;
		
		//Inicializar las recomendaciones
		_notes = "";
		
		// Buscar las opciones de mayor prioridad
		
		// *- Son recurrentes las fallas en su sistema eléctrico.
		if(AppDelegate.opt[3] ==3) {_notes += "- Son recurrentes las fallas en su sistema eléctrico.\n"; answerCount++; all1 = false;}
		
		// *- La alta humedad favorece la aparición de fallas.
		if(AppDelegate.opt[8] ==3) {_notes += "- La alta humedad favorece la aparición de fallas.\n"; answerCount++; all1 = false;}
		
		// *- Las condiciones ambientales son particularmente agresivas con el equipo.
		if(AppDelegate.opt[5] ==3) {_notes += "- Las condiciones ambientales son particularmente agresivas con el equipo.\n"; answerCount++; all1 = false;}
		
		// *- Las temperaturas elevadas contribuyen al envejecimiento prematuro del equipo.
		if(AppDelegate.opt[6] ==3) {_notes += "- Las temperaturas elevadas contribuyen al envejecimiento prematuro del equipo.\n"; answerCount++; all1 = false;}
		
		// *- Hay alta probabilidad de incidencia de descargas atmosféricas.
		if(AppDelegate.opt[7] ==3 && answerCount < 4) {_notes += "- Hay alta probabilidad de incidencia de descargas atmosféricas.\n"; answerCount++; all1 = false;}
		
		// *- Su equipo se encuentra expuesto a las condiciones ambientales.
		if(AppDelegate.opt[4] ==3 && answerCount < 4) {_notes += "- Su equipo se encuentra expuesto a las condiciones ambientales.\n"; answerCount++; all1 = false;}
		
		// *- El nivel de estrés de sus equipos es alto.
		if(AppDelegate.opt[1] ==3 && answerCount < 4) {_notes += "- El nivel de estrés de sus equipos es alto.\n"; answerCount++; all1 = false;}
		
		// *- Su proceso es muy demandante.
		if(AppDelegate.opt[0] ==3 && answerCount < 4) {_notes += "- Su proceso es muy demandante.\n"; answerCount++; all1 = false;}
		
		// *- El nivel de maniobra de sus equipos es muy elevado.
		if(AppDelegate.opt[2] ==3 && answerCount < 4) {_notes += "- El nivel de maniobra de sus equipos es muy elevado.\n"; answerCount++; all1 = false;}
		
		// *- La instalacion eléctrica es vital para su proceso productivo.
		if(AppDelegate.opt[9] ==3 && answerCount < 4) {_notes += "- La instalacion eléctrica es vital para su proceso productivo.\n"; answerCount++; all1 = false;}
		
		// This second pass looks for answers equal to 2, and only for the indices listed here.
		// opt[8] and opt[6] are never checked for 2.
		if(AppDelegate.opt[3] ==2 && answerCount < 4) {_notes += "- Son eventuales las fallas en su sistema eléctrico.\n"; answerCount++; all1 = false;}
		
		// *- Las condiciones ambientales son particularmente agresivas con el equipo.
		if(AppDelegate.opt[5] ==2 && answerCount < 4) {_notes += "- Las condiciones ambientales son particularmente agresivas con el equipo.\n"; answerCount++; all1 = false;}
		
		// *- Hay probabilidad de incidencia de descargas atmosféricas.
		if(AppDelegate.opt[7] ==2 && answerCount < 4) {_notes += "- Hay probabilidad de incidencia de descargas atmosféricas.\n"; answerCount++; all1 = false;}
		
		// *- El nivel de estrés de sus equipos es moderado.
		if(AppDelegate.opt[1] ==2 && answerCount < 4) {_notes += "- El nivel de estrés de sus equipos es moderado.\n"; answerCount++; all1 = false;}
		
		// *- Su proceso es demandante.
		if(AppDelegate.opt[0] ==2 && answerCount < 4) {_notes += "- Su proceso es demandante.\n"; answerCount++; all1 = false;}
		
		// *- El nivel de maniobra de sus equipos es elevado.
		if(AppDelegate.opt[2] ==2 && answerCount < 4) {_notes += "- El nivel de maniobra de sus equipos es elevado.\n"; answerCount++; all1 = false;}
		
		// *- La instalacion eléctrica es necesaria para su proceso productivo.
		if(AppDelegate.opt[9] ==2 && answerCount < 4) {_notes += "- La instalacion eléctrica es necesaria para su proceso productivo.\n"; all1 = false;}
		
		// all1 stays true only when no note was added above, whatever the other answers are.
		if(all1 == true)
		{
			// This generic advice replaces the empty list, so the recommendations box is never
			// left blank.
			_notes = "Siempre resulta conveniente realizar en tiempo y forma los mantenimientos recomendados para este tipo de instalación, de  manera que se obtengan beneficios como evitar paros no programados, los costos asociados a los mismos, al tiempo que se prolongar la vida útil de los equipos.";
		}
			
		//Escribir recomendaciones
		((TextView) findViewById(R.id.results1_view_recomTV)).setText(_notes);
	}
}
