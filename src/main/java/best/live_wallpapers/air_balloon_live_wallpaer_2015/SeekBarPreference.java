/*
 * A dialog preference whose whole dialog is a bare SeekBar. The value is restored from storage or
 * taken from the XML default. It is shown as the bar's progress and written back only when the
 * dialog closes positively and the change listener accepts it.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Stores the int of a SeekBar (0 to 50) under its key, as the engine reads cloudspeed with getInt.
 */
public class SeekBarPreference extends DialogPreference {

	private int value;
	private SeekBar seekBar;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue,
			Object defaultValue) {
		// The field is still 0 here, so with nothing persisted getPersistedInt falls back to 0.
		value = restorePersistedValue ? getPersistedInt(value)
				: (Integer) defaultValue;
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		seekBar.setMax(50);
		seekBar.setProgress(value);
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult && callChangeListener(seekBar.getProgress())) {
			value = seekBar.getProgress();
			// Persisting only after the listener agrees means a rejected change leaves both field
			// and storage as they were.
			persistInt(value);
		}
	}

}
