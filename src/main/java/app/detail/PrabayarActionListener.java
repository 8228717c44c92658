/*
 * Each click builds the receipt text from the DataPrabayar, then act dispatches on kind. Printing
 * uses Android's print framework: PrintManager calls ReceiptPrint.onLayout, which stores the
 * chosen attributes and reports one page. It then calls onWrite, which draws the lines into a
 * PrintedPdfDocument sized by those attributes and writes it to the given descriptor.
 */
package app.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;

import id.lanmerio.whitelabel.modelnetwork.DataPrabayar;
import id.lanmerio.whitelabel.view.purchase.DetailPurchaseFragment;

/**
 * The actions on a prepaid receipt: share it (the toolbar button), print it (kind 1) or copy it to
 * the clipboard (kind 2). The share, print and copy helpers serve the postpaid receipt too.
 */
public final class PrabayarActionListener implements View.OnClickListener {
    public final DetailPurchaseFragment fragment;
    public final DataPrabayar data;
    /** 0 share, 1 print, 2 copy. */
    public final int kind;

    public PrabayarActionListener(DataPrabayar data, DetailPurchaseFragment fragment) {
        // The two-argument form is the share button, kind 0.
        this(fragment, data, 0);
    }

    public PrabayarActionListener(DetailPurchaseFragment fragment, DataPrabayar data, int kind) {
        this.fragment = fragment;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Total Bayar shows price_selling; string concatenation turns null fields into "null".
        String receipt = "Struk Pembelian\nID Transaksi: #" + data.getId() + "\nTanggal: " + data.getCreated_at()
                + "\nProduk: " + data.getProduct_name() + "\nNo. Pengisian: " + data.getDestination()
                + "\nSerial Number: " + data.getSerial_number() + "\nTotal Bayar: " + data.getPrice_selling()
                + "\nStatus: " + data.getStatus();
        act(fragment, receipt, kind);
    }

    /** Shares (0), prints (1) or copies (2) the receipt text. */
    static void act(Fragment fragment, String receipt, int kind) {
        Context context = fragment.requireContext();
        if (kind == 0) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, receipt);
            // The chooser lets the user pick the receiving app; the receipt goes as plain text.
            fragment.startActivity(Intent.createChooser(send, "Bagikan Struk"));
        } else if (kind == 1) {
            ((PrintManager) context.getSystemService(Context.PRINT_SERVICE)).print("Struk", new ReceiptPrint(context, receipt), null);
        } else {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Struk", receipt));
            Toast.makeText(context, "Struk disalin", Toast.LENGTH_SHORT).show();
        }
    }

    /** The receipt as a one-page PDF document, one text line per receipt line. */
    static final class ReceiptPrint extends PrintDocumentAdapter {
        final Context context;
        final String receipt;
        /**
         * Set by onLayout and read by onWrite; the print framework calls onLayout before onWrite.
         */
        PrintAttributes attributes;

        ReceiptPrint(Context context, String receipt) {
            this.context = context;
            this.receipt = receipt;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel, LayoutResultCallback callback, Bundle extras) {
            attributes = newAttributes;
            // The page count is 1 whatever the length, so a long receipt runs past the bottom of
            // the page instead of onto a second. true reports that the layout changed, so the
            // framework asks for a fresh write.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("struk.pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel, WriteResultCallback callback) {
            PrintedPdfDocument pdf = new PrintedPdfDocument(context, attributes);
            // Page 0 is the only page drawn; the requested ranges are not consulted, and
            // onWriteFinished reports ALL_PAGES.
            PdfDocument.Page page = pdf.startPage(0);
            Paint paint = new Paint();
            paint.setTextSize(12);
            // Text starts 48 points from the top and left and steps 18 points per line, so the
            // eight-line receipt puts its last baseline at 48 + 7×18 = 174.
            float y = 48;
            for (String line : receipt.split("\n")) {
                page.getCanvas().drawText(line, 48, y, paint);
                y += 18;
            }
            pdf.finishPage(page);
            // try-with-resources closes the stream on either outcome; a write error reports
            // onWriteFailed with its message instead of finishing.
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                pdf.writeTo(out);
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.getMessage());
            }
            // Closed only after writing, since writeTo needs the document open.
            pdf.close();
        }
    }
}
