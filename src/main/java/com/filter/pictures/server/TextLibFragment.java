package com.filter.pictures.server;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.R;

/**
 * The text library: a list of ready-made texts (array text_library) over the text screen. A pick
 * hands back a copy of the text's data (argument "text_data") holding the picked words; Cancel
 * hands back nothing. The callback closes the library.
 */
public class TextLibFragment extends Fragment {

    public interface Callback {
        void onTextSelected(TextData selectText);

        void onCancel();
    }

    public Callback callback;
    public TextData textData;
    public String[] texts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            textData = (TextData) getArguments().getSerializable("text_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2FFFFFF"));
        // Swallows the touches that would reach the text screen under the library.
        root.setClickable(true);
        // The text screen's header stays over the library's top, so the list starts under it.
        root.setPadding(0, (int) (48 * getResources().getDisplayMetrics().density), 0, 0);

        texts = getResources().getStringArray(R.array.text_library);
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener(new PickClick(this));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button cancel = new Button(getContext());
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new CancelClick(this));
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Hands back the library text at position: a copy of the given text data (fresh data when
     * none was given) holding that text.
     */
    public final void pick(int position) {
        TextData result = new TextData();
        if (textData != null) {
            result.set(textData);
        }
        result.message = texts[position];
        if (callback != null) {
            callback.onTextSelected(result);
        }
    }

    public final void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static final class PickClick implements AdapterView.OnItemClickListener {
        public final TextLibFragment fragment;

        public PickClick(TextLibFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            fragment.pick(position);
        }
    }

    public static final class CancelClick implements View.OnClickListener {
        public final TextLibFragment fragment;

        public CancelClick(TextLibFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            fragment.cancel();
        }
    }
}
