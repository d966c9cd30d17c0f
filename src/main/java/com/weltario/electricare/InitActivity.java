/*
 * Start screen. On creation it makes sure the bundled database has been copied and gives
 * AppDelegate an empty install record for later screens. It then wires three buttons to the
 * profile list, the install list and a new evaluation. The install and evaluation paths need a
 * selected profile (AppDelegate.actUsr >= 0). Without one, a dialog offers to open the profile
 * list instead.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import java.io.IOException;

public class InitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		DBManager dbMng = new DBManager(getBaseContext());
		try{
			Log.i("ver","Copiando BASE de datos");
			// Copies the bundled database only if no openable copy exists, so later launches leave
			// user data in place.
			dbMng.createDataBase();
		}catch(IOException e){
			throw new Error("Error: no se pudo crear la base de datos");
		}
		dbMng.close();
		// Replaces the shared install record each time this screen is created, so
		// AppDelegate.InitSteap1 and DBManager.addInstall have an object to write into.
		AppDelegate.actIntall = new DBInstallsData();
		findViewById(R.id.init_view_profileBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GoToProfiles();
			}
		});
		
		findViewById(R.id.init_view_installsBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GoToInstalls();
			}
		});
		
		findViewById(R.id.init_view_evaluateBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GoToEvaluate();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.init, menu);
		return true;
	}
	
	public void GoToProfiles(){
		Intent nextAct = new Intent(getBaseContext(),ProfilesActivity.class);
		startActivity(nextAct);
	}
	
	public void GoToInstalls(){
		// actUsr stays -1 until a profile is chosen, so a fresh launch always shows the dialog
		// here.
		if(AppDelegate.actUsr < 0){
			AlertDialog.Builder msg = new AlertDialog.Builder(this);
			msg.setMessage("No tienes ningún perfil seleccionado, elige uno para poder continuar.")
			.setTitle("Acme")
	    	.setCancelable(true)
	    	.setNeutralButton("Seleccionar perfil", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id){
	                Intent nextAct = new Intent(getBaseContext(),ProfilesActivity.class);
	        		startActivity(nextAct);
	    		}
	    	});
			// The dialog is cancelable; its single neutral button opens the profile list.
			final AlertDialog dlg = msg.create();
			dlg.show();
		}else{
			Intent insAct = new Intent(getBaseContext(),InstallationsActivity.class);
			startActivity(insAct);
		}
	}
	
	/**
	 * Applies the same profile check as GoToInstalls but leads to the new-install screen.
	 */
	public void GoToEvaluate(){
		if(AppDelegate.actUsr < 0){
			AlertDialog.Builder msg = new AlertDialog.Builder(this);
			msg.setMessage("No tienes ningún perfil seleccionado, elige uno para poder continuar.")
			.setTitle("Acme")
	    	.setCancelable(true)
	    	.setNeutralButton("Seleccionar perfil", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id){
	                Intent nextAct = new Intent(getBaseContext(),ProfilesActivity.class);
	        		startActivity(nextAct);
	    		}
	    	});
			final AlertDialog dlg = msg.create();
			dlg.show();
		}else{
			Intent insAct = new Intent(getBaseContext(),NewInstallActivity.class);
			startActivity(insAct);
		}
	}
}
