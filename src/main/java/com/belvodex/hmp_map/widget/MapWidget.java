/*
 * A vertical LinearLayout built in code: a row holding the address field and the locate button,
 * and under it a line for the coordinates. findLocation takes the newest cached fix of the enabled
 * providers and stores it through the setters, which redraw the coordinate line. It then starts
 * findAddress on a worker thread, whose result comes back through the main-thread handler and
 * fills the field only if the coordinates have not changed meanwhile. The editable flag is shared
 * by setUnEditable and initFindLocationView, and only ever goes from true to false.
 */
package com.belvodex.hmp_map.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * An address with its coordinates. In find mode (initFindLocationView) the coordinates come from
 * the device's last known location and the address from the Geocoder (when the device has one);
 * the address stays editable and "定位" finds the location again. In view mode
 * (initViewLocationView, setUnEditable) it only shows what it is given.
 */
public class MapWidget extends LinearLayout {
	private EditText addressET;
	private Button locateBtn;
	private TextView coordinateTV;
	private double longitude;
	private double latitude;
	private boolean editable = true;
	/**
	 * Made once with the default locale, so looked-up addresses come in the device's language.
	 */
	private final Geocoder geocoder;
	/**
	 * Bound to the main looper, so runnables posted from the lookup thread can touch the views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MapWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		geocoder = new Geocoder(context, Locale.getDefault());
		setOrientation(VERTICAL);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		addressET = new EditText(context);
		addressET.setTextSize(15);
		// Width 0 with weight 1 lets the field take all the width the button leaves.
		row.addView(addressET, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		locateBtn = new Button(context);
		locateBtn.setText("定位");
		// Hidden until find mode shows it.
		locateBtn.setVisibility(GONE);
		locateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findLocation();
			}
		});
		row.addView(locateBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		coordinateTV = new TextView(context);
		coordinateTV.setTextSize(13);
		addView(coordinateTV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Shows a hint in the empty address field. */
	public void showaddresshint(boolean show) {
		addressET.setHint(show ? "定位或输入地址" : null);
	}

	/** Find mode: finds the device's location now; does nothing once the widget is uneditable. */
	public void initFindLocationView() {
		if (!editable) {
			return;
		}
		locateBtn.setVisibility(VISIBLE);
		findLocation();
	}

	/** View mode: shows the given address and coordinates, without the locate button. */
	public void initViewLocationView(String address, double longitude, double latitude) {
		// The button is hidden even if find mode showed it earlier, so the same widget can switch
		// modes.
		locateBtn.setVisibility(GONE);
		setAddressText(address);
		setLongitude(longitude);
		setLatitude(latitude);
	}

	public void setUnEditable() {
		editable = false;
		addressET.setEnabled(false);
		locateBtn.setVisibility(GONE);
	}

	public String getAddressText() {
		return addressET.getText().toString();
	}

	public void setAddressText(String address) {
		addressET.setText(address);
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
		showCoordinates();
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
		showCoordinates();
	}

	private void showCoordinates() {
		// Both at 0 counts as no position and blanks the line. Otherwise Locale.US keeps a dot as
		// the decimal mark and six decimals, e.g. 116.4 and 39.9 give 经度：116.400000  纬度：39.900000.
		coordinateTV.setText(longitude == 0 && latitude == 0 ? ""
				: String.format(Locale.US, "经度：%.6f  纬度：%.6f", longitude, latitude));
	}

	/**
	 * The newest last known location of the enabled providers (none without a location
	 * permission); its address is looked up off the main thread.
	 */
	private void findLocation() {
		// Either location permission is enough; with neither, nothing changes and the location
		// service is not asked.
		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		// getProviders(true) lists only enabled providers, and getLastKnownLocation returns a
		// cached fix without requesting a new one. A device with no cached fix leaves the widget
		// unchanged.
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			// The largest getTime, the most recent fix, wins; on a tie the earlier provider's fix
			// is kept.
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		if (best == null) {
			return;
		}
		setLongitude(best.getLongitude());
		setLatitude(best.getLatitude());
		// Without a Geocoder backend the coordinates are still shown and the address is left to
		// the user.
		if (Geocoder.isPresent()) {
			findAddress(best.getLatitude(), best.getLongitude());
		}
	}

	private void findAddress(final double lat, final double lon) {
		// getFromLocation is a blocking call, so it runs on a fresh thread instead of the main
		// one.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text = "";
				try {
					List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
					if (addresses != null && addresses.size() > 0) {
						Address address = addresses.get(0);
						// getMaxAddressLineIndex is -1 when there are no lines, which leaves text
						// empty. Several lines are joined with nothing between them.
						for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
							text += address.getAddressLine(i);
						}
					}
				} catch (IOException e) {
					// no address service reachable: the user types the address
				}
				// A final copy, since the anonymous Runnable may only capture final locals.
				final String found = text;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// only while the coordinates are still the ones looked up
						if (found.length() > 0 && lat == latitude && lon == longitude) {
							setAddressText(found);
						}
					}
				});
			}
		}).start();
	}
}
