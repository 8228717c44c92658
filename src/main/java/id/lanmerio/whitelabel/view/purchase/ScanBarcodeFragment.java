/*
 * Camera screen that scans barcodes continuously and hands one serial number back to the screen
 * that opened it. onCreate asks for the camera permission and reads from the arguments which value
 * is being filled ("value") and a row position. onViewCreated wires the ZXing views and a
 * CaptureManager and registers the fragment as the decode callback. barcodeResult reduces each
 * decoded text to a string, posts it to the parent fragment manager under the "barcode" request
 * key and pops the fragment off the navigation back stack. The torch button toggles the flash
 * through setTorchEnabled, with torchOn holding the current state.
 */
package id.lanmerio.whitelabel.view.purchase;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import kotlin.jvm.internal.Intrinsics;

import id.lanmerio.sinarlink.R;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;
import androidx.navigation.fragment.NavHostFragment;

public final class ScanBarcodeFragment extends Fragment implements BarcodeCallback, View.OnClickListener {
    public BarcodeView barcodeView;
    public CaptureManager captureManager;
    public DecoratedBarcodeView decoratedBarcodeView;
    public ImageButton flashButton;
    /**
     * Argument "value". Equal to "nilai_awal", it selects the result key "nilai_awal" plus a
     * position; any other value, null included, selects "nilai_akhir".
     */
    public String source;
    /**
     * Bundle.getInt yields 0 when "position" is absent, so this stays null only when the fragment
     * has no arguments at all. When it is null, no position is put into the result.
     */
    public Integer position;

    /**
     * Tracks whether the flash was last switched on; onClick reads it to pick the opposite state.
     */
    public boolean torchOn;
    public final String[] permissions = {"android.permission.CAMERA"};
    /**
     * Request code sent with the permission request; the constructor sets it to 10.
     */
    public final int permissionRequestCode;

    public ScanBarcodeFragment() {
        permissionRequestCode = 10;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] requested = this.permissions;

