/*
 * A dialog preference that holds an int step and edits it in a dialog. The framework calls
 * onGetDefaultValue while inflating, which records the XML default in the public field.
 * onBindDialogView runs each time the dialog opens: it reads the stored step, falling back to that
 * default, and wires the slider, label and buttons. onDialogClosed later reads the same seekBar
 * field, so it relies on onBindDialogView having bound the current dialog.
 */
package com.wellelor.yuetingtts.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellelor.yuetingtts.R$id;
import com.wellelor.yuetingtts.R$layout;

/**
 * A step from 0 to 20, chosen in a dialog with a slider and one-step buttons; the value is shown
 * as five percent per step and stored as an int under the preference key.
 */
public class SeekBarPreference extends DialogPreference {
    /**
     * Top of the slider's range; the bottom is the SeekBar's 0. At five percent a step, 20 reads
     * "100%".
     */
    private static final int MAX_STEP = 20;

    /** Set from android:defaultValue while the preference is inflated. */
    public int defaultValue;

    /**
     * Set in onBindDialogView and read again in onDialogClosed; it stays null until a dialog has
     * been bound.
     */
    private SeekBar seekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must hold the text_view, seek_bar, btn_decrease and btn_increase ids that
        // onBindDialogView looks up.
        setDialogLayoutResource(R$layout.seekbar_prefer_layout);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The field keeps its initial 0 when the XML gives no default, because the framework calls
        // this method only when the attribute is present.
        defaultValue = a.getInt(index, 0);
        return defaultValue;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        final TextView textView = view.findViewById(R$id.text_view);
        seekBar = view.findViewById(R$id.seek_bar);
        // SeekBar clamps progress to 0..max, which keeps the button steps in range. For example,
        // 25 presses of minus starting from 20 end at 0, not at -5.
        seekBar.setMax(MAX_STEP);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Label is five times the step, so 9 shows "45%" and 20 shows "100%". The listener
                // fires for drags and button steps alike.
                textView.setText(5 * progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Read afresh on every opening, so a change that was cancelled earlier does not carry
        // over.
        seekBar.setProgress(getPersistedInt(defaultValue));
        // Set directly because setProgress does not call the listener when the value equals the
        // current progress, for example a stored 0 on a new bar.
        textView.setText(5 * seekBar.getProgress() + "%");
        view.findViewById(R$id.btn_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 0 the bar clamps, so pressing at 0 changes nothing.
                seekBar.setProgress(seekBar.getProgress() - 1);
            }
        });
        view.findViewById(R$id.btn_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above MAX_STEP the bar clamps, so pressing at 20 changes nothing.
                seekBar.setProgress(seekBar.getProgress() + 1);
            }
        });
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Cancel or dismiss gives false: the slider's value is dropped and the stored int stays as
        // it was.
        if (positiveResult) {
            // Stores the raw step (0..20), not the percent; readers must multiply by five
            // themselves.
            persistInt(seekBar.getProgress());
        }
    }
}
