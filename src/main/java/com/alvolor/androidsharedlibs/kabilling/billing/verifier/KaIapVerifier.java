/*
 * Verifies a purchase by sending it to a remote verification endpoint rather than checking it
 * locally. verify and verifyDebug both delegate to buildVerifyRequest, which adds the app,
 * package, key and purchase fields, signs them with a hash made from the private key, and sends
 * the request. VerifyRequestListener turns the reply into VerifyListener calls.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.verifier;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.karequest.KaRequest;
import com.alvolor.androidsharedlibs.kaserverutils.KaServerutils;

/**
 * this class verifies purchases with a verification server, then it calls {@link VerifyListener#onVerificationSuccess(PurchaseDataInterface, PurchaseResult)} with purchase data
 */

public class KaIapVerifier implements Verifier {
    public static final String link = "https://api.iap-server.example/platform2/verifyGoogleStoreReceipt.php";
    protected final String appName;
    protected final String packageName;
    protected final String billingKey;
    protected final String publicKey;
    protected final String privateKey;

    public KaIapVerifier(String appName, String packageName, String billingKey, String publicKey, String privateKey) {
        this.appName = appName;
        this.packageName = packageName;
        this.billingKey = billingKey;
        this.publicKey =  publicKey;
        this.privateKey = privateKey;
    }

    @Override
    public void verify(final PurchaseDataInterface purchaseData, VerifyListener listener) {
        buildVerifyRequest(appName, packageName, billingKey, publicKey, privateKey, purchaseData, listener);
    }

    /**
     * Sends the same request as verify, but returns the sent KaRequest so the caller can inspect
     * it.
     */
    public KaRequest verifyDebug(final PurchaseDataInterface purchaseData, VerifyListener listener) {
        return buildVerifyRequest(appName, packageName, billingKey, publicKey, privateKey, purchaseData, listener);
    }

    public static KaRequest buildVerifyRequest(String appName, String packageName, String billingKey, String publicKey, String privateKey, final PurchaseDataInterface purchaseData, VerifyListener listener) {
        KaRequest.Builder builder = KaRequest.builder();
        // Wraps the caller's listener with the purchase data so the server reply can be mapped
        // back to this purchase.
        KaRequest.Listener verifyListener = new VerifyRequestListener(purchaseData, listener);
        builder.setListener(verifyListener);
        builder.addParameters("appName", appName);
        builder.addParameters("packageName", packageName);
        builder.addParameters("publicKey", publicKey);
        builder.addParameters("id", purchaseData.getPurchaseProductId());
        builder.addParameters("token", purchaseData.getPurchaseToken());
        builder.addParameters("signedData", billingKey);
        builder.addParameters("signature", purchaseData.getSignature());

        // The hash covers only parameters added before this call, so any new parameter must be
        // added above it; the hash itself is added last and is not part of what it covers.
        String hash = KaServerutils.generateHashWithPrivateKey(builder.getParameters(), privateKey);
        builder.addParameters("hash", hash);
        return builder.buildAndSend(link);
    }

}
