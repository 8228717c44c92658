package helpers;

import android.content.Context;

import androidx.credentials.CredentialOption;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

/**
 * Stand-in for the Credential Manager's Google provider: it answers a Google sign-in request with
 * the credential of the account registered here, and with "no credential" otherwise.
 */
public final class CredentialHelper {
    public static GoogleIdTokenCredential account;

    public CredentialHelper(int defaults) {
    }

    public GetCredentialResponse getCredential(Context context, GetCredentialRequest request) throws NoCredentialException {
        for (CredentialOption option : request.getCredentialOptions()) {
            // Answers at once and shows no sign-in sheet, unlike the real Google sign-in flow.
            if (option instanceof GetSignInWithGoogleOption && account != null) {
                return new GetCredentialResponse(account);
            }
        }
        throw new NoCredentialException("No Google account on this device");
    }
}