        for (String permission : requested) {
            // 0 is PackageManager.PERMISSION_GRANTED. On the first permission not granted, the
            // whole array is requested once and the loop stops, so the request is made at most
            // once per onCreate.
            if (ContextCompat.checkSelfPermission(this.requireContext(), permission) != 0) {
                ActivityCompat.requestPermissions(this.requireActivity(), requested, this.permissionRequestCode);
                break;
            }
        }

        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            this.source = arguments.getString("value");
            this.position = arguments.getInt("position");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_barcode, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        DecoratedBarcodeView barcode = this.decoratedBarcodeView;
        if (barcode != null) {
            // Stops the camera while the fragment is not in the foreground; onResume starts it
            // again.
            barcode.pause();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        DecoratedBarcodeView barcode = this.decoratedBarcodeView;
        // The field is set in onViewCreated, which runs before onResume, so it is null here only
        // if the layout lookup found no barcode view.
        if (barcode != null) {
            barcode.resume();
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.decoratedBarcodeView = (DecoratedBarcodeView)view.findViewById(R.id.barcodeview);
        ViewfinderView viewfinderView = (ViewfinderView)view.findViewById(R.id.zxing_viewfinder_view);
        this.barcodeView = (BarcodeView)view.findViewById(R.id.zxing_barcode_surface);
        this.flashButton = (ImageButton)view.findViewById(R.id.imagebutton_torch);
        // Devices without a camera flash get no visible torch button, so the torch can't be
        // toggled on them.
        if (!this.requireContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            ImageButton flash = this.flashButton;
            if (flash != null) {
                flash.setVisibility(View.GONE);
            }
        }

        // The manager is bound to the hosting activity and reads its scan options from that
        // activity's intent and the saved state, not from the fragment arguments.
        this.captureManager = new CaptureManager(this.requireActivity(), this.decoratedBarcodeView);
        CaptureManager manager = this.captureManager;
        manager.initializeFromIntent(this.requireActivity().getIntent(), savedInstanceState);
        manager = this.captureManager;
        if (manager != null) {
            // The fragment asks for the camera permission itself in onCreate, so the manager's own
            // missing-permission dialog is turned off.
            manager.setShowMissingCameraPermissionDialog(false);
        }

        manager = this.captureManager;
        if (manager != null) {
            // decode() starts the manager's scanning. decodeContinuous below then sends every
            // decoded result to this fragment's barcodeResult, not only the first one.
            manager.decode();
        }

        DecoratedBarcodeView barcode = this.decoratedBarcodeView;
        if (barcode != null) {
            barcode.setSoundEffectsEnabled(true);
        }

        barcode = this.decoratedBarcodeView;
        if (barcode != null) {
            barcode.decodeContinuous(this);
        }

        ImageButton flash = this.flashButton;
        if (flash != null) {
            flash.setOnClickListener(this);
        }

    }

    public final void setTorchEnabled(boolean enabled) {
        // The icon is chosen from torchOn before it is updated, so a torch that is on gets the off
        // icon. That matches the new state only when enabled is the opposite of torchOn, which is
        // always the case when onClick calls it.
        if (this.torchOn) {
            ImageButton flash = this.flashButton;
            if (flash != null) {
                flash.setImageResource(R.drawable.ic_baseline_flashlight_off_24);
            }
        } else {
            ImageButton flash = this.flashButton;
            if (flash != null) {
                flash.setImageResource(R.drawable.ic_baseline_flashlight_on_24);
            }
        }

        this.torchOn = enabled;
        BarcodeView surface = this.barcodeView;
        if (surface != null) {
            surface.setTorch(enabled);
        }

    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        String text = result != null ? result.getText() : null;
        // Throws NullPointerException for a null result or null text, before any result is posted.
        Objects.requireNonNull(text);
        String sn = "";
        // contains is case-sensitive here. Text holding neither "https" nor "sn" counts as a plain
        // code and is posted as it is, without the digit check below; for example, "ABC-77" is
        // posted unchanged.
        if (!StringsKt.contains(text, "https", false)) {
            text = result.getText();
            if (!StringsKt.contains(text, "sn", false)) {
                sn = result.getText();
                if (Intrinsics.areEqual(this.source, "nilai_awal")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("nilai_awal", sn);
                    Integer currentPosition = this.position;
                    if (currentPosition != null) {
                        int p = currentPosition;
                        bundle.putInt("position", p);
                    }

                    this.getParentFragmentManager().setFragmentResult("barcode", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("nilai_akhir", sn);
                    this.getParentFragmentManager().setFragmentResult("barcode", bundle);
                }

                // Leaves the scanner right after posting; the return skips the serial extraction
                // below.
                NavHostFragment.findNavController(this).popBackStack();
                return;
            }
        }

        String toBeCaptured = result.getText();
        // Text that contains "https" or "sn" is treated as a link, and the first run of digits
        // after "sn=" is taken. If there is no such run, sn stays empty.
        Regex snPattern = new Regex("sn=([0-9]+)");
        String input = String.valueOf(toBeCaptured);
        MatchResult match = snPattern.find(input, 0);
        String digits;
        if (match != null) {
            MatchGroup group;
            if ((group = match.getGroups().get(1)) != null) {
                digits = group.getValue();
                if (digits != null) {
                    sn = digits;
                }
            }
        }

        digits = sn;
        Pattern digitsPattern = Pattern.compile("\\d+");
        if (digitsPattern.matcher(digits).matches()) {
            // numbers longer than 12 digits lose their last three digits
            if (digits.length() > 12) {
                digits = digits.substring(0, digits.length() - 3);
            }

            sn = digits;
        } else {
            sn = "";
        }

        // Same result routing as the plain-code branch: "nilai_awal" plus a position, otherwise
        // "nilai_akhir", always under request key "barcode".
        if (Intrinsics.areEqual(this.source, "nilai_awal")) {
            Bundle bundle = new Bundle();
            bundle.putString("nilai_awal", sn);
            Integer currentPosition = this.position;
            if (currentPosition != null) {
                int p = currentPosition;
                bundle.putInt("position", p);
            }

            this.getParentFragmentManager().setFragmentResult("barcode", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("nilai_akhir", sn);
            this.getParentFragmentManager().setFragmentResult("barcode", bundle);
        }

        NavHostFragment.findNavController(this).popBackStack();
    }

    @Override
    public final void possibleResultPoints(List resultPoints) {
    }

    @Override
    public final void onClick(View v) {
        // Only the torch button is handled; clicks from any other view do nothing.
        if (Intrinsics.areEqual(v, this.flashButton)) {
            if (this.torchOn) {
                this.setTorchEnabled(false);
            } else {
                this.setTorchEnabled(true);
            }
        }

    }

}
