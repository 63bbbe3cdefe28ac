/*
 * Verifies a purchase on the device by checking its signature over the original JSON against an
 * RSA public key given as a Base64 X.509 string. verify rebuilds the key on each call and runs the
 * static verify check. It reports success with a null PurchaseResult or failure with a KaError,
 * and the listener is called before verify returns.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.verifier;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.kabilling.util.util.Base64;
import com.alvolor.androidsharedlibs.kabilling.util.util.Base64DecoderException;
import com.alvolor.androidsharedlibs.kaserverutils.KaError;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * this class verifies purchases on the device with a public key,
 * then it calls {@link VerifyListener#onVerificationSuccess(PurchaseDataInterface, PurchaseResult)} with purchase data
 */

public class DeviceVerifier implements Verifier {
	public final String publicKey;

	public DeviceVerifier(String publicKey) {
		this.publicKey = publicKey;
	}

	@Override
	public void verify(PurchaseDataInterface purchaseData, VerifyListener listener) {
		String base64PublicKey = publicKey;

		PublicKey key;
		// A key that cannot be decoded or parsed throws IllegalArgumentException to the caller
		// instead of reaching the listener; a missing RSA provider throws RuntimeException.
		try {
			byte[] decodedKey = Base64.decode(base64PublicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException(e);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}

		boolean verification = verify(key,purchaseData.getOriginalJson(),purchaseData.getSignature());
		if(verification){
			listener.onVerificationSuccess(purchaseData,null);
		} else {
			listener.onVerificationFailed(purchaseData,new KaError("local verification failed"),null,null);
		}
	}


	/**
	 * Returns true only when the Base64-decoded signature matches the SHA1withRSA signature of
	 * signedData's bytes in the platform default charset; a bad key, bad Base64 or bad signature
	 * gives false.
	 */
	public static boolean verify(PublicKey key, String signedData, String signature) {
		Signature sig;
		try {
			sig = Signature.getInstance("SHA1withRSA");

			sig.initVerify(key);
			sig.update(signedData.getBytes());
			if (!sig.verify(Base64.decode(signature))) {
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException | Base64DecoderException e) {
			// any failure counts as an invalid signature
		}
		return false;
	}
}
