package com.filter.pictures.stack;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import adapters.MarkedTextAdapter;

/**
 * The text tool's font strip: one sample per font file of assets/font_text, drawn in that font.
 * A tap marks the font (MarkedTextAdapter) and hands its position and file name to listener.
 */
public class FontAdapter extends MarkedTextAdapter {

    /** The folder of assets that holds the fonts. */
    public static final String FONT_FOLDER = "font_text";

    /** Told which font was tapped. */
    public interface Listener {
        void onFontSelected(int position, String fontName);
    }

    /** File names in assets/font_text; null shows an empty strip. */
    public String[] fonts;
    public FragmentActivity activity;
    public Listener listener;
    public final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * The typeface of a font file in assets/font_text, loaded once; the default typeface when the
     * file cannot be read.
     */
    public final Typeface getTypeface(String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(activity.getAssets(), FONT_FOLDER + "/" + fontName);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView sample = new TextView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (64 * density), (int) (44 * density));
        sample.setLayoutParams(params);
        sample.setGravity(Gravity.CENTER);
        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        sample.setText("Abc");
        return new Holder(sample);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        holder.text.setTypeface(getTypeface(fonts[position]));
        // The marked font is drawn yellow, the others white.
        holder.text.setTextColor(position == selectedPosition ? Color.parseColor("#FFC107") : Color.WHITE);
        holder.text.setOnClickListener(new ItemClick(this, holder));
    }

    @Override
    public final int getItemCount() {
        return fonts == null ? 0 : fonts.length;
    }

    @Override
    public final void onSelected(int position) {
        if (listener != null) {
            listener.onFontSelected(position, fonts[position]);
        }
    }
}
