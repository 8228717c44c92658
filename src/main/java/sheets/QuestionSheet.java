/*
 * Builds the sheet once in its constructor: it inflates the question layout, gives its
 * RecyclerView a vertical LinearLayoutManager and the public adapter, and sets the layout as
 * content. The list shows whatever that adapter holds.
 */
package sheets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import id.lanmerio.sinarlink.R;
import widgets.QuestionAdapter;

/** Bottom sheet listing the security questions to choose from. */
public final class QuestionSheet extends BottomSheetDialog {
    public final QuestionAdapter adapter = new QuestionAdapter();

    public QuestionSheet(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_question, null);
        RecyclerView list = view.findViewById(R.id.rv_question);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        setContentView(view);
    }
}
