/*
 * Maps backend status codes to the labels shown to the user, each wrapped in a one-key JSON
 * object.
 */
package status;

import org.json.JSONException;
import org.json.JSONObject;

/** The text shown for a transaction status, as {"status": label}. */
public final class StatusLabels {
    private StatusLabels() {
    }

    /** Prepaid: SUCCESS is done; PENDING, INQUIRY, INQ and HOLDON are in progress; anything else failed. */
    public static JSONObject prabayarStatus(String status) throws JSONException {
        String label;
        // Matching is exact and case-sensitive, and calling equals on the constant accepts null.
        // So a null or a lower-case "success" status yields "Transaksi Gagal".
        if ("SUCCESS".equals(status)) {
            label = "Transaksi Berhasil";
        } else if ("PENDING".equals(status) || "INQUIRY".equals(status) || "INQ".equals(status) || "HOLDON".equals(status)) {
            label = "Transaksi Diproses";
        } else {
            label = "Transaksi Gagal";
        }
        return new JSONObject().put("status", label);
    }

    /** Postpaid: PAID is done; INQ, PENDING and HOLDON are in progress; anything else failed. */
    public static JSONObject pascabayarStatus(String status) throws JSONException {
        String label;
        // Unlike the prepaid mapping, SUCCESS and INQUIRY are not listed here, so they yield
        // "Pembayaran Gagal".
        if ("PAID".equals(status)) {
            label = "Tagihan Lunas";
        } else if ("INQ".equals(status) || "PENDING".equals(status) || "HOLDON".equals(status)) {
            label = "Pembayaran Diproses";
        } else {
            label = "Pembayaran Gagal";
        }
        return new JSONObject().put("status", label);
    }
}
