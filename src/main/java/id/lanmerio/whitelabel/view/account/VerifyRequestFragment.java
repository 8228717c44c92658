/*
 * Submits identity data. Picking an image caches it as identityFile. Each tap builds a new
 * multipart form from the typed name and nik, plus the image part when a file was picked, and
 * sends it with RemoteCallCoroutine 19. On success the answer's "customer" is written into the
 * session.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import app.base.BaseFragment;
import app.remote.RemoteCallCoroutine;
import i0.Session;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import jf.PartFactory;
import okhttp3.MultipartBody;
import q5.MultipartBuilder;
import sheets.LoadingSheet;
import xe.StreamBody;

/**
 * "Data Diri": sends the identity data for verification as a multipart body (name, nik and the
 * identity image when identityFile is set; RemoteCallCoroutine 19). On success the answer's
 * customer, now under review, becomes the session's. The image button picks identityFile with the
 * system's content chooser.
 */
public final class VerifyRequestFragment extends BaseFragment {
    public LoadingSheet loadingSheet;
    public File identityFile;
    /**
     * This is a field initializer because launchers must be registered before creation. Repeated
     * picks overwrite the one cache file named "identity".
     */
    public final ActivityResultLauncher<String> picker = ImagePicker.register(this, "identity", file -> identityFile = file);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_request, container, false);
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        loadingSheet = new LoadingSheet(requireContext());
        TextInputEditText name = view.findViewById(R.id.input_name);
        TextInputEditText nik = view.findViewById(R.id.input_nik);
        view.findViewById(R.id.pick_image).setOnClickListener(v -> picker.launch("image/*"));
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            // A new builder is made on each tap, so no part from an earlier tap is carried into
            // this form.
            MultipartBuilder form = new MultipartBuilder(19).setType(MultipartBody.FORM)
                    .addFormDataPart("name", String.valueOf(name.getText()))
                    .addFormDataPart("nik", String.valueOf(nik.getText()));
            // Without a picked file, only name and nik are sent.
            if (identityFile != null) {
                form.parts.add(PartFactory.createFormData("image", identityFile.getName(), new StreamBody(Session.mediaTypeOf("image/*"), identityFile)));
            }
            // toString turns the customer element into its JSON text, which is the form
            // setCustomer takes here.
            RequestResult.run(this, loadingSheet, new RemoteCallCoroutine(this, getSession().token, form.build(), null, 19),
                    result -> getSession().setCustomer(result.data().get("customer").toString()));
        });
    }
}
