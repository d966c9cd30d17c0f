// Stand-in for the Google Maps library's MapFragment (not served here): no map is drawn, the
// fragment shows a plain view and hands out a GoogleMap stand-in that keeps what it is told.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(0xFFB3D9FF);
		return view;
	}

	public final GoogleMap getMap() {
		if (map == null)
			map = new GoogleMap(getActivity());
		return map;
	}
}
