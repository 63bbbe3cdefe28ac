package com.alvolor.helpchatter;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebViewRenderProcessImpl;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.cynovik.FileSystem;
import com.cynovik.Konsole;
import com.miterix.LogQueue;
import com.miterix.PhoenixThread;
import com.miterix.SessionMan;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

// Out of the build: the BackgroundCallable cases on Firebase Remote Config and Installations, AndroidX WebKit's and
// Vungle's internals, which are not served here in that form. Nothing in the build creates them; they were moved
// here unchanged.
public abstract class BackgroundCallableInternals {

    public static Object run(int kind, Object target) throws Exception {
        switch (kind) {
            case 1:
                return ((ConfigStorageClient) target).read();
            case 2:
                return FirebaseInstallations.a((FirebaseInstallations) target);
            case 3:
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface) target);
            case 5:
                return ((RemoteConfigComponent) target).get("firebase");
            case 7:
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface) target);
            default:
                return com.vungle.ads.internal.session.b_2.a((File) target);
        
        }
    }
}
