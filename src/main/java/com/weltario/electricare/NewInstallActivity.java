/*
 * Asks for the name of a new installation and, once a non-empty name is entered, seeds the shared
 * AppDelegate state and opens the first step screen, Steap1_1Activity. The home button clears back
 * to InitActivity, back finishes, clear empties the field, and tapping the background hides the
 * keyboard.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class NewInstallActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_new_install);

		this.findViewById(R.id.newInstall_view_homeBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						GoHome();
					}
				});

		this.findViewById(R.id.newInstall_view_backBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

		this.findViewById(R.id.newIntall_view_clearBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						ClearText();
					}
				});

		this.findViewById(R.id.newInstall_view_aceptBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						StartSteap1();
					}
				});
		
		findViewById(R.id.newinstall_view_background).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// The window token comes from the name field, which shares this window, so the
				// keyboard it opened is hidden.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((TextView) findViewById(R.id.newInstall_view_nameInput)).getWindowToken(), 0);
			}
		});
	}

	public void GoHome() {

		Intent nextAct = new Intent(getBaseContext(), InitActivity.class);

		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(nextAct);
	}
	
	public void ClearText(){
		EditText textInput = (EditText) findViewById(R.id.newInstall_view_nameInput);
		
		textInput.setText("");
	}
	
	public void StartSteap1(){
		// Guarda el nombre de la instalacion
		String name = ((EditText) findViewById(R.id.newInstall_view_nameInput)).getText().toString();
		
		// Only an empty string is rejected; the text isn't trimmed, so a name of only spaces is
		// accepted.
		if(name.length() <= 0)
			Toast.makeText(this, "No se ha introducido el nombre de la instalación.", Toast.LENGTH_SHORT).show();
		
		else{
			
			// The flags and name are set first, then a fresh DBInstallsData replaces any
			// installation left in actIntall by ShowInstallData, and only then is InitSteap1
			// called. State 1 marks this creation path, where viewing a saved installation uses 3.
			AppDelegate.newInstall = true;
			AppDelegate.actInstName = name;
			AppDelegate.viewRespState = 1;
			
			// Inicia los datos de la instalacion
			AppDelegate.actIntall = new DBInstallsData();
			AppDelegate.InitSteap1();
			
			Intent nextAct = new Intent(getBaseContext(), Steap1_1Activity.class);
			// This activity stays on the back stack, so going back from the step screen returns
			// here with the typed name still in the field.
			startActivity(nextAct);
		}
	}

}
