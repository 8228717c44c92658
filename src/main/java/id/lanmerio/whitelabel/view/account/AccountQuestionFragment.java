/*
 * Shows a form where the user picks a security question from a bottom sheet, enters an answer and
 * a password, and submits them. onCreate builds the loading sheet and a QuestionSheet whose
 * adapter is refilled with one Detail per entry of the security_question string array.
 * onViewCreated sets the form fonts and connects the adapter's selection listener, the question
 * field and its end icon to this fragment. It also routes the submit button through
 * SubmitClickListener with the three inputs. showErrors parses an error JSON body and either shows
 * a generic failure on the loading sheet or puts pin and security_answer messages into the two
 * inline validation texts.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.base.BaseFragment;

import kotlin.collections.ArraysKt;

import helpers.FormTypeface;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.model.Detail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import selection.QuestionSelectListener;

import sheets.LoadingSheet;
import sheets.QuestionSheet;
import sheets.SubmitClickListener;

import kotlin.text.StringsKt;

import viewmodels.FragmentClickListener;

import widgets.QuestionAdapter;

public final class AccountQuestionFragment extends BaseFragment {
    /**
     * Both are hidden in onViewCreated and shown again by showErrors, which uses them without null
     * checks, so showErrors must only run after onViewCreated.
     */
    public TextView txvAnswerValidation;
    public TextView txvPasswordValidation;
    public LoadingSheet loadingSheet;
    /**
     * Created in onCreate, and its adapter is filled there and given a listener in onViewCreated.
     */
    public QuestionSheet sheet;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }

        loadingSheet = new LoadingSheet(requireContext());
        loadingSheet.reset();
        sheet = new QuestionSheet(requireContext());

        // The adapter's items are cleared before refilling, so a repeated onCreate does not
        // duplicate questions.
        var adapter = (QuestionAdapter) this.getSheet().adapter;
        var items = getResources().getStringArray(R.array.security_question);
        List textArray = ArraysKt.toList(items);

        ((ArrayList) adapter.items).clear();
        adapter.notifyDataSetChanged();

        for (String question : (List<String>) textArray) {
            // Each question text becomes the second Detail argument, and the first argument is
            // left empty.
            var detail = new Detail("", question, null, null, 12, null);
            var adapterItems = (ArrayList) adapter.items;
            int sizeBefore = adapterItems.size();
            adapterItems.add(detail);
            int sizeAfter = adapterItems.size();
            adapter.notifyItemRangeChanged(sizeBefore, sizeAfter, null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var view = inflater.inflate(R.layout.fragment_account_question, container, false);
        if (view != null) {
            var toolbar = (CpToolbar) view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setActivity(requireActivity());
            }

            return view;
        }

        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Looked up directly from the root view, and this same reference, possibly null, is later
        // passed to the submit listener.
        AutoCompleteTextView question = view.findViewById(R.id.question);
        if (question != null) {
            question.setTypeface(FormTypeface.getTypeface(requireContext()));
        }

        var answer = (TextInputEditText) view.findViewById(R.id.answer);
        if (answer != null) {
            answer.setTypeface(FormTypeface.getTypeface(requireContext()));
        }

        var password = (TextInputEditText) view.findViewById(R.id.password);
        if (password != null) {
            password.setTypeface(FormTypeface.getTypeface(requireContext()));
        }

        ((QuestionAdapter) this.getSheet().adapter).listener = new QuestionSelectListener(22, view, this);
        var txvAnswerValidation = (TextView) view.findViewById(R.id.txvAnswerValidation);
        this.txvAnswerValidation = txvAnswerValidation;
        var txvPasswordValidation = (TextView) view.findViewById(R.id.txvPasswordValidation);
        this.txvPasswordValidation = txvPasswordValidation;
        this.txvAnswerValidation.setVisibility(View.GONE);
        this.txvPasswordValidation.setVisibility(View.GONE);
        // questionLabel must exist in the layout, because the question field and the end icon are
        // looked up inside it and get FragmentClickListener with modes 0 and 1.
        var questionLabel = (TextInputLayout) view.findViewById(R.id.questionLabel);
        var questionField = (AutoCompleteTextView) questionLabel.findViewById(R.id.question);
        if (questionField != null) {
            questionField.setOnClickListener(new FragmentClickListener(this, 0));
        }

        var endIcon = (CheckableImageButton) questionLabel.findViewById(R.id.text_input_end_icon);
        if (endIcon != null) {
            endIcon.setOnClickListener(new FragmentClickListener(this, 1));
        }

        var submit = (MaterialButton) view.findViewById(R.id.submit);
        if (submit != null) {
            // Inputs are passed in the order question, password, answer.
            submit.setOnClickListener(new SubmitClickListener(this, question, password, answer, 5));
        }
    }

    /**
     * Expects a body like {"errors":{"pin":["Too short"]}}. getString on an array value returns
     * its JSON text, such as ["Too short"]. The "[\"" and "\"]" literals passed to StringsKt.replace
     * match that wrapper.
     */
    public static final void showErrors(AccountQuestionFragment fragment, String errors) {
        try {
            // The errors value is parsed a second time, so getString must return a JSON object's
            // text here.
            var errorMessage = new JSONObject(errors);
            var errorObjects = new JSONObject(errorMessage.getString("errors"));
            // Both texts are hidden first, so only keys present in this response end up visible.
            fragment.txvAnswerValidation.setVisibility(View.GONE);
            fragment.txvPasswordValidation.setVisibility(View.GONE);
            int errorCount = errorObjects.length();
            LoadingSheet resultSheet = fragment.loadingSheet;
            // An empty object such as {"errors":{}} gives a count of 0, and the whole raw body is
            // then shown on the loading sheet under the title "Gagal".
            if (errorCount < 1) {
                if (resultSheet != null) {
                    resultSheet.showMessage("Gagal", errors, "error", null);
                }
            } else {
                if (resultSheet != null) {
                    // The loading sheet is dismissed before the inline messages are shown, so the
                    // form is visible again.
                    resultSheet.dismiss();
                }

                Iterator<String> keys = errorObjects.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Keys other than security_answer and pin are skipped.
                    if ("security_answer".equals(key)) {
                        String message = errorObjects.getString(key);
                        // With two messages, ["a","b"] becomes a","b because only the outer
                        // wrapper literals are removed.
                        fragment.txvAnswerValidation.setText(StringsKt.replace(StringsKt.replace(message, "[\"", "", false), "\"]", "", false));
                        fragment.txvAnswerValidation.setVisibility(View.VISIBLE);
                    } else if ("pin".equals(key)) {
                        String message = errorObjects.getString(key);
                        fragment.txvPasswordValidation.setText(StringsKt.replace(StringsKt.replace(message, "[\"", "", false), "\"]", "", false));
                        fragment.txvPasswordValidation.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any parse failure is rethrown unchanged to the caller.
            throw sneakyThrow(thrown);
        }
    }

    public final QuestionSheet getSheet() {
        return this.sheet;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
