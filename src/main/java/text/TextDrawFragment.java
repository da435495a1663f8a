package text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.filter.pictures.R;

import drawing.DrawingView;

/**
 * Text panel of the draw screen: the user types a text and Done writes it across the middle of
 * the picture in the current colour (DrawingView.addText); Cancel and back just close the panel.
 */
public class TextDrawFragment extends Fragment {
    public DrawingView drawView;
    public EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jfragment_text_draw, container, false);
        editText = view.findViewById(R.id.edtTextDraw);
        Button btnDone = view.findViewById(R.id.btnTextDrawDone);
        Button btnCancel = view.findViewById(R.id.btnTextDrawCancel);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawView != null) {
                    drawView.addText(editText.getText().toString());
                }
                close();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    /**
     * Removes the panel; the draw screen stays on the text tab.
     */
    public final void close() {
        if (isAdded()) {
            requireFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
