/*
 * Form for registering a profile with name, email, phone and company. RegisterProfile checks, in
 * order, that the terms box is ticked, that all four fields are non-empty and that the email
 * contains both '@' and '.', then stores the profile with DBManager.addProfile and finishes. Each
 * failed check shows a dialog or toast and leaves the entries in place. When the screen was opened
 * from ProfilesActivity, finishing returns there and its onRestart reloads the list with the new
 * profile. The policies link shows a confirmation dialog before handing a web page to another app.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class NewProfileActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_profile);

		this.findViewById(R.id.newProfile_view_homeBtn).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {

						GoHome();

					}
				});

		this.findViewById(R.id.newProfile_view_backBtn).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {
						finish();
					}
				});

		this.findViewById(R.id.newProfile_view_cleanBtn).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {

						ClearTextInputs();

					}
				});

		this.findViewById(R.id.newProfile_view_aceptBtn).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {

						RegisterProfile();

					}
				});
		
		// Tapping the background hides the keyboard, using the name field's window token, which
		// works for any field since they share one window.
		findViewById(R.id.new_profile_view_background).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(((TextView) findViewById(R.id.newProfile_view_nameInput)).getWindowToken(), 0);
			}
		});
		
		findViewById(R.id.newProfile_view_policesLink).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				ShowPolices();
			}
		});
	}

	public void GoHome() {

		Intent nextAct = new Intent(getBaseContext(), InitActivity.class);

		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(nextAct);
	}

	/**
	 * Empties only the four text fields; the terms checkbox keeps its state.
	 */
	public void ClearTextInputs() {

		((EditText) findViewById(R.id.newProfile_view_nameInput)).setText("");
		((EditText) findViewById(R.id.newProfile_view_mailInput)).setText("");
		((EditText) findViewById(R.id.newProfile_view_phoneInput)).setText("");
		((EditText) findViewById(R.id.newProfile_view_corpInput)).setText("");
	}

	public void RegisterProfile() {
		// Revisa si se ha aceptado las politicas
		if (!((CheckBox) findViewById(R.id.newProfile_radiioTerms)).isChecked()) {
			// The dialog can't be dismissed with back or an outside tap, so the user has to press
			// its single button; closing it leaves the form unchanged.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Es necesario aceptar las políticas de privacidad para poder registrarce.")
					.setTitle("Schneider")
					.setCancelable(false)
					.setNeutralButton("Aceptar",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();

			alert.show();
		} else {

			// Obtiene la información del perfil
			String  name, mail, phone, corp;	
			
			name = ((EditText) findViewById(R.id.newProfile_view_nameInput)).getText().toString();
			mail = ((EditText) findViewById(R.id.newProfile_view_mailInput)).getText().toString();
			phone = ((EditText) findViewById(R.id.newProfile_view_phoneInput)).getText().toString();
			corp = ((EditText) findViewById(R.id.newProfile_view_corpInput)).getText().toString();
			
			// Verifica que no haya ninguno de los datos vacio
			if(name.length() <= 0 || mail.length() <= 0 || phone.length() <= 0 || corp.length() <= 0){
				Toast.makeText(this, "Es necesario proporcionar toda la información requerida.", Toast.LENGTH_SHORT).show();
			}
			
			// Hace una rápida verificación del correo
			else if(!(mail.contains("@") && mail.contains("."))){
				Toast.makeText(this, "La dirección de correo ingresada no es válida.", Toast.LENGTH_SHORT).show();
			}
			else {
				
				// Registra la nueva información.
				DBManager dbMng = new DBManager(getBaseContext());
				
				// The database is opened and closed around the single insert, and finish runs only
				// after addProfile returns, so the previous screen reloads after the row is
				// written.
				dbMng.open();
				dbMng.addProfile(name, mail, phone, corp);
				dbMng.close();
				
				this.finish();
				
			}						
			
		}

	}

	public void ShowPolices() {
		// Non-cancelable two-button dialog: the negative button just closes it, and the positive
		// one launches an ACTION_VIEW intent for the policy page, leaving this app in the
		// background.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Para consultar las políticas debes salir de la aplicación.")
				.setTitle("Schneider")
				.setCancelable(false)
				.setNegativeButton("Cacelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The system picks the app that opens the URL.
						Intent policesLink = new Intent(Intent.ACTION_VIEW);
						policesLink.setData(Uri.parse("http://www."
								+ "schneider-electric.com.mx/sites/mexico/es/general/informacion-legal/informacion-legal.page"));
						startActivity(policesLink);
					}
				});
		AlertDialog alert = builder.create();

		alert.show();
	}
}
