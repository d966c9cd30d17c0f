/*
 * Shows the installations saved for the profile in AppDelegate.actUsr and lets the user open one,
 * delete one from a long-press menu, or start a new one. LoadInstallData fills instList from
 * DBManager and builds the adapter from the names in the same order, so a row position is also an
 * index into instList, which every position-based handler relies on. The list is reloaded in
 * onCreate, after each delete and in onRestart. Opening or creating an installation hands state to
 * the next screen through static AppDelegate fields, not Intent extras.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class InstallationsActivity extends Activity {
	/**
	 * Installations of the current profile; entry i backs row i of the list and the whole list is
	 * replaced on every LoadInstallData call.
	 */
	ArrayList<DBInstallsData> instList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_instalations);

		// Carga los datos de instalaciones
		this.LoadInstallData();

		findViewById(R.id.installs_view_homeBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						GoHome();
					}
				});

		findViewById(R.id.installs_view_backBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.installs_view_newBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						InitNewInstalation();
					}
				});

		// The tapped position maps straight into instList because the adapter was built from it in
		// order.
		ListView lview = (ListView) findViewById(R.id.installs_view_installList);
		lview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ShowInstallData(position);

			}
		});
	}

	/**
	 * The header looks up the long-pressed row's name through its position in instList. The menu
	 * has a single item (group 1, id 1).
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterContextMenuInfo aInfo = (AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle("Borrar el registro " + instList.get(aInfo.position).name + "?");

		menu.add(1, 1, 1, "Borrar");
	}

	public boolean onContextItemSelected(MenuItem item) {
		// Any menu selection deletes the installation at the pressed position by its id. Reloading
		// afterwards keeps instList aligned with the rows; otherwise later positions would index
		// the old list. Returning true marks the selection as handled.
		int ip = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

		DBManager dbMng = new DBManager(getBaseContext());
		dbMng.open();
		dbMng.deleteInstall(instList.get(ip).id);
		dbMng.close();

		this.LoadInstallData();

		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		this.LoadInstallData();

	}

	public void GoHome() {
		Intent nextAct = new Intent(getBaseContext(), InitActivity.class);

		// With CLEAR_TOP, if InitActivity is already in the task, the activities above it, this
		// one included, are finished, so the user returns to that instance instead of stacking a
		// new one.
		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(nextAct);
	}

	public void InitNewInstalation() {
		// AppDelegate.InitSteap1 runs here and again in NewInstallActivity.StartSteap1 once a name
		// is accepted.
		AppDelegate.InitSteap1();

		Intent nextAct = new Intent(getBaseContext(), NewInstallActivity.class);

		startActivity(nextAct);
	}

	public void ShowInstallData(int pos) {

		// Obtiene el objeto de la instalacion y guarda la informacion
		AppDelegate.actIntall = instList.get(pos);
		// The selected installation and state 3 go into static fields before startActivity so they
		// are in place when Results1Activity starts; a new installation uses state 1 instead.
		AppDelegate.viewRespState = 3;

		Intent nextAct = new Intent(getBaseContext(), Results1Activity.class);

		startActivity(nextAct);

	}

	private void LoadInstallData() {
		ListView lview = (ListView) findViewById(R.id.installs_view_installList);

		// Agrega la informacion a la lista
		DBManager dbMng = new DBManager(getBaseContext());

		// Carga las instalaciones del usuario actual
		dbMng.open();
		instList = dbMng.loadInstalls(AppDelegate.actUsr);
		dbMng.close();

		ArrayList<String> list = new ArrayList<String>();

		// Names are copied in instList order; with no installations the list is empty and the
		// ListView shows no rows.
		for (int c = 0; c < instList.size(); c++) {

			list.add(instList.get(c).name);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.activity_install_cell, R.id.install_cell_text, list);
		lview.setAdapter(adapter);

		registerForContextMenu(lview);
	}

}
