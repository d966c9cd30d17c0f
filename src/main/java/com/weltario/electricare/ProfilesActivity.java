/*
 * Lists the stored profiles and lets the user pick one to see its installations, delete one from a
 * long-press menu, or add a new one. LoadProfileData fills profList and builds the adapter from
 * its names in the same order, so a row position indexes profList. Picking a row stores that
 * profile's id in AppDelegate.actUsr, which InstallationsActivity passes to loadInstalls to choose
 * whose installations to show. The list is reloaded in onCreate, after each delete and in
 * onRestart, so a profile added in NewProfileActivity appears on return.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class ProfilesActivity extends Activity {

	/**
	 * Profiles in display order; entry i backs row i and is replaced on every reload.
	 */
	ArrayList<DBProfileData> profList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profiles);

		// Carga los datos de los usuarios
		this.LoadProfileData();

		findViewById(R.id.profiles_view_homeBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						GoHome();
					}
				});

		findViewById(R.id.profiles_view_backBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

		ListView lview = (ListView) findViewById(R.id.profiles_view_usrList);
		lview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Obtiene el texto del elemento presionado
				String item = (String) parent.getItemAtPosition(position);

				// The item read from the adapter is the row's displayed name and is used only for
				// this log line.
				Log.i("ver", "Opcion: " + item);

				// Guarda la informacion del perfil seleccionado
				AppDelegate.actUsr = profList.get(position).id;

				// actUsr must be set before starting InstallationsActivity, because its onCreate
				// loads installations by that id immediately.
				GoToInstallations();

			}
		});

		findViewById(R.id.profiles_view_newBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						NewProfile();
					}
				});

	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterContextMenuInfo aInfo = (AdapterContextMenuInfo) menuInfo;
		// The long-pressed row's position selects the name from profList for the header; the menu
		// has one item, group 1, id 1.
		menu.setHeaderTitle("Borrar el registro " + profList.get(aInfo.position).name + "?");

		menu.add(1, 1, 1, "Borrar");
	}

	public boolean onContextItemSelected(MenuItem item) {
		// Any selection deletes the profile at the pressed position by its id, then reloads so
		// profList and the rows stay aligned; true marks the selection as handled.
		int ip = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

		DBManager dbMng = new DBManager(getBaseContext());
		dbMng.open();
		dbMng.deleteProfile(profList.get(ip).id);
		dbMng.close();

		this.LoadProfileData();

		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs on return from a stopped state, for example after NewProfileActivity finishes, so
		// new or removed profiles show up.
		this.LoadProfileData();
	}

	public void GoHome() {

		Intent nextAct = new Intent(getBaseContext(), InitActivity.class);

		nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(nextAct);
	}

	public void GoToInstallations() {
		Intent nextAct = new Intent(getBaseContext(),
				InstallationsActivity.class);

		startActivity(nextAct);
	}

	public void NewProfile() {

		Intent nextAct = new Intent(getBaseContext(), NewProfileActivity.class);

		startActivity(nextAct);

	}

	private void LoadProfileData() {
		// Each call opens the database, replaces profList, closes it, then builds a new adapter;
		// with no profiles the list is simply empty.
		ListView listview = (ListView) findViewById(R.id.profiles_view_usrList);

		// Agrega la informacion a la lista
		DBManager dbMng = new DBManager(getBaseContext());

		// Carga los datos de los usuarios
		dbMng.open();
		profList = dbMng.loadProfiles();
		dbMng.close();

		ArrayList<String> list = new ArrayList<String>();

		for (int c = 0; c < profList.size(); c++) {

			list.add(profList.get(c).name);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.activity_profile_cell, R.id.profile_cell_text, list);
		listview.setAdapter(adapter);

		registerForContextMenu(listview);
	}
}
